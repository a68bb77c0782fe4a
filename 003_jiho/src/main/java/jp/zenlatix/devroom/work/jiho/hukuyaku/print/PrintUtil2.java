/*
 * Printing helpers that take FontMetrics from the Graphics' current font through
 * PrintXMLUtil.getDefoaultMetrics and pass them to the matching PrintUtil routines, so callers
 * need not supply metrics. On top of these wrappers it adds aligned drawing of wrapped text inside
 * a box, a copy of patient fields from a HanyouShohou into a BeanPrintPatient, a flag lookup by
 * product code, and loading of a mark image per flag. Loaded images are kept in a static map
 * shared by all callers and filled on first request.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.BeanPrintPatient;

/**
 * PrintXMLUtilのgetDefoaultMetricsで得たFontMetricsを使ってPrintUtilの描画処理を呼び出す。
 *
 */
public class PrintUtil2 extends PrintUtil {
    /**
     * Alignment codes for the drawStringWRCPlusAlign overloads. Values that match no case fall
     * back to left and top placement.
     */
    public static final int ALIGN_CENTER = 0;
    public static final int ALIGN_LEFT = 1;
    public static final int ALIGN_RIGHT = 2;
    public static final int VALIGN_TOP = 0;
    public static final int VALIGN_CENTER = 1;
    public static final int VALIGN_BOTTOM = 2;


    /**
     * 文字列全体を、横はalign、縦はvalignの位置に合わせて表示する
     *
     * @param g
     * @param s
     * @param x
     * @param y
     * @param w
     * @param h
     * @param align 横位置(ALIGN_CENTER/ALIGN_LEFT/ALIGN_RIGHT)
     * @param valign 縦位置(VALIGN_TOP/VALIGN_CENTER/VALIGN_BOTTOM)
     * @return 描画した行数
     */
    public static int drawStringWRCPlusAlign(Graphics g, String s, int x, int y, int w, int h, int align, int valign) {
        if (s == null) {
            return 0;
        }
        // Works on a copy so the clip set below does not leak into the caller's Graphics; the copy
        // is disposed after drawing.
        Graphics2D g2 = (Graphics2D)g.create();


        FontMetrics fm = PrintXMLUtil.getDefoaultMetrics(g.getFont());

        // The clip uses the original box, before y is shifted, so lines pushed outside it by
        // alignment or overflow are cut off.
        g2.clipRect(x, y, w, h);


        List<String> depLangs = getStringWRPlus(g2, s, x, y,w );
        int allHeight = fm.getHeight() * depLangs.size();

        // Free vertical space in the box. For example, h=100, line height 20 and 3 lines give
        // allHeight 60 and sa 40, so VALIGN_CENTER moves y down 20 and VALIGN_BOTTOM moves it down
        // 40. If the text is taller than h, sa is negative and y moves up instead.
        int sa = h - allHeight;

        switch (valign) {
            case VALIGN_CENTER:
                y += sa / 2;
                break;
            case VALIGN_BOTTOM:
                y += sa;
                break;
        }

        // Draws on the clipped copy and passes allHeight as the height, so the next overload's
        // line limit is measured from the shifted y.
        int drawnLines = drawStringWRCPlusAlign(g2, s, x, y, w, allHeight, align);
        g2.dispose();
        return drawnLines;
    }

    /**
     * 折り返した各行を、左詰・中央寄せ・右詰を指定して描画する。
     *
     * @param g
     * @param s
     * @param x
     * @param y
     * @param w
     * @param h
     * @param align 横位置(ALIGN_CENTER/ALIGN_LEFT/ALIGN_RIGHT)
     * @return 描画した行数
     */
    public static int drawStringWRCPlusAlign(Graphics g, String s, int x, int y, int w, int h, int align) {
        if (s == null) {
            return 0;
        }

        // This copy is used only for wrapping and is disposed right away. The lines are drawn on g
        // itself, so only a clip already on g limits what shows.
        Graphics2D g2 = (Graphics2D)g.create();

        FontMetrics fm = PrintXMLUtil.getDefoaultMetrics(g.getFont());

        int tempy = y;

        int lines = 0;

        List<String> lineStr = getStringWRPlus(g2, s, x, y, w);
        g2.dispose();

        // A line is drawn while room remains above its top, so the last line may extend past h.
        // With h=50 and line height 20, lines start at offsets 0, 20 and 40, and all three are
        // drawn.
        for (int temph = h, i = 0; i < lineStr.size() && 0 < temph; i++) {
            int calx = x;
            switch (align) {
                case ALIGN_CENTER:
                    // Centring splits the leftover width evenly. A line wider than w gets a
                    // negative offset and starts left of x.
                    calx = x + (w - fm.stringWidth(lineStr.get(i))) / 2;
                    break;
                case ALIGN_RIGHT:
                    calx = x + (w - fm.stringWidth(lineStr.get(i)));
                    break;
            }
            // drawString takes a baseline, so the ascent is added to the line's top.
            g.drawString(lineStr.get(i), calx, tempy + fm.getAscent());

            // The next top is y plus one line height per line drawn so far, and temph becomes the
            // height still left below it.
            tempy = y + (fm.getHeight() * ++lines);
            temph = h - (tempy - y);
        }
        return lines;
    }

