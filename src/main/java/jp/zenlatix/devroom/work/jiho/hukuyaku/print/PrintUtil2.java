/*
 * Provides static text-drawing helpers for printed forms, plus a few lookups used when printing
 * medicines. Most methods are thin overloads. Each fetches font metrics for the Graphics' current
 * font through PrintXMLUtil and hands them to the same-named PrintUtil method, so callers only
 * pass a Graphics. The aligned drawing path works in four steps: wrap the text into lines, compute
 * the block's total height, shift the start y for vertical alignment, then draw each line with
 * horizontal alignment on a clipped copy of the Graphics. The remaining helpers copy prescription
 * data into a patient print bean, read a renal-excretion flag by drug code, cache mark images per
 * flag in a static map, and make over-wide drug names fit by converting them to half-width
 * characters and then switching font.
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

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.PrintXMLUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.BeanPrintPatient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.KanaToAsciiChanger;

/**
 * Extends PrintUtil but still calls its static methods by class name; the overloads here differ
 * from the parent's mainly in resolving the metrics themselves.
 */
public class PrintUtil2 extends PrintUtil {

    /**
     * Any other align value draws left-aligned, and any other valign value draws top-aligned.
     */
    public static final int ALIGN_CENTER = 0;
    public static final int ALIGN_LEFT   = 1;
    public static final int ALIGN_RIGHT  = 2;

    /**
     * VALIGN_TOP and ALIGN_CENTER share the value 0, and the other values overlap too, so passing
     * a constant from the wrong family silently changes placement rather than failing.
     */
    public static final int VALIGN_TOP    = 0;
    public static final int VALIGN_CENTER = 1;
    public static final int VALIGN_BOTTOM = 2;
    
    /**
     * Passes clipDeal as true, so the clip is exactly w wide on every platform.
     */
    public static int drawStringWRCPlusAlign(Graphics g, String s, int x, int y, int w, int h, int align, int valign){
        return drawStringWRCPlusAlign(g, s, x, y, w, h, align, valign, true);
    }
    
        
    public static int drawStringWRCPlusAlign(Graphics g, String s, int x, int y, int w, int h, int align, int valign, boolean clipDeal){

        if (s == null) {
            return 0;
        }

        // Working on a copy keeps the clip from reaching the caller's Graphics. This copy is what
        // the inner overload draws on, so its lines are clipped, and it is disposed only after
        // drawing.
        Graphics2D g2 = (Graphics2D)g.create();
        
        FontMetrics fm = PrintXMLUtil.getDefoaultMetrics(g.getFont());

        // The clip widens by 2 only when the platform is not Mac and clipDeal is false; in every
        // other case it is exactly x..x+w by y..y+h.
        if (!HukuyakuUtil.isMac() && !clipDeal) {
            g2.clipRect(x, y, w + 2, h);  // MACでなくてクリッピングがNOTの場合はwを+2
        } else {
            g2.clipRect(x, y, w, h);
        }

        List<String> lineStr = getStringWRPlus(g2, s, x, y, w);

        // Height of the whole wrapped block, e.g. 3 lines at a 12-pixel line height give 36.
        int allHeight = fm.getHeight() * lineStr.size();

        // 全体の高さから、縦及び横の位置を調整する
        int sa = h - allHeight;
        // sa goes negative when the text is taller than the box. With h 30 and allHeight 36, sa is
        // -6. Centering moves y up by 3, so 3 pixels are clipped at the top and 3 at the bottom.
        // Bottom alignment moves y up by 6, so all 6 are clipped at the top.
        switch(valign) {
            case VALIGN_CENTER:
                y += sa / 2;
                break;

            case VALIGN_BOTTOM:
                y += sa;
                break;

            default:    // VALIGN_TOP:
                break;
        }
        
        // Passing allHeight as the height lets the loop in the inner overload reach every wrapped
        // line; the clip alone bounds what shows. Returns the number of lines drawn.
        int drawnLines = drawStringWRCPlusAlign(g2, s, x, y, w, allHeight, align);
        g2.dispose();
        return drawnLines;
    }

