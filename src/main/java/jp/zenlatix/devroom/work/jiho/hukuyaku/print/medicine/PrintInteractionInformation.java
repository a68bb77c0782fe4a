/*
 * Prints an A4 portrait interaction report for one product. print(PatientSougo, String, String,
 * SeihinBean) stores the inputs, and the Printable callback renders a page on each call. That
 * callback first saves the printer's FontRenderContext, then calls createData to turn the
 * target-drug text and the explanation text into section headers and wrapped lines. It slices
 * those lines into pages of a fixed line count. Each page repeats the title, print date, page
 * number, product name, generic name and price code, and then draws its slice of lines.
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
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.PatientSougo;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;

/**
 * 印刷クラス.
 * 相互作用情報(帳票)
 * 縦：210mm
 * 横：297mm
 * *(等倍)
 */
public class PrintInteractionInformation extends Print {

    /**
     * Supplies the price code, and the product lookup key when seihin_ is null.
     */
    private PatientSougo patientSougo;
    private String taisyouyaku;
    private String setsumei;
    //フォントレンダコンテキスト
    private FontRenderContext frc;
    /**
     * When set, used instead of the database lookup, both for the names and for the price code.
     */
    private SeihinBean seihin_;

    /*
     * 定数フィールド
     */
    //フォント
    private final Font DEF_FONT_14P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 14);
    private final Font DEF_FONT_10P = new Font(FONT_NAME_DEFAULT, Font.PLAIN, 10);
    //罫線(通常)
    private final Stroke RectStroke = new BasicStroke(0.3f);//太さ0.3
    //余白系
    private final int LEFT_MARGIN = 29;

    private final int TOP_MARGIN = 0;

    /**
     * Used as the wrap width for the text and as the offset of the right edge (29 + 516 = 545)
     * where the page number is right-aligned.
     */
    private final int BOX_WIDTH = 516;

    private final int BOX_TOP = 85;

    private final int PAGE_BOTTOM = 745;

    /**
     * Lines per page, rounded down: with a 12-point line height, (745 − 85) / 12 = 55.
     */
    private int getPageLines(FontMetrics fm) {
        return (PAGE_BOTTOM - BOX_TOP) / fm.getHeight();
    }

    /**
     * Title, date and page label all use a baseline one descent above this y; the product lines
     * are placed 2, 3 and 4 line heights below it.
     */
    private final int Title_Bottom = 23;

    private final int X_PrintDate_Right = 470;

    private final int X_SUBTITLE = 40;

    private final int X_StringPage_Left = 485;

    /**
     * Tag in column 0 of each row built by createData; only rows with this tag are drawn.
     */
    private final String STRING = "STRING";

    String EDIT_KARA_MOJI = "";

    /**
     * Only stores references; call it before DoPrint, because rendering reads these fields on
     * every page.
     */
    public void print(PatientSougo ps, String taisyouyaku,
            String setsumei, SeihinBean seihin) {
        this.patientSougo = ps;
        this.taisyouyaku = taisyouyaku;
        this.setsumei = setsumei;
        this.seihin_ = seihin;
    }

    /**
     * Starts an A4 portrait job named InteractionInformation through the inherited DoPrint.
     */
    public boolean DoPrint() throws PrintException {
        return DoPrint("InteractionInformation", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, true, 2);
    }

    /**
     * Rebuilds all lines on every call, so frc must be assigned before createData, which reads
     * frc.getTransform().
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
        List<String[]> drawData = createData();

        int iPage_base = 0;
        // Ceiling division: 110 rows at 55 per page gives 2 pages; 60 rows gives 60 / 55 = 1, plus
        // 1, so also 2.
        if (drawData.size() % getPageLines(PrintXMLUtil.getDefoaultMetrics(g.getFont())) == 0) {
            iPage_base = drawData.size() / getPageLines(PrintXMLUtil.getDefoaultMetrics(g.getFont()));
        } else {
            iPage_base = (int) (new BigDecimal(drawData.size() / getPageLines(PrintXMLUtil.getDefoaultMetrics(g.getFont()))).setScale(0, BigDecimal.ROUND_DOWN).doubleValue() + 1);
        }

        // Index of the first row on this page, e.g. page index 1 with 55 lines starts at row 55.
        int MEISAI_COUNT = pageIndex * getPageLines(PrintXMLUtil.getDefoaultMetrics(g.getFont()));

        /*
         * タイトル描画
         * 今回は全ページ共通
         */
        g.setFont(DEF_FONT_14P);
        //タイトル
        g.drawString("相互作用情報", LEFT_MARGIN, Title_Bottom - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());

        //印刷日
        String printDate = "";
        GregorianCalendar oCDate = new GregorianCalendar();
        // No zero padding, so the 5th of March prints as 3月5日 after the year.
        printDate = oCDate.get(Calendar.YEAR) + "年" + (oCDate.get(Calendar.MONTH) + 1) + "月" + oCDate.get(Calendar.DAY_OF_MONTH) + "日";
        //フォントサイズ変えるためここで再設定
        g.setFont(DEF_FONT_10P);
        PrintUtil2.drawMigiDume(g, printDate, X_PrintDate_Right, Title_Bottom - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());

        //ページ番号
        g.setFont(DEF_FONT_10P);
        g.drawString("ページ：", X_StringPage_Left, Title_Bottom - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());
        //フォントサイズ変えるためここで再設定
        g.setFont(DEF_FONT_10P);
        PrintUtil2.drawMigiDume(g, String.valueOf(pageIndex + 1), LEFT_MARGIN + BOX_WIDTH, Title_Bottom - PrintXMLUtil.getDefoaultMetrics(g.getFont()).getDescent());

        //薬剤情報表示
        SeihinBean seihin = null;
        // This lookup runs on every page render; an SQLException is logged and both names then
        // stay EDIT_KARA_MOJI.
        try {
            if (seihin_ == null) {
                if (patientSougo != null) {
                    seihin = SearchSeihin.getSeihinByYakkaCd(patientSougo.getYakkaCd());
                }
            } else {
                seihin = seihin_;
            }
        } catch (SQLException ex) {
            Logger.getLogger(PrintInteractionInformation.class.getName()).log(Level.SEVERE, null, ex);
        }
        String yakuzaimeiValue = EDIT_KARA_MOJI;
        String ippanmeiValue = EDIT_KARA_MOJI;

        if (seihin != null) {
            yakuzaimeiValue = PrintUtil2.chkNullSpReturnEmpty(seihin.getName());
            ippanmeiValue = PrintUtil2.chkNullSpReturnEmpty(seihin.getIppanName());
        }

        //フォントサイズ変えるためここで再設定
        g.setFont(DEF_FONT_10P);

        String yakuzaimei = "薬剤名：";

        int yakuzaimei_baseline = Title_Bottom + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * 2;
        g.drawString(yakuzaimei, X_SUBTITLE, yakuzaimei_baseline);
        int xYakuzaimeiValue = X_SUBTITLE + PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(yakuzaimei);
        PrintUtil2.drawStringWOS(g, yakuzaimeiValue, xYakuzaimeiValue, yakuzaimei_baseline, BOX_WIDTH - xYakuzaimeiValue);

        String ippanmei = "一般名：";

        int ippanmei_baseline = Title_Bottom + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * 3;
        g.drawString(ippanmei, X_SUBTITLE, ippanmei_baseline);
        int xIppanmeiValue = X_SUBTITLE + PrintXMLUtil.getDefoaultMetrics(g.getFont()).stringWidth(ippanmei);
        // The generic-name value starts at the same x as the drug-name value, so the two values
        // line up.
        PrintUtil2.drawStringWOS(g, ippanmeiValue, xYakuzaimeiValue, ippanmei_baseline, BOX_WIDTH - xIppanmeiValue);

        String yakkacd = "";
        // Same source order as the product choice above, but the code is read directly, without a
        // database lookup.
        if (seihin_ == null) {
            if (patientSougo != null) {
                yakkacd = patientSougo.getYakkaCd();
            }
        } else {
            yakkacd = seihin_.getYakkaCd();
        }
        g.drawString("薬価コード：" + yakkacd, X_SUBTITLE, Title_Bottom + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * 4);
        /*
         * リストベースの描画
         */
        //フォントサイズ変えるためここで再設定
        g.setFont(DEF_FONT_10P);
        // Stops at the page's line count or at the end of the data, whichever comes first.
        for (int i = MEISAI_COUNT; i < MEISAI_COUNT + getPageLines(PrintXMLUtil.getDefoaultMetrics(g.getFont())) && i < drawData.size(); i++) {
            if (drawData.get(i)[0].equals(STRING)) {
                // The first row on a page has its baseline one line height below BOX_TOP, e.g. 85
                // + 12 = 97 with a 12-point height.
                g.drawString(drawData.get(i)[1], LEFT_MARGIN, BOX_TOP + PrintXMLUtil.getDefoaultMetrics(g.getFont()).getHeight() * (i + 1 - MEISAI_COUNT));
            }
        }

        // createData always adds at least three rows, so the page count is at least 1.
        if (pageIndex < iPage_base) {
            return Printable.PAGE_EXISTS;
        } else {
            return Printable.NO_SUCH_PAGE;
        }
    }

    /**
     * 印刷用データ作成.
     *
     * @return 描画行(属性, 文字列)のリスト
     */
    private List<String[]> createData() {
        // Row order is the target header, the wrapped target text, a blank row, the explanation
        // header and the wrapped explanation.
        List<String[]> dataList = new Vector<>();

        //ダミー作成
        BufferedImage dummyObi = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        Graphics2D g_DUMMY = (Graphics2D) dummyObi.getGraphics();
        g_DUMMY.setTransform(frc.getTransform());
        g_DUMMY.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g_DUMMY.setFont(DEF_FONT_10P);

        //対象薬品・食材
        dataList.add(new String[]{STRING, "＜対象薬品・食材のみ＞"});

        // Wrapped to BOX_WIDTH with the off-screen metrics; each returned element becomes one
        // tagged row.
        Vector gVec = PrintUtil2.getStringWRPlus(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(taisyouyaku), 0, 0, BOX_WIDTH);
        for (int j = 0; j < gVec.size(); j++) {
            dataList.add(new String[]{STRING, (String) gVec.get(j)});
        }
        //追加
        dataList.add(new String[]{STRING, ""});

        //説明付き
        dataList.add(new String[]{STRING, "＜説明付き＞"});

        Vector gVec2 = PrintUtil2.getStringWRPlus(g_DUMMY, PrintUtil2.chkNullSpReturnEmpty(setsumei), 0, 0, BOX_WIDTH);
        for (int j = 0; j < gVec2.size(); j++) {
            dataList.add(new String[]{STRING, (String) gVec2.get(j)});
        }

        return dataList;
    }

    /**
     * 規定インデント付きの折り返し対応のstringをvectorに保存する。
     *
     * @param vec
     * @param zokusei
     * @param str
     * @param indent
     * @param fm
     * @param width
     */
    private void addStringR(List<String[]> vec, String zokusei, String str, int indent,
            FontMetrics fm, int width) {

        // A null string is treated as EDIT_KARA_MOJI.
        if (str == null) {
            str = EDIT_KARA_MOJI;
        }

        StringBuffer sb = new StringBuffer(EDIT_KARA_MOJI);
        char[] caVal;
        int tmpw = 0;
        caVal = str.toCharArray();
        // Adds characters until the next one would push the width past the limit, then emits the
        // line and starts a new one with indent spaces. Example: width 20, 10-point characters,
        // "abc", indent 1 gives "ab", then " c" with a trailing space.
        for (int i = 0; i < caVal.length; i++) {
            if (tmpw + fm.charWidth(caVal[i]) > width) {
                vec.add(new String[]{zokusei, sb.toString()});
                sb = new StringBuffer();
                tmpw = 0;
                for (int j = 0; j < indent; j++) {
                    sb.append(" ");
                    tmpw = tmpw + fm.charWidth(' ');

                }

                sb.append(new Character(caVal[i]));
                tmpw = tmpw + fm.charWidth(caVal[i]);
            } else {
                sb.append(caVal[i]);
                tmpw = tmpw + fm.charWidth(caVal[i]);
            }
        }
        // The final line is always added, even when str is empty, and it gets a trailing space.
        sb.append(" ");
        vec.add(new String[]{zokusei, sb.toString()});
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
        //hint:用紙サイズ  ISO A4 :PORTRAIT_SIZE
        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);
        // The imageable area is the full A4 portrait sheet, so the translate in print adds no
        // offset.
        pager.setImageableArea(0, 0, (int) pager.getWidth(),
                (int) pager.getHeight());
        // フォーマットに対して新しく作成した用紙を設定
        pageFormat.setPaper(pager);
        return pageFormat;
    }
}