    /**
     * These wrappers share names with PrintUtil methods but drop the metrics parameter. The
     * explicit PrintUtil qualifier limits overload resolution to the superclass, so the calls
     * cannot land back on this class's own overloads.
     */
    public static String HeadKinsoku(Graphics g, String s, int x, int y, int w) {
        return PrintUtil.HeadKinsoku(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), s, x, y, w);
    }

    public static String doEibunWordrap(String in, Graphics g, int x, int y, int w) {
        // Defaults bNOT_FIRST to false.
        return PrintUtil.doEibunWordrap(in, g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), x, y, w, false);
    }

    public static String doEibunWordrap(String in, Graphics g, int x, int y, int w, boolean bNOT_FIRST) {
        return PrintUtil.doEibunWordrap(in, g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), x, y, w, bNOT_FIRST);
    }

    public static Vector getStringWRPlus(Graphics g, String s, int x, int y, int w) {
        return PrintUtil.getStringWRPlus(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), s, x, y, w);
    }

    public static void drawCyuuou(Graphics g, String out, int sx, int y, int ex) {
        PrintUtil.drawCyuuou(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), out, sx, y, ex);
    }

    public static void drawCyuuouC(Graphics g, String out, int sx, int y, int ex) {
        PrintUtil.drawCyuuouC(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), out, sx, y, ex);
    }

    public static int drawStringWRResize(Graphics g, String s, int x, int y, int w, int h) {
        return PrintUtil.drawStringWRResize(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), s, x, y, w, h);
    }

    public static int drawStringWRResize(Graphics g, String s, Color cl, int x, int y, int w, int h) {
        return PrintUtil.drawStringWRResize(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), s, cl, x, y, w, h);
    }

    public static void drawMigiDume(Graphics g, String out, int x, int y) {
        PrintUtil.drawMigiDume(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), out, x, y);
    }

    public static void drawMigiDumeC(Graphics g, String out, int sx, int y, int ex) {
        PrintUtil.drawMigiDumeC(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), out, sx, y, ex);
    }

    public static void drawRoundRectString(Graphics2D g, BasicStroke Rbs, String s, int x, int y, int w, int h) {
        // Defaults the colour to black; the overloads below take an explicit colour.
        PrintUtil.drawRoundRectString(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), Rbs, s, x, y, w, h, Color.BLACK);
    }

    public static void drawRoundRectString(Graphics2D g, BasicStroke Rbs, String s, int x, int y, int w, int h, Color cl) {
        PrintUtil.drawRoundRectString(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), Rbs, s, x, y, w, h, cl);
    }

    public static void drawRoundRectString(Graphics2D g, BasicStroke Rbs, String s, int x, int y, int w, int h, Color cl, boolean b) {
        PrintUtil.drawRoundRectString(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), Rbs, s, x, y, w, h, cl, b);
    }

    public static void drawStringWOC(Graphics g, String s, int x, int y, int w) {
        PrintUtil.drawStringWOC(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), s, x, y, w);
    }

    public static void drawStringWOS(Graphics g, String s, int x, int y, int w) {
        PrintUtil.drawStringWOS(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), s, x, y, w);
    }

    public static int drawStringWR(Graphics g, String s, int x, int y, int w) {
        return PrintUtil.drawStringWR(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), s, x, y, w);
    }

    public static int drawStringWR(Graphics g, String s, int x, int y, int w, boolean isDelHead) {
        return PrintUtil.drawStringWR(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), s, x, y, w, isDelHead);
    }

    public static int drawStringWR(Graphics g, String s, int x, int y, int w, int Spacing) {
        return PrintUtil.drawStringWR(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), s, x, y, w, Spacing);
    }

    public static int drawStringWR(Graphics g, String s, int x, int y, int w, int Spacing, boolean isDelHead) {
        return PrintUtil.drawStringWR(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), s, x, y, w, Spacing, isDelHead);
    }

    public static int drawStringWRC(Graphics g, String s, int x, int y, int w, int h, boolean isDelHead) {
        // Passes the Graphics' current colour, so text is drawn in whatever colour g is set to.
        return PrintUtil.drawStringWRC(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), s, g.getColor(), x, y, w, h, isDelHead);
    }

    public static int drawStringWRC(Graphics g, String s, int x, int y, int w, int h) {
        return PrintUtil.drawStringWRC(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), s, x, y, w, h);
    }

    public static int drawStringWRC(Graphics g, String s, Color cl, int x, int y, int w, int h) {
        return PrintUtil.drawStringWRC(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), s, cl, x, y, w, h);
    }

    public static int drawStringWRCPlus(Graphics g, String s, int x, int y, int w, int h) {
        // Defaults isDelHeadSpace to true and goes through the overload below to get the metrics.
        return drawStringWRCPlus(g, s, x, y, w, h, true);
    }

    public static int drawStringWRCPlus(Graphics g, String s, int x, int y, int w, int h, boolean isDelHeadSpace) {
        return PrintUtil.drawStringWRCPlus(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), s, x, y, w, h, isDelHeadSpace);
    }

    public static int drawStringWRPlus(Graphics g, String s, int x, int y, int w) {
        return PrintUtil.drawStringWRPlus(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), s, x, y, w);
    }

    /**
     * drawStringWRResizeをそのまま呼び出す。
     */
    public static int drawStringWRResize_k(Graphics g, String s, int x, int y, int w, int h) {
        // Goes through this class's own drawStringWRResize, which supplies the metrics.
        return drawStringWRResize(g, s, x, y, w, h);
    }

    public static int drawStringWRResize_k(Graphics g, String s, Color cl, int x, int y, int w, int h) {
        return drawStringWRResize(g, s, cl, x, y, w, h);
    }

    public static int getCyuuouBaseLine(Font font, int Y1, int Y2) {
        // Takes a Font rather than a Graphics; the metrics come from that font alone.
        return PrintUtil.getCyuuouBaseLine(PrintXMLUtil.getDefoaultMetrics(font), Y1, Y2);
    }

    public static Vector<String> getStringWR(Graphics g, String s, int x, int y, int w) {
        return PrintUtil.getStringWR(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), s, x, y, w);
    }

    /**
     * HanyouShohouの中のデータを抽出してBeanPrintPatientを作成する。
     * @param han
     * @return 患者情報を設定したBeanPrintPatient
     */
    public static BeanPrintPatient hanyousyohou2Patient(HanyouShohou han) {
        // han must not be null. Only name, age, birthday, the is_gan and is_sex values and id are
        // copied; no other BeanPrintPatient field is set here.
        BeanPrintPatient patient = new BeanPrintPatient();

        //年齢、名前、生年月日、
        patient.setName(han.getPatientName());
        patient.setAge(han.getAge());
        patient.setBirthday(han.getBirthday());
        patient.setGan(han.getIsGan());
        patient.setId(han.getId());
        patient.setSex(han.getIsSex());

        return patient;
    }

    /**
     * YJコードから腎排泄フラグを取得する
     * @param strYjCode
     * @return 腎排泄フラグ。取得できなかった場合は0
     */
    public static int getJinFlag(String strYjCode) {

        // Stays 0 when the lookup throws SQLException, which is logged and not rethrown.
        int jinFlag = 0;

        try {
            SeihinBean sb = SearchSeihin.getSeihinByYakkaCd(strYjCode);
            jinFlag = sb.getJinhaisetsuFlag();
        } catch (SQLException ex) {
            Logger.getLogger(PrintUtil2.class.getName()).log(Level.SEVERE, null, ex);
        }

        return jinFlag;
    }

    /**
     * 腎マーク用の画像を管理するMap
     * key値:腎排泄フラグ
     * value値:Image
     */
    private final static Map<Integer, BufferedImage> jinImageMap = new HashMap<Integer, BufferedImage>();

    /**
     * 腎マークの画像を取得する。作成済みの画像はMapから返す。
     * @param jinFlag
     * @param point
     * @return 腎マークの画像
     * @throws IOException
     */
    public static BufferedImage getJinmark(int jinFlag, int point) throws IOException {
        Logger.getLogger(PrintUtil2.class.getName()).log(Level.INFO, "getJinmark");
        // The cache key is the flag alone. A null result is stored but reads back as null, so
        // flags with no image are loaded again on every call. An IOException from loading
        // propagates, and nothing is cached for that call.
        BufferedImage jinImage = jinImageMap.get(jinFlag);

        if(jinImage == null) {
            Logger.getLogger(PrintUtil2.class.getName()).log(Level.INFO, "null");
            jinImage = createJinmarkImage(jinFlag, point);
            jinImageMap.put(jinFlag, jinImage);
        }

        return jinImage;
    }

    /**
     * @param jinFlag
     * @param point
     * 腎排泄フラグに対応する画像をリソースから読み込む。該当しないフラグではnullを返す。
     */
    private static BufferedImage createJinmarkImage(int jinFlag, int point) throws IOException {
        BufferedImage jinImage = null;
        InputStream is = null;

        // Only flags 1 to 5 select an image resource; any other flag leaves is null and the method
        // returns null. A resource missing from the classpath also gives null from
        // getResourceAsStream.
        switch(jinFlag) {
            case 1:
                is = PrintUtil2.class.getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/print/medicine/image/jin_image_14_1.jpg");
                break;
            case 2:
                is = PrintUtil2.class.getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/print/medicine/image/jin_image_14_2.jpg");
                break;
            case 3:
                is = PrintUtil2.class.getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/print/medicine/image/jin_image_14_3.jpg");
                break;
            case 4:
                is = PrintUtil2.class.getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/print/medicine/image/jin_image_14_4.jpg");
                break;
            case 5:
                is = PrintUtil2.class.getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/print/medicine/image/jin_image_14_5.jpg");
                break;
        }

        if(is != null) {
            try {
                // ImageIO.read returns null if no installed reader can decode the stream. The
                // finally closes the stream whether or not reading throws.
                jinImage = ImageIO.read(is);
            } finally {
                is.close();
            }
        }

        return jinImage;
    }
}