    /**
     * 基準位置から自動的に改行した文字列の描画を行います
     */
    public static int drawStringWRCPlusAlign(Graphics g, String s, int x, int y, int w, int h, int align) {
        
        if (s == null) {
            return 0;
        }

        // This copy is used only to wrap the text and is disposed right after. Drawing goes to g
        // itself, so any clip already on g applies.
        Graphics2D g2 = (Graphics2D)g.create();

        FontMetrics fm = PrintXMLUtil.getDefoaultMetrics(g.getFont());

        // 開始位置
        int tempy = y;
        int lines = 0;

        List lineStr = getStringWRPlus(g2, s, x, y, w);
        g2.dispose();
        int temph = h;

        // The loop stops once the remaining height is not positive, so a line is still drawn while
        // any part of the box is left. With h 30 at line height 12, three lines are drawn
        // (remaining 18, 6, then -6), and the last overhangs. An h of 0 or less draws nothing and
        // returns 0.
        for (int i = 0; i < lineStr.size() && 0 < temph; i++) {

            int calx = x;
            switch (align) {
                case ALIGN_CENTER:
                    // Half of the spare width. A line wider than w gets a negative offset and
                    // starts left of x.
                    calx = x + ((w - fm.stringWidth((String) lineStr.get(i))) / 2);
                    break;

                case ALIGN_RIGHT:
                    // Puts the right edge of the text at x + w, again going left of x when the
                    // line is too wide.
                    calx = x + (w - fm.stringWidth((String) lineStr.get(i)));
                    break;

                default:
                    // 左寄せは何もしない
                    break;
            }

            // tempy is the top of the line, so the ascent is added to reach the baseline.
            g.drawString((String) lineStr.get(i), calx, tempy + fm.getAscent());
            // 次の行の位置の計算
            tempy = y + (fm.getHeight() * (++lines));
            
            // Remaining height is recomputed from the original y rather than decremented, so
            // rounding never accumulates.
            temph = h - (tempy - y);
            
        }
        
        return lines;
    }

    /**
     * 禁則処理を行う・改行後の文字を行末に引き込み
     */
    public static String HeadKinsoku(Graphics g, String s, int x, int y, int w) {
        // This and the overloads below through getStringWR add no logic of their own: they pass
        // PrintXMLUtil's metrics for g's current font, so the font set on g before the call
        // governs measuring.
        return (PrintUtil.HeadKinsoku(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), s, x, y, w));
    }

    /**
     * 単語の途中でも改行してしまう英文改行処理
     */
    public static String doEibunWordrap(String in, Graphics g, int x, int y, int w) {
        // Passes false for bNOT_FIRST.
        return (PrintUtil.doEibunWordrap(in, g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), x, y, w, false));
    }

    public static String doEibunWordrap(String in, Graphics g, int x, int y, int w, boolean bNOT_FIRST) {
        return (PrintUtil.doEibunWordrap(in, g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), x, y, w, bNOT_FIRST));
    }

    public static Vector getStringWRPlus(Graphics g, String s, int x, int y, int w) {
        return (PrintUtil.getStringWRPlus(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), s, x, y, w));
    }

    /**
     * 中央の座標の縦幅へのベースラインの計算
     */
    public static void drawCyuuou(Graphics g, String out, int Ka_SX, int y, int Ka_EX) {
        PrintUtil.drawCyuuou(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), out, Ka_SX, y, Ka_EX);
    }

    /**
     * 中央の座標の縦幅への印字とベースラインの計算
     */
    public static void drawCyuuouC(Graphics g, String out, int Ka_SX, int y, int Ka_EX) {
        PrintUtil.drawCyuuouC(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), out, Ka_SX, y, Ka_EX);
    }

    /**
     * (Resize付)自動的に改行する項目のカラー対応表示
     */
    public static int drawStringWRResize(Graphics g, String inStr, int x, int y, int w, int Hmax) {
        return (PrintUtil.drawStringWRResize(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), inStr, x, y, w, Hmax));
    }
    
    /**
     * (Resize付)自動的に改行する項目のカラー対応表示
     */
    public static int drawStringWRResize(Graphics g, String inStr, Color cl, int x, int y, int w, int Hmax) {
        return (PrintUtil.drawStringWRResize(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), inStr, cl, x, y, w, Hmax));
    }

    /**
     * %/M単位の右寄せ処理を行う
     *
     * @param out 出力する文字列
     * @param x x座標
     * @param y y座標
     */
    public static void drawMigiDume(Graphics g, String out, int x, int y) {
        PrintUtil.drawMigiDume(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), out, x, y);
    }

    /**
     * %/M単位の右寄せ処理を行う
     */
    public static void drawMigiDumeC(Graphics g, String out, int Ka_SX, int y, int Ka_EX) {
        PrintUtil.drawMigiDumeC(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), out, Ka_SX, y, Ka_EX);
    }

    /**
     * (ROUND付)自動的に改行する項目のカラー対応表示
     */
    public static void drawRoundRectString(Graphics2D g, BasicStroke Rbs, String inStr, int x, int y, int w, int Hmax) {
        PrintUtil.drawRoundRectString(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), Rbs, inStr, x, y, w, Hmax, Color.BLACK);
    }

    /**
     * (ROUND付)自動的に改行する項目のカラー対応表示
     */
    public static void drawRoundRectString(Graphics2D g, BasicStroke Rbs, String inStr, int x, int y, int w, int Hmax, Color cl) {
        PrintUtil.drawRoundRectString(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), Rbs, inStr, x, y, w, Hmax, cl);
    }

    /**
     * (ROUND付)自動的に改行する項目のカラー対応表示
     */
    public static void drawRoundRectString(Graphics2D g, BasicStroke Rbs, String inStr, int x, int y, int w, int Hmax, Color cl, boolean isDelHeadSpace) {
        PrintUtil.drawRoundRectString(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), Rbs, inStr, x, y, w, Hmax, cl, isDelHeadSpace);
    }

    /**
     * 文字列を1文字ずつ縦に印字する（複数指定ならば横で継続する）
     */
    public static void drawStringWOC(Graphics g, String s, int x, int y, int h) {
        PrintUtil.drawStringWOC(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), s, x, y, h);
    }

    /**
     * 文字列を1文字ずつ縦に印字する（スペースを無視する）
     */
    public static void drawStringWOS(Graphics g, String targetStr, int x, int y, int h) {
        PrintUtil.drawStringWOS(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), targetStr, x, y, h);
    }

    /**
     * 次回の表示位置のある改行機能付きの文字列を印刷します(左寄せ)
     */
    public static int drawStringWR(Graphics g, String s, int x, int y, int w) {
        return (PrintUtil.drawStringWR(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), s, x, y, w));
    }

    public static int drawStringWR(Graphics g, String s, int x, int y, int w, boolean isDelHeadSpace) {
        return PrintUtil.drawStringWR(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), s, x, y, w, isDelHeadSpace);
    }
    
    /**
     * 次回の表示位置のある改行機能付きの文字列を印刷します(左寄せ)
     */
    public static int drawStringWR(Graphics g, String s, int x, int y, int w, int Spacing) {
        return (PrintUtil.drawStringWR(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), s, x, y, w, Spacing));
    }
    
    public static int drawStringWR(Graphics g, String s, int x, int y, int w, int Spacing, boolean isDelHeadSpace) {
        return (PrintUtil.drawStringWR(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), s, x, y, w, Spacing, isDelHeadSpace));
    }

    /**
     * 自動的に改行する項目の表示をします(左寄せ)
     */
    public static int drawStringWRC(Graphics g, String s, int x, int y, int w, int h, boolean isDelHeadSpace) {
        // Draws in g's current color.
        return PrintUtil.drawStringWRC(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), s, g.getColor(), x, y, w, h, isDelHeadSpace);
    }

    /**
     * 自動的に改行する項目の表示をします(左寄せ) Graphicsとfontmetricsを別々に指定しなければならない場所へのパス
     */
    public static int drawStringWRC(Graphics g, FontMetrics fm, String s, int x, int y, int w, int h, boolean isDelHeadSpace) {
        // For callers whose measuring metrics must differ from g's font; fm is used as given.
        return PrintUtil.drawStringWRC(g, fm, s, g.getColor(), x, y, w, h, isDelHeadSpace);
    }

    /**
     * 自動的に改行する項目の表示をします(左寄せ) 下揃えになるので使用には注意すること
     */
    public static int drawStringWRC(Graphics g, String s, int x, int y, int w, int h) {
        return (PrintUtil.drawStringWRC(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), s, x, y, w, h));
    }

    /**
     * 自動的に改行する項目の表示をします(左寄せ)
     */
    public static int drawStringWRC(Graphics g, String s, Color cl, int x, int y, int w, int h) {
        return (PrintUtil.drawStringWRC(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), s, cl, x, y, w, h));
    }

    /**
     * 自動的に改行する項目の表示をします(左寄せ)
     *
     * 上に寄せて印刷する
     *
     */
    public static int drawStringWRCPlus(Graphics g, String s, int x, int y, int w, int h) {
        // Defaults isDelHeadSpace to true.
        return (drawStringWRCPlus(g, s, x, y, w, h, true));
    }

    public static int drawStringWRCPlus(Graphics g, String s, int x, int y, int w, int h, boolean isDelHeadSpace) {
        return PrintUtil.drawStringWRCPlus(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), s, x, y, w, h, isDelHeadSpace);
    }

    /**
     * 次回の表示位置のある改行機能付きの文字列を印刷します(左寄せ)
     *
     * 横方向に次の行を表示
     */
    public static int drawStringWRPlus(Graphics g, String s, int x, int y, int w) {
        return (PrintUtil.drawStringWRPlus(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), s, x, y, w));
    }

    /**
     * (Resize付)自動的に改行する項目のカラー対応表示
     *
     * 設定されたフォントサイズのHmax分は表示する
     */
    public static int drawStringWRResize_k(Graphics g, String inStr, int x, int y, int w, int Hmax) {
        // Gives the same result as drawStringWRResize in this class; the _k suffix adds no
        // behavior.
        return (drawStringWRResize(g, inStr, x, y, w, Hmax));
    }

    /**
     * (Resize付)自動的に改行する項目のカラー対応表示
     *
     * 設定されたフォントサイズのHmax分は表示する
     */
    public static int drawStringWRResize_k(Graphics g, String inStr, Color cl, int x, int y, int w, int Hmax) {
        return (drawStringWRResize(g, inStr, cl, x, y, w, Hmax));
    }

    /**
     * 現在のフォントサイズを考慮してのベースライン位置を計算
     *
     */
    public static int getCyuuouBaseLine(Font f, int Y1, int Y2) {
        // Takes a Font instead of a Graphics, so the baseline can be computed before anything is
        // drawn.
        return (PrintUtil.getCyuuouBaseLine(PrintXMLUtil.getDefoaultMetrics(f), Y1, Y2));
    }

    /**
     * 指定位置から自動的に改行した文字列の描画を行います
     */
    public static Vector<String> getStringWR(Graphics g, String s, int x, int y, int w) {
        return (PrintUtil.getStringWR(g, PrintXMLUtil.getDefoaultMetrics(g.getFont()), s, x, y, w));
    }
    
    /**
     * 汎用処方→患者情報
     * @param han 汎用処方
     * @return 患者情報のBean
     */
    public static BeanPrintPatient hanyousyohou2Patient(HanyouShohou han) {
        // 処方→患者へ
        BeanPrintPatient patient = new BeanPrintPatient();
        // Copies only these six fields; a null han throws NullPointerException at the first
        // getter.
        patient.setName(han.getPatientName());
        patient.setAge(han.getAge());
        patient.setBirthday(han.getBirthday());
        patient.setGan(han.getIsGan());
        patient.setId(han.getId());
        patient.setSex(han.getIsSex());
        return patient;
    }
    
    /**
     * 薬価コードから腎排泄フラグを取得する
     * @param strYjCode 薬価コード
     * @return 腎排泄フラグ（取得に失敗した場合は0）
     */    
    public static int getJinFlag(String strYjCode) {
        int jinFlag = 0;
        
        try {
            // Only SQLException is caught. It is logged at SEVERE and the flag stays 0, so callers
            // cannot tell a failed lookup from a real flag of 0.
            SeihinBean sb = SearchSeihin.getSeihinByYakkaCd(strYjCode);
            jinFlag = sb.getJinhaisetsuFlag();
        } catch (SQLException ex) {
            Logger.getLogger(PrintUtil2.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        return jinFlag;
    }
    
    /**
     * Cache of mark images keyed by flag alone, static and shared by every caller for the life of
     * the class.
     */
    private static final Map<Integer, BufferedImage> jinImageMap = new HashMap<Integer, BufferedImage>();
    
    /**
     * 腎排泄マークの画像を取得する（フラグごとにキャッシュする）
     * @param jinFlag 腎排泄フラグ
     * @param point 画像の選択には使われない
     * @return マークの画像（該当なしの場合はnull）
     * @throws java.io.IOException 画像取得時にエラーが発生する場合
     */
    public static BufferedImage getJinmark(int jinFlag, int point) throws IOException {
        
        // A flag with no image stores null, which get then reports as a miss. Flags outside 1 to 5
        // therefore rebuild, and return null, on every call instead of staying cached.
        BufferedImage jinImage = jinImageMap.get(jinFlag);
        
        if (jinImage == null) {
            // point is passed along but never used, so one cached image serves every point size
            // for the same flag.
            jinImage = createJinmarkImage(jinFlag, point);
            jinImageMap.put(jinFlag, jinImage);
        }
        
        return jinImage;
    }

    private static BufferedImage createJinmarkImage(int jinFlag, int point) throws IOException {
        BufferedImage jinImage = null;
        InputStream is = null;
        
        // Flags 1 to 5 each map to one bundled JPEG. Any other flag leaves is null and yields a
        // null image, as does a resource missing from the classpath.
        switch (jinFlag) {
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
        
        if (is != null) {
            try {
                // The finally closes the stream whether or not reading succeeds. An IOException
                // reaches getJinmark's caller, and nothing is cached for that flag.
                jinImage = ImageIO.read(is);
            } finally {
                is.close();
            }
        }
        return jinImage;
    }

    /**
     * ワードラップ致すコンポーネント（センターよせ）
     * 幅に収まらない薬剤名は半角化し、それでも収まらなければフォントを変更する
     * @param g グラフィックス
     * @param s 文字列
     * @param x 書式開始x
     * @param y 書式開始y
     * @param w 書式幅
     * @param h 書式高さ
     * @param f 収まらない場合のフォント
     */  
    public static int drawStringWRCYakuzaiName(Graphics g, String s, int x, int y,int w,int h, Font f) {
      // Measured with g's current font, before any fallback is applied.
      FontMetrics fm = PrintXMLUtil.getDefoaultMetrics(g.getFont());
      int f_width = fm.stringWidth(s);
    if(f_width > w){
      Logger.getLogger(PrintUtil2.class.getName()).log(Level.INFO,"1:max_w:{0},font_w: {1},yakuzaiName:{2}",new Object[]{w,f_width,s});
      // First fallback: half-width conversion, which narrows full-width letters, kana and symbols
      // while keeping the font.
      s = convertString2hankaku(s);
    }
    
    // Re-measures after the conversion; if s already fitted, this just repeats the first width.
    f_width = fm.stringWidth(s);
    if(f_width > w){
      Logger.getLogger(PrintUtil2.class.getName()).log(Level.INFO,"2:max_w:{0},font_w: {1},Changed_yakuzaiName:{2}",new Object[]{w,f_width,s});
      //フォント変更
      g.setFont(f);
      fm = PrintXMLUtil.getDefoaultMetrics(g.getFont());
      f_width = fm.stringWidth(s);
      Logger.getLogger(PrintUtil2.class.getName()).log(Level.INFO,"3:max_w:{0},changed_font_w: {1},Changed_yakuzaiName:{2}",new Object[]{w,f_width,s});
    }
      // Draws with metrics for whichever font g now holds and returns PrintUtil.drawStringWRC's
      // result.
      return PrintUtil.drawStringWRC(g,PrintXMLUtil.getDefoaultMetrics(g.getFont()),s,x,y,w,h);      
    }    

    public static String convertString2hankaku(String str){
      // Three passes run in order: full-width letters to ASCII, full-width kana to half-width
      // kana, then full-width symbols to half-width. Each pass works on the previous one's output.
      str = KanaToAsciiChanger.multiAlphabetToAscii(str);//半角変換
      str = KanaToAsciiChanger.zenkana2hankana(str);//半角カナ変換
      str = KanaToAsciiChanger.zenKigou2hanKigou(str);//半角記号変換
      return str;
    }
}
