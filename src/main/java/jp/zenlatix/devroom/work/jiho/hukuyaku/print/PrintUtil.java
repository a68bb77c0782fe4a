/*
 * Lays out and draws text for printed forms on AWT Graphics, and builds the label strings those
 * forms print. The wrapping drawers and measurers first pass the text through doEibunWordrap,
 * HeadKinsoku and optionally delSpaceHead. Each of these lays the text out with getStringWR_old
 * and inserts or removes spaces so that alphanumeric words and closing punctuation land on
 * sensible lines. The drawers then walk the characters and break a line whenever the current
 * character plus the next one would pass the right edge. The remaining helpers are stateless and
 * map settings, usage codes, dates, ages and injection records to printable strings; some of them
 * query the database through the DAO classes. Apart from the constant tables and compiled
 * patterns, nothing is shared between calls.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print;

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
import java.awt.image.ImageObserver;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;

public class PrintUtil {
    /**
     * Route categories returned by getKeiro, chosen by the leading digit of a dosage-form code.
     */
    public static final int KEIRO_NAIYOU = 10;
    public static final int KEIRO_GAIYOU = 20;
    public static final int KEIRO_CHUSHA = 30;
    public static final int KEIRO_SHIKA = 40;

    /**
     * Closing brackets, commas and periods, in half-width and full-width forms, that must not
     * start a printed line; chkHeadKinsoku and HeadKinsoku test line starts against this table.
     */
    public static final String[] KINSOKU_STR = {"｡", "，", ")", ".", "]", "}", "、", "。", "」",
        "）", "．", "］", "｝", "｣", "､", ","
    };
    /**
     * The reluctant {2,}? quantifier makes each find consume exactly two alphanumerics, so callers
     * that want the whole run extend it themselves, as getEibunWordrapIndexs does.
     */
    static final Pattern EibunP = Pattern.compile("[a-zA-Z0-9]{2,}?");
    /**
     * Character class tested against one character at a time by getEibunWordrapWord to extend an
     * alphanumeric run.
     */
    static final Pattern EibunPSingle = Pattern.compile("[[a-zA-Z]|[0-9]]");

    /**
     * Right-aligns text so that it ends at x. Characters are placed from the last one backwards,
     * each shifted left by its own width; for example "123" with 6-pixel digits and x=100 puts '3'
     * at 94, '2' at 88 and '1' at 82.
     */
    public static void drawMigiDume(Graphics g, FontMetrics fm, String out, int x, int y) {
        char[] NUM = out.toCharArray();
        int TMPx = x;
        for (int i = 0, ic = NUM.length - 1; i < NUM.length; i++, ic--) {
            TMPx -= fm.charWidth(String.valueOf(NUM[ic]).toString().charAt(0));
            g.drawString(String.valueOf(NUM[ic]).toString(), TMPx, y);
        }
    }

    /**
     * Right-aligns text to end at ex and stops before any character that would start left of sx,
     * so an overlong string keeps its rightmost characters and loses its leading ones.
     */
    public static void drawMigiDumeC(Graphics g, FontMetrics fm, String out, int sx, int y, int ex) {
        char[] NUM = out.toCharArray();
        int TMPx = ex;
        int LIMITx = sx;
        for (int i = 0, ic = NUM.length - 1; i < NUM.length; i++, ic--) {
            TMPx -= fm.charWidth(String.valueOf(NUM[ic]).toString().charAt(0));
            if (TMPx < LIMITx) {
                break;
            }
            g.drawString(String.valueOf(NUM[ic]).toString(), TMPx, y);
        }
    }

    /**
     * Centres the whole string in [sx, ex] with no clipping: with sx=100, ex=200 and a 40-pixel
     * string, the start is 150 - 20 = 130.
     */
    public static void drawCyuuou(Graphics g, FontMetrics fm, String out, int sx, int y, int ex) {
        int BaseLineCenter = ((ex - sx) / 2) + sx;
        int StringLengthHarf = fm.stringWidth(out) / 2;
        int start_x = BaseLineCenter - StringLengthHarf;
        g.drawString(out, start_x, y);
    }

    /**
     * Keeps the longest prefix that fits between sx and ex, measured one character at a time from
     * sx, and then centres that prefix in the span; the characters that do not fit are dropped
     * from the end.
     */
    public static void drawCyuuouC(Graphics g, FontMetrics fm, String out, int sx, int y, int ex) {
        int w = ex - sx;
        int BaseLineCenter = ((ex - sx) / 2) + sx;
        int right = sx + w;
        char[] oc = out.toCharArray();
        String tmps = "";
        int i = 0;
        int tmpx = sx;
        for (; i < oc.length; tmpx += fm.charWidth(oc[i]), i++) {
            if (tmpx + fm.charWidth(oc[i]) > right) {
                break;
            }
            tmps += oc[i];
        }

        int StringLengthHarf = fm.stringWidth(tmps) / 2;
        int start_x = BaseLineCenter - StringLengthHarf;
        g.drawString(tmps, start_x, y);
    }

    /**
     * Draws wrapped text in the current colour, shrinking the font to no less than 7 points so
     * that the text fits in height h.
     */
    public static int drawStringWRResize(Graphics g, FontMetrics fm, String s, int x, int y, int w, int h) {
        return drawStringWRResize(g, fm, s, g.getColor(), x, y, w, h);
    }

    public static int drawStringWRResize(Graphics g, FontMetrics fm, String s, Color cl, int x, int y, int w, int h) {
        return drawStringWRResizePrivate(g, fm, s, cl, x, y, w, h, 7);
    }

    /**
     * Same as drawStringWRResize, but the font never shrinks below 8 points.
     */
    public static int drawStringWRResize_k(Graphics g, FontMetrics fm, String s, int x, int y, int w, int h) {
        return drawStringWRResize_k(g, fm, s, g.getColor(), x, y, w, h);
    }

    public static int drawStringWRResize_k(Graphics g, FontMetrics fm, String s, Color cl, int x, int y, int w, int h) {
        return drawStringWRResizePrivate(g, fm, s, cl, x, y, w, h, 8);
    }

    /**
     * Searches for a font size at which the wrapped text fits, then draws it once. Candidates are
     * measured on a throwaway 1x1 image, so the trial layouts never reach g. The search runs from
     * the metrics' font size down to minPoint and stops at the first size where lines × line
     * height < h. For example, at size 10 with h=30: 3 lines × 13 = 39 fails, 3 × 12 = 36 at size
     * 9 fails, and 2 × 11 = 22 at size 8 passes. If no size passes, the dummy context is left at
     * minPoint. g's font is restored before returning.
     */
    public static int drawStringWRResizePrivate
        (Graphics g, FontMetrics fm, String s, Color cl, int x, int y, int w, int h, int minPoint) {
        Font defFont = g.getFont();
        int point = 0;
        int MIN_POINT = minPoint;
        final BufferedImage dummyObi = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        final Graphics2D g_DUMMY = (Graphics2D) dummyObi.getGraphics();

        // The dummy context starts from fm's font, so when that font is already at or below
        // minPoint the loop is skipped and the text is drawn at its original size.
        g_DUMMY.setFont(fm.getFont());
        FontRenderContext frc = g_DUMMY.getFontRenderContext();
        g_DUMMY.setTransform(frc.getTransform());
        g_DUMMY.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g_DUMMY.setFont(fm.getFont());

        if (fm.getFont().getSize() > MIN_POINT) {
            for (point = fm.getFont().getSize(); point >= MIN_POINT; point--) {
                g_DUMMY.setFont(fm.getFont().deriveFont((float) point));
                int tmpLines = drawStringWR(g_DUMMY, g_DUMMY.getFontMetrics(), s, x, y, w);
                if (tmpLines * g_DUMMY.getFontMetrics().getHeight() < h) break;
            }
            // Applies only the chosen size to g's own font, keeping g's font face and style.
            g.setFont(defFont.deriveFont(g_DUMMY.getFont().getSize2D()));
        }
        // The final drawing is done by PrintUtil2.drawStringWRC, using the metrics of the size the
        // search settled on.
        int lines = PrintUtil2.drawStringWRC(g, g_DUMMY.getFontMetrics(), s, cl, x, y, w, h);

        g.setFont(defFont);
        return lines;
    }

    /**
     * Draws wrapped text with no extra line spacing and with leading spaces on continuation lines
     * removed.
     */
    public static int drawStringWR(Graphics g, FontMetrics fm, String s, int x, int y, int w) {
        return drawStringWR(g, fm, s, x, y, w, true);
    }

    public static int drawStringWR(Graphics g, FontMetrics fm, String s, int x, int y, int w, boolean isDelHead) {
        return drawStringWR(g, fm, s, x, y, w, 0, isDelHead);
    }

    public static int drawStringWR(Graphics g, FontMetrics fm, String s, int x, int y, int w, int Spacing) {
        return drawStringWR(g, fm, s, x, y, w, Spacing, true);
    }

    /**
     * Draws wrapped text with y as the first baseline; Spacing adds extra pixels between lines.
     * Returns the number of lines used, or 0 for null.
     */
    public static int drawStringWR(Graphics g, FontMetrics fm, String s, int x, int y, int w, int Spacing, boolean isDelHead) {
        if (s == null) {
            return 0;
        }
        int right = x + w;
        int tmpx = x;
        int H_count = 1;
        boolean countUpFlag = false;

        boolean KINSOKU = false;
        int KINSOKU_line = 0;
        int KINSOKU_Count = 2;

        // The preprocessing order matters: inserting spaces in front of alphanumeric words and
        // punctuation changes the line breaks that delSpaceHead then evaluates.
        s = doEibunWordrap(s, g, fm, x, y, w);
        s = HeadKinsoku(g, fm, s, x, y, w);
        if (isDelHead) s = delSpaceHead(g, fm, s, x, y, w);
        char[] caVal = new char[s.length()];
        for (int i = 0; i < caVal.length; i++) caVal[i] = s.charAt(i);

        Vector<String> chkVec = getStringWR_old(g, fm, s, x, y, w);
        if (chkVec.size() > 1 && chkHeadKinsoku(chkVec.get(chkVec.size() - 1))) {
            KINSOKU_line = chkVec.size() - 1;
        }

        // Wrap rule: character i ends the line when its width plus the next character's width
        // would pass x + w. With 10-pixel characters, x=0 and w=100, characters 0–8 sit at 0–80;
        // at i=9, 90+10+10 > 100, so '9' is drawn at 90 and the next character starts a new line.
        // Each line thus holds 10 characters.
        for (int i = 0; i < caVal.length; i++) {
            int end_w = fm.charWidth(caVal[i]);
            if (caVal.length > (i + 1)) {
                end_w = fm.charWidth(caVal[i + 1]);
            }
            // The line counter is increased only when another character follows a wrap, so a wrap
            // on the very last character does not count an empty line.
            if (countUpFlag) {
                H_count++;
                countUpFlag = false;
            }
            if (KINSOKU && H_count == (KINSOKU_line - 1)) {
                tmpx = (int) (tmpx + (fm.charWidth(caVal[i]) * 0.45));
                if (--KINSOKU_Count < 1) {
                    KINSOKU = false;
                }
            }
            // For the last character, end_w repeats that character's own width, so this test can
            // trip even though the character alone still fits; the inner check then draws the
            // remaining tail on the current line instead of forcing a new one.
            if (tmpx + fm.charWidth(caVal[i]) + end_w > right) {
                if (tmpx + fm.charsWidth(caVal, i, caVal.length - i) <= right) {
                    g.drawChars(caVal, i, caVal.length - i, tmpx, y);
                    tmpx = x;
                    y += fm.getHeight() + Spacing;
                    countUpFlag = true;
                } else {
                    g.drawChars(caVal, i, 1, tmpx, y);
                    tmpx = x;
                    y += fm.getHeight() + Spacing;
                    countUpFlag = true;
                }
            } else {
                g.drawChars(caVal, i, 1, tmpx, y);
                tmpx += fm.charWidth(caVal[i]);
            }
        }
        return H_count;
    }

    /**
     * Runs the same preprocessing and wrap rule as drawStringWR but draws nothing; it returns the
     * text of each line in order. The line index starts at 0 here, and a line's first character
     * creates its entry. Null gives an empty vector.
     */
    public static Vector<String> getStringWR(Graphics g, FontMetrics fm, String s, int x, int y, int w) {
        int right = x + w;
        int tmpx = x;
        int H_count = 0;
        boolean countUpFlag = false;
        Vector<String> retSTR = new Vector<String>();

        boolean KINSOKU = false;
        int KINSOKU_line = 0;
        int KINSOKU_Count = 2;

        if (s == null) {
            return retSTR;
        }
        s = doEibunWordrap(s, g, fm, x, y, w);
        s = HeadKinsoku(g, fm, s, x, y, w);
        s = delSpaceHead(g, fm, s, x, y, w);
        Vector<String> chkVec = getStringWR_old(g, fm, s, x, y, w);

        if (chkVec.size() > 1 && chkHeadKinsoku(chkVec.get(chkVec.size() - 1))) {
            KINSOKU_line = chkVec.size() - 1;
        }

        char[] caVal = new char[s.length()];
        for (int i = 0; i < caVal.length; i++) caVal[i] = s.charAt(i);
        for (int i = 0; i < caVal.length; i++) {
            int end_w = fm.charWidth(caVal[i]);
            if (caVal.length > (i + 1)) {
                end_w = fm.charWidth(caVal[i + 1]);
            }

            if (countUpFlag) {
                H_count++;
                countUpFlag = false;
            }
            if (KINSOKU && H_count == (KINSOKU_line - 1)) {
                tmpx = (int) (tmpx + (fm.charWidth(caVal[i]) * 0.45));
                if (--KINSOKU_Count < 1) {
                    KINSOKU = false;
                }
            }
            if (tmpx + fm.charWidth(caVal[i]) + end_w > right) {
                if (tmpx + fm.charsWidth(caVal, i, caVal.length - i) <= right) {
                    tmpx = x;
                    y += fm.getHeight();
                    if (retSTR.size() < H_count + 1) {
                        retSTR.add(H_count, String.valueOf(caVal[i]).toString());
                    } else {
                        retSTR.set(H_count, retSTR.get(H_count) + String.valueOf(caVal[i]).toString());
                    }
                    countUpFlag = true;
                } else {
                    tmpx = x;
                    y += fm.getHeight();
                    if (retSTR.size() < H_count + 1) {
                        retSTR.add(H_count, String.valueOf(caVal[i]).toString());
                    } else {
                        retSTR.set(H_count, retSTR.get(H_count) + String.valueOf(caVal[i]).toString());
                    }
                    countUpFlag = true;
                }
            } else {
                tmpx += fm.charWidth(caVal[i]);
                if (retSTR.size() < H_count + 1) {
                    retSTR.add(H_count, String.valueOf(caVal[i]).toString());
                } else {
                    retSTR.set(H_count, retSTR.get(H_count) + String.valueOf(caVal[i]).toString());
                }
            }

        }
        return retSTR;
    }

    /**
     * Baseline layout that does no preprocessing: it splits s into line strings with the same
     * two-character look-ahead rule, measuring characters with getCharWidth. doEibunWordrap,
     * HeadKinsoku and delSpaceHead use it to find where the lines break.
     */
    public static Vector<String> getStringWR_old(Graphics g, FontMetrics fm, String s, int x, int y, int w) {
        int right = x + w;
        int tmpx = x;
        int H_count = 0;
        boolean countUpFlag = false;
        Vector<String> retSTR = new Vector<String>();

        if (s == null) {
            return retSTR;
        }

        char[] caVal = new char[s.length()];
        for (int i = 0; i < caVal.length; i++) caVal[i] = s.charAt(i);
        for (int i = 0; i < caVal.length; i++) {
            int end_w = getCharWidth(fm, caVal[i]);
            if (caVal.length > (i + 1)) {
                end_w = getCharWidth(fm, caVal[i + 1]);
            }

            if (countUpFlag) {
                H_count++;
                countUpFlag = false;
            }
            // The tail test uses fm.charsWidth directly, so the Mac width substitution from
            // getCharWidth applies only to the single-character checks and advances.
            if (tmpx + getCharWidth(fm, caVal[i]) + end_w > right) {
                if (tmpx + fm.charsWidth(caVal, i, caVal.length - i) <= right) {
                    tmpx = x;
                    y += fm.getHeight();
                    if (retSTR.size() < H_count + 1) {
                        retSTR.add(H_count, String.valueOf(caVal[i]).toString());
                    } else {
                        retSTR.set(H_count, retSTR.get(H_count) + String.valueOf(caVal[i]).toString());
                    }
                    countUpFlag = true;
                } else {
                    tmpx = x;
                    y += fm.getHeight();
                    if (retSTR.size() < H_count + 1) {
                        retSTR.add(H_count, String.valueOf(caVal[i]).toString());
                    } else {
                        retSTR.set(H_count, retSTR.get(H_count) + String.valueOf(caVal[i]).toString());
                    }
                    countUpFlag = true;
                }
            } else {
                tmpx += getCharWidth(fm, caVal[i]);
                if (retSTR.size() < H_count + 1) {
                    retSTR.add(H_count, String.valueOf(caVal[i]).toString());
                } else {
                    retSTR.set(H_count, retSTR.get(H_count) + String.valueOf(caVal[i]).toString());
                }
            }

        }
        return retSTR;
    }

    /**
     * On a Mac, the shape characters and '%' listed in isMacExtraHalfChar are measured as an
     * ideographic space, giving them a full-width advance.
     */
    public static int getCharWidth(FontMetrics fm, char ch) {
        if (HukuyakuUtil.isMac() && isMacExtraHalfChar(ch)) {
            ch = '　';
        }
        return fm.charWidth(ch);
    }

    /**
     * Matches white and black circle, white and black diamond, white and black square, and the
     * percent sign.
     */
    public static boolean isMacExtraHalfChar(char ch) {
        return ch == 0x25CB ||
            ch == 0x25CF ||
            ch == 0x25C7 ||
            ch == 0x25C6 ||
            ch == 0x25A1 ||
            ch == 0x25A0 ||
            ch == 0x0025;
    }

    /**
     * Line splitter that applies only the alphanumeric word wrap before laying out. Unlike
     * getStringWR_old, it measures with plain fm.charWidth.
     */
    public static Vector<String> getStringWR_old_W(Graphics g, FontMetrics fm, String s, int x, int y, int w) {
        int right = x + w;
        int tmpx = x;
        int H_count = 0;
        boolean countUpFlag = false;
        Vector<String> retSTR = new Vector<String>();

        if (s == null) {
            return retSTR;
        }
        s = doEibunWordrap(s, g, fm, x, y, w);

        char[] caVal = new char[s.length()];
        for (int i = 0; i < caVal.length; i++) caVal[i] = s.charAt(i);
        for (int i = 0; i < caVal.length; i++) {
            int end_w = fm.charWidth(caVal[i]);
            if (caVal.length > (i + 1)) {
                end_w = fm.charWidth(caVal[i + 1]);
            }

            if (countUpFlag) {
                H_count++;
                countUpFlag = false;
            }
            if (tmpx + fm.charWidth(caVal[i]) + end_w > right) {
                if (tmpx + fm.charsWidth(caVal, i, caVal.length - i) <= right) {
                    tmpx = x;
                    y += fm.getHeight();
                    if (retSTR.size() < H_count + 1) {
                        retSTR.add(H_count, String.valueOf(caVal[i]).toString());
                    } else {
                        retSTR.set(H_count, retSTR.get(H_count) + String.valueOf(caVal[i]).toString());
                    }
                    countUpFlag = true;
                } else {
                    tmpx = x;
                    y += fm.getHeight();
                    if (retSTR.size() < H_count + 1) {
                        retSTR.add(H_count, String.valueOf(caVal[i]).toString());
                    } else {
                        retSTR.set(H_count, retSTR.get(H_count) + String.valueOf(caVal[i]).toString());
                    }
                    countUpFlag = true;
                }
            } else {
                tmpx += fm.charWidth(caVal[i]);
                if (retSTR.size() < H_count + 1) {
                    retSTR.add(H_count, String.valueOf(caVal[i]).toString());
                } else {
                    retSTR.set(H_count, retSTR.get(H_count) + String.valueOf(caVal[i]).toString());
                }
            }

        }
        return retSTR;
    }

    public static int drawStringWRCPlus(Graphics g, FontMetrics fm, String s, int x, int y, int w, int h) {
        return drawStringWRCPlus(g, fm, s, x, y, w, h, true);
    }

    /**
     * Draws multi-paragraph text inside a box of height h; each newline-separated part is wrapped
     * by drawStringWRC below the lines already used. Pattern.split drops trailing empty parts, and
     * empty inner parts become one space so that a blank line still takes one line. The remaining
     * height shrinks after each part, for example h=60 with 12-pixel lines and a first part of 2
     * lines leaves 36, and the loop stops once no height remains. The total line count is
     * returned.
     */
    public static int drawStringWRCPlus(Graphics g, FontMetrics fm, String s, int x, int y, int w, int h, boolean isDelHeadSpace) {
        int tempy = y;
        int temph = h;
        int lines = 0;
        String pt = "[\n]";
        Pattern pattern = Pattern.compile(pt);
        String[] splitStr = pattern.split(s);
        for (int i = 0; i < splitStr.length; i++) {
            if (splitStr[i].length() == 0) {
                splitStr[i] = " ";
            }
        }
        for (int i = 0; i < splitStr.length && 0 < temph; i++, temph = h - (tempy - y)) {
            lines += drawStringWRC(g, fm, splitStr[i], g.getColor(), x, tempy, w, temph, isDelHeadSpace);
            tempy = y + (fm.getHeight() * lines);
        }
        return lines;
    }

    /**
     * Same paragraph loop as drawStringWRCPlus, but each part goes through drawStringWRC_old,
     * which skips all preprocessing.
     */
    public static int drawStringWRCPlus_old(Graphics g, FontMetrics fm, String s, int x, int y, int w, int h) {
        int tempy = y;
        int temph = h;
        int lines = 0;
        String pt = "[\n]";
        Pattern pattern = Pattern.compile(pt);
        String[] splitStr = pattern.split(s);
        for (int i = 0; i < splitStr.length; i++) {
            if (splitStr[i].length() == 0) {
                splitStr[i] = " ";
            }
        }
        for (int i = 0; i < splitStr.length && 0 < temph; i++, temph = h - (tempy - y)) {
            lines += drawStringWRC_old(g, fm, splitStr[i], g.getColor(), x, tempy, w, temph);
            tempy = y + (fm.getHeight() * lines);
        }
        return lines;
    }

    /**
     * Draws in the graphics' current colour with leading-space removal on.
     */
    public static int drawStringWRC(Graphics g, FontMetrics fm, String s, int x, int y, int w, int h) {
        return drawStringWRC(g, fm, s, g.getColor(), x, y, w, h);
    }

    public static int drawStringWRC(Graphics g, FontMetrics fm, String s, Color cl, int x, int y, int w, int h) {
        return drawStringWRC(g, fm, s, cl, x, y, w, h, true);
    }

    /**
     * Box-limited wrap: y is the top of the box (the ascent is added for the first baseline), and
     * at most h / line height lines are drawn; for example h=50 with 12-pixel lines allows 4. The
     * colour is switched to cl for the drawing and restored afterwards. The return value counts
     * lines started, capped by the line limit.
     */
    public static int drawStringWRC(Graphics g, FontMetrics fm, String s, Color cl, int x, int y, int w, int h, boolean isDelHeadSpace) {
        if (s == null) {
            return 0;
        }
        int right = x + w;
        // Integer division already truncates, so the BigDecimal rounding leaves the value
        // unchanged; a box shorter than one line gives 0 and nothing is drawn.
        int limit_line = (new BigDecimal(h / fm.getHeight())).setScale(0, BigDecimal.ROUND_DOWN).intValue();

        int tmpx = x;
        int H_count = 1;
        Color gcolor = g.getColor();
        boolean countUpFlag = false;

        boolean KINSOKU = false;
        int KINSOKU_line = 0;
        int KINSOKU_Count = 2;

        s = doEibunWordrap(s, g, fm, x, y, w);
        // The line-start punctuation adjustment runs only when the box can hold more than one
        // line, since a single line has no continuation line to fix.
        if (limit_line > 1) {
            s = HeadKinsoku(g, fm, s, x, y, w);
        }
        if (isDelHeadSpace) {
            s = delSpaceHead(g, fm, s, x, y, w);
        }
        if (limit_line > 1) {
            Vector<String> chkVec = getStringWR_old(g, fm, s, x, y, w);
            if (chkVec.size() > 1 && chkVec.size() <= limit_line && chkHeadKinsoku(chkVec.get(chkVec.size() - 1))) {
                KINSOKU_line = chkVec.size() - 1;
            }
        }

        tmpx = x;
        y += fm.getAscent();
        g.setColor(cl);
        char[] caVal = new char[s.length()];
        for (int i = 0; i < caVal.length; i++) caVal[i] = s.charAt(i);

        // l counts completed lines and ends the loop once the box is full, so any characters
        // beyond the limit are silently not drawn.
        for (int i = 0, l = 0; i < caVal.length && l < limit_line; i++) {
            int end_w = fm.charWidth(caVal[i]);
            if (caVal.length > (i + 1)) {
                end_w = fm.charWidth(caVal[i + 1]);
            }

            if (countUpFlag) {
                H_count++;
                countUpFlag = false;
            }
            if (KINSOKU && l == (KINSOKU_line - 1)) {
                tmpx = (int) (tmpx + (fm.charWidth(caVal[i]) * 0.45));
                if (--KINSOKU_Count < 1) {
                    KINSOKU = false;
                }
            }
            if (tmpx + fm.charWidth(caVal[i]) + end_w > right) {
                if (tmpx + fm.charsWidth(caVal, i, caVal.length - i) <= right) {
                    g.drawChars(caVal, i, caVal.length - i, tmpx, y);
                    tmpx = x;
                    y += fm.getHeight();
                    countUpFlag = true;
                    l++;
                } else {
                    g.drawChars(caVal, i, 1, tmpx, y);
                    tmpx = x;
                    y += fm.getHeight();
                    countUpFlag = true;
                    l++;
                }
            } else {
                g.drawChars(caVal, i, 1, tmpx, y);
                // On a Mac, the cursor advances after the listed shape characters by a full-width
                // space, matching the widths that getStringWR_old used when it laid out the line
                // breaks.
                if (HukuyakuUtil.isMac() && isMacExtraHalfChar(caVal[i])) {
                    tmpx += fm.charWidth('　');
                } else {
                    tmpx += fm.charWidth(caVal[i]);
                }
            }
        }
        g.setColor(gcolor);
        return H_count;
    }

    /**
     * Box-limited wrap without word wrap, punctuation handling or space removal; otherwise it
     * works like drawStringWRC.
     */
    public static int drawStringWRC_old(Graphics g, FontMetrics fm, String s, Color cl, int x, int y, int w, int h) {
        if (s == null) {
            return 0;
        }
        int right = x + w;
        int limit_line = (new BigDecimal(h / fm.getHeight())).setScale(0, BigDecimal.ROUND_DOWN).intValue();
        int tmpx = x;
        int H_count = 1;
        Color gcolor = g.getColor();
        boolean countUpFlag = false;

        tmpx = x;
        y += fm.getAscent();
        g.setColor(cl);
        char[] caVal = new char[s.length()];
        for (int i = 0; i < caVal.length; i++) caVal[i] = s.charAt(i);

        for (int i = 0, l = 0; i < caVal.length && l < limit_line; i++) {
            int end_w = fm.charWidth(caVal[i]);
            if (caVal.length > (i + 1)) {
                end_w = fm.charWidth(caVal[i + 1]);
            }

            if (countUpFlag) {
                H_count++;
                countUpFlag = false;
            }
            if (tmpx + fm.charWidth(caVal[i]) + end_w > right) {
                if (tmpx + fm.charsWidth(caVal, i, caVal.length - i) <= right) {
                    g.drawChars(caVal, i, caVal.length - i, tmpx, y);
                    tmpx = x;
                    y += fm.getHeight();
                    countUpFlag = true;
                    l++;
                } else {
                    g.drawChars(caVal, i, 1, tmpx, y);
                    tmpx = x;
                    y += fm.getHeight();
                    countUpFlag = true;
                    l++;
                }
            } else {
                g.drawChars(caVal, i, 1, tmpx, y);
                tmpx += fm.charWidth(caVal[i]);
            }
        }
        g.setColor(gcolor);
        return H_count;
    }

    /**
     * Removes a space that ends up at the start of a wrapped line, so that continuation lines
     * begin flush left. A half-width space is kept when the next character is narrower than a
     * space. A full-width space is dropped, and replaced by a half-width space when the next
     * character is narrower than it. Because removing characters reflows every later line, the
     * method calls itself on the result until a pass changes nothing.
     */
    public static String delSpaceHead(Graphics g, FontMetrics fm, String s, int x, int y, int w) {
        Vector<String> chkVec = getStringWR_old(g, fm, s, x, y, w);
        String Tmpstr = "";
        for (int i = 0; i < chkVec.size(); i++) {
            if (chkVec.get(i).startsWith(" ")) {
                if (chkVec.get(i).length() > 1 && fm.charWidth(chkVec.get(i).charAt(1)) < fm.charWidth(' ')) {
                    Tmpstr += chkVec.get(i);
                } else {
                    // A leading half-width space before a normal-width character is removed; when
                    // the rest of the line still contains a space, a space is put back in front of
                    // the position found by lastIndexOf.
                    String temp = chkVec.get(i).substring(1);
                    if (temp.contains(" ")) {
                        int pos = chkVec.get(i).lastIndexOf(" ");
                        if (pos > 0) {
                            temp = (temp.substring(0, pos)) + " " + temp.substring(pos);
                        }
                    }
                    Tmpstr += temp;
                }
            } else if (chkVec.get(i).startsWith("　")) {
                if (chkVec.get(i).length() > 1 && fm.charWidth(chkVec.get(i).charAt(1)) < fm.charWidth('　')) {
                    Tmpstr += " " + chkVec.get(i).substring(1, chkVec.get(i).length());
                } else {
                    Tmpstr += chkVec.get(i).substring(1, chkVec.get(i).length());
                }
            } else {
                Tmpstr += chkVec.get(i);
            }
        }
        if (!Tmpstr.equals(s)) {
            return delSpaceHead(g, fm, Tmpstr, x, y, w);
        }
        return Tmpstr;
    }

    /**
     * Draws a single line with no wrapping. At the first character that fails the look-ahead test,
     * it draws either the whole remaining tail (if that fits) or just that one character, and then
     * stops; all later text is dropped.
     */
    public static void drawStringWOC(Graphics g, FontMetrics fm, String s, int x, int y, int w) {
        if (s == null) {
            return;
        }
        int right = x + w;
        int tmpx = x;
        int H_count = 1;
        boolean countUpFlag = false;
        boolean KINSOKU = false;
        int KINSOKU_line = 0;
        int KINSOKU_Count = 2;

        char[] caVal = new char[s.length()];
        for (int i = 0; i < caVal.length; i++) caVal[i] = s.charAt(i);
        for (int i = 0; i < caVal.length; i++) {
            if (countUpFlag) {
                H_count++;
                countUpFlag = false;
            }
            if (KINSOKU && H_count == (KINSOKU_line - 1)) {
                tmpx = (int) (tmpx + (fm.charWidth(caVal[i]) * 0.45));
                if (--KINSOKU_Count < 1) {
                    KINSOKU = false;
                }
            }
            int end_w = fm.charWidth(caVal[i]);
            if (caVal.length > (i + 1)) {
                end_w = fm.charWidth(caVal[i + 1]);
            }

            if (tmpx + fm.charWidth(caVal[i]) + end_w <= right) {
                g.drawChars(caVal, i, 1, tmpx, y);
                tmpx += fm.charWidth(caVal[i]);
            } else if (tmpx + fm.charsWidth(caVal, i, caVal.length - i) <= right) {
                g.drawChars(caVal, i, caVal.length - i, tmpx, y);
                countUpFlag = true;
                break;
            } else {
                g.drawChars(caVal, i, 1, tmpx, y);
                countUpFlag = true;
                break;
            }
        }
    }

    /**
     * Shrinks the font one point at a time from fm's size until the string is narrower than w,
     * then draws it once on one line. The work is done on a copy of g, so g's font is untouched;
     * if even 1 point is too wide, nothing is drawn.
     */
    public static void drawStringWOS(Graphics g, FontMetrics fm, String s, int x, int y, int w) {
        if (s == null) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g.create();
        int point;
        for (point = fm.getFont().getSize(); point > 0; point--) { //幅に収まるまでフォントを縮小
            g2.setFont(g2.getFont().deriveFont((float) point));
            if (g2.getFontMetrics().stringWidth(s) < w) {
                g2.drawString(s, x, y);
                break;
            }
        }
        g2.dispose();
    }

    public static boolean chkNullSp(Object obj) {
        return HukuyakuUtil.chkNullSp(obj);
    }

    public static String chkNullSpReturnEmpty(Object obj) {
        return HukuyakuUtil.chkNullSpReturnEmpty(obj);
    }

    public static String zeroToBlank(Object val) {
        return HukuyakuUtil.zeroToBlank(val);
    }

    public static boolean isNull(Object obj) {
        return HukuyakuUtil.isNull(obj);
    }

    /**
     * Draws a rounded box with a label sitting on its top border in black, starting from the left.
     */
    public static void drawRoundRectString(Graphics2D g, FontMetrics fm, BasicStroke Rbs, String s, int x, int y, int w, int h) {
        drawRoundRectString(g, fm, Rbs, s, x, y, w, h, Color.BLACK);
    }

    public static void drawRoundRectString(Graphics2D g, FontMetrics fm, BasicStroke Rbs, String s, int x, int y, int w, int h, java.awt.Color cl) {
        drawRoundRectString(g, fm, Rbs, s, x, y, w, h, cl, false);
    }

    /**
     * Draws the rounded frame with stroke Rbs, then clears a white strip on the top edge as wide
     * as the label plus one character, and prints the label over that strip. The baseline is y
     * plus about half the ascent, so the text straddles the border line. With b true the label is
     * centred; otherwise it starts one and a half character widths in from x. s must be non-empty,
     * because its first character sets the padding. g's stroke and colour are restored.
     */
    public static void drawRoundRectString(Graphics2D g, FontMetrics fm, BasicStroke Rbs, String s, int x, int y, int w, int h, java.awt.Color cl, boolean b) {
        Stroke BS = g.getStroke();
        g.setStroke(Rbs);
        g.drawRoundRect(x, y, w, h, 10, 10);
        g.setStroke(BS);
        Color bcl = g.getColor();
        int iCJ = (fm.stringWidth(s)); //白背景の幅
        iCJ = iCJ + fm.charWidth(s.charAt(0));
        if (b) {
            int BaseLineCenter = ((x + w - x) / 2) + x;
            int StringLengthHarf = (fm.stringWidth(s) + fm.charWidth(s.charAt(0))) / 2; //白背景の幅
            int start_x = BaseLineCenter - StringLengthHarf;
            g.setColor(Color.WHITE);
            g.fillRect(start_x, y - (fm.getDescent() / 2), iCJ, fm.getDescent() + 1);
            g.setColor(cl);
            drawCyuuou(g, fm, s, x, y + (fm.getAscent() - (fm.getAscent() / 2)), x + w);
        } else {
            g.setColor(Color.WHITE);
            g.fillRect(x + fm.charWidth(s.charAt(0)), y - (fm.getDescent() / 2), iCJ, fm.getDescent() + 1);
            g.setColor(cl);
            g.drawString(s, x + (fm.charWidth(s.charAt(0)) + (fm.charWidth(s.charAt(0)) / 2)), y + (fm.getAscent() - (fm.getAscent() / 2)));
        }
        g.setColor(bcl);
    }

    /**
     * Draws one line in the given colour and stroke, restoring g's previous stroke and colour
     * afterwards.
     */
    public static void drawLine(Graphics2D g, BasicStroke Rbs, Color cl, int xs, int ys, int xe, int ye) {
        Stroke BS = g.getStroke();
        Color BC = g.getColor();
        g.setColor(cl);
        g.setStroke(Rbs);
        g.drawLine(xs, ys, xe, ye);
        g.setStroke(BS);
        g.setColor(BC);
    }

    public static String cutUnderZero(String in) {
        return HukuyakuUtil.cutUnderZero(in);
    }

    /**
     * Maps the date-label setting: 1 gives the dispensing-day label, 2 the guidance-day label and
     * 3 the creation-day label; any other value or a null bean gives "".
     */
    public static String getTyouzaibi(InitSettingBean ini) {
        String retstring = "";
        if (ini != null) {
            if (ini.getTyouzaibi() == 1) {
                retstring = "調剤日";
            } else if (ini.getTyouzaibi() == 2) {
                retstring = "指導日";
            } else if (ini.getTyouzaibi() == 3) {
                retstring = "作成日";
            }
        }
        return retstring;
    }

    /**
     * Maps the person setting codes 1–4 to the pharmacist, doctor, staff and dentist labels; other
     * codes or a null bean give "".
     */
    public static String getPerson(InitSettingBean ini) {
        String retstring = "";
        if (ini != null) {
            if (ini.getPerson() == 1) {
                retstring = "薬剤師";
            } else if (ini.getPerson() == 2) {
                retstring = "医師";
            } else if (ini.getPerson() == 3) {
                retstring = "担当者";
            } else if (ini.getPerson() == 4) {
                retstring = "歯科医師";
            }
        }
        return retstring;
    }

    /**
     * Same mapping as getPerson.
     */
    public static String getPersonPharmacist(InitSettingBean ini) {
        String retstring = "";
        if (ini != null) {
            if (ini.getPerson() == 1) {
                retstring = "薬剤師";
            } else if (ini.getPerson() == 2) {
                retstring = "医師";
            } else if (ini.getPerson() == 3) {
                retstring = "担当者";
            } else if (ini.getPerson() == 4) {
                retstring = "歯科医師";
            }
        }
        return retstring;
    }

    /**
     * Monochrome printing forces black; otherwise the requested colour is set.
     */
    public static void setColor(Color cl, Graphics2D g, InitSettingBean isb) {
        if (isb.isIsPrintMono()) {
            g.setColor(Color.BLACK);
        } else {
            g.setColor(cl);
        }
    }

    public static Color getColor(Color cl, InitSettingBean isb) {
        Color COL = cl;
        if (isb.isIsPrintMono()) {
            COL = Color.BLACK;
        }
        return COL;
    }

    /**
     * Returns the baseline that vertically centres a line of text between two y values, in either
     * order. For example Y1=100, Y2=130, ascent 10 and descent 2 give 100 + (30 + 8) / 2 = 119.
     */
    public static int getCyuuouBaseLine(FontMetrics fm, int Y1, int Y2) {
        if (Y1 > Y2) {
            int tmp = Y1;
            Y1 = Y2;
            Y2 = tmp;
        }
        return Y1 + (Y2 - Y1 + fm.getAscent() - fm.getDescent()) / 2;
    }

    /**
     * [処方データから]薬剤名の文字列取得
     *
     * @param list
     * @return
     */
    public static String getYakuzaiStr(List<HukuyakuSub> list) {
        // Joins the drug names with the Japanese comma; a null or empty list gives "".
        StringBuffer result = new StringBuffer();
        for (int i = 0; list != null && i < list.size(); i++) {
            HukuyakuSub hukuyakuSub = list.get(i);
            result.append(hukuyakuSub.getYakuzaiName());
            if (i + 1 != list.size()) {
                result.append("、");
            }
        }

        return result.toString();
    }

    /**
     * [処方データから]調剤日数の文字列取得
     *
     * @param list
     * @return
     */
    public static String getTyouzaiNissuu(List<HukuyakuSub> list) {
        // Returns the largest dispensing day count among the entries as a string, "0" when there
        // is none. Each entry's text is reduced to its number part and parsed. Values below
        // 1,000,000 are rounded down to an integer. When parsing fails or the value is out of
        // range, the entry's stored numeric count is used instead. For example entries of 7 and 14
        // days give "14".
        int max = 0;

        for (int i = 0; list != null && i < list.size(); ++i) {
            HukuyakuSub hukuyakuSub = list.get(i);
            String s_value = HukuyakuUtil.getJustNumberFromString(hukuyakuSub.getTyouzainissuu());
            Integer i_value = -1;
            try {
                Float f_value = Float.valueOf(s_value);
                if (f_value != null && f_value < 1000000f) {
                    i_value = HukuyakuUtil.roundDownFloat(f_value, 0).intValue();
                }
            }
            catch (NumberFormatException e) {
                i_value = null;
            }
            if (i_value == null || i_value == -1) {
                i_value = hukuyakuSub.getTyouzainissuuNum();
            }
            if (i_value != null && i_value.intValue() > max) {
                max = i_value.intValue();
            }
        }

        return max+"";
    }

    /**
     * patientのbirthdayが与えられていればbirthdayから年齢と月数を計算し、
     * なければ与えられた年齢と現在の月を返す
     *
     * @param patient
     * @return
     */
    public static int[] getAgeAndMonth(Patient patient) {
        // Without a birthday, the stored age (0 if absent) is returned with the current calendar
        // month 1–12. This differs from the birthday path, which returns the months elapsed since
        // the last birthday.
        if (patient.getBirthday() == null) {
            int[] ai = {
                0, 0
            };
            if (patient.getAge() != null) {
                ai[0] = (patient.getAge().intValue());
            }
            ai[1] = (new GregorianCalendar()).get(Calendar.MONTH) + 1;
            return ai;
        } else {
            return getAgeAndMonth(patient.getBirthday().getTime());
        }
    }

    /**
     * Computes the completed years and the months since the last birthday for a birth date given
     * in epoch milliseconds. The year difference is reduced by one when this year's birthday has
     * not yet arrived.
     */
    public static int[] getAgeAndMonth(long inDate) {
        int[] retAges = {
            0, 0
        };
        GregorianCalendar oBday = new GregorianCalendar();
        oBday.setTimeInMillis(inDate);
        GregorianCalendar oNday = new GregorianCalendar();
        int age = oNday.get(GregorianCalendar.YEAR) - oBday.get(GregorianCalendar.YEAR);
        if (oNday.get(GregorianCalendar.MONTH) < oBday.get(GregorianCalendar.MONTH)) {
            age--;
        } else if (oNday.get(GregorianCalendar.MONTH) == oBday.get(GregorianCalendar.MONTH)) {
            if (oNday.get(GregorianCalendar.DATE) < oBday.get(GregorianCalendar.DATE)) {
                age--;
            }
        }

        // Maps each calendar month (1–12) to the months elapsed since the birth month: the birth
        // month maps to 0, and the counter wraps from 12 back to 1.
        HashMap<Integer, Integer> arMon = new HashMap<>();
        for (int i = 0, c = oBday.get(GregorianCalendar.MONTH) + 1; i < 12; i++, c++) {
            arMon.put(c, i);
            if (c == 12) {
                c = 0;
            }
        }
        int tmpmonth = arMon.get(oNday.get(GregorianCalendar.MONTH) + 1);
        retAges[1] = tmpmonth;
        // One month is taken off when the day of the month has not reached the birth day, wrapping
        // 0 to 11. For example, born on 20 March and evaluated on 10 January, January maps to 10
        // and becomes 9.
        if (oNday.get(GregorianCalendar.DATE) < oBday.get(GregorianCalendar.DATE)) {
            if (--tmpmonth < 0) {
                tmpmonth = 11;
            }
        }

        retAges[0] = age;
        retAges[1] = tmpmonth;

        return retAges;
    }

    /**
     * Looks up the product by its 12-character price code and reports whether its classification
     * text contains the generic marker character. A SQLException is logged and the check then
     * falls through to a freshly created SeihinBean.
     */
    public static boolean chkGeneric(String code12) {
        SeihinBean seihin = new SeihinBean();
        try {
            seihin = SearchSeihin.getSeihinByYakkaCd(code12);
        } catch (SQLException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (seihin.getKisei().indexOf("後") != -1) {
            return true;
        }
        return false;
    }

    /**
     * 日付を「yyyy年MM月dd日」で取得する
     *
     * @param date
     * @return
     */
    public static String toSeirekiYYYYMMDD(Date date) {
        if (date == null) {
            throw new NullPointerException();
        }
        // A new SimpleDateFormat is created on each call because instances of that class are not
        // thread-safe; the same holds for the formatters below. Each of them throws
        // NullPointerException for a null date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy'年'MM'月'dd'日'");
        return sdf.format(date);
    }

    public static String toSeirekiYYYYMMDDzs(Date date) {
        if (date == null) {
            throw new NullPointerException();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy'年'M'月'd'日'");
        return sdf.format(date);
    }

    public static String toMD(Date date) {
        if (date == null) {
            throw new NullPointerException();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("M'月'd'日'");
        return sdf.format(date);
    }

    public static String toSeirekiSlashYMD(Date date) {
        if (date == null) {
            throw new NullPointerException();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy'/'MM'/'dd");
        return sdf.format(date);
    }

    public static String toJapaneseDayOfWeek(Date date) {
        if (date == null) {
            throw new NullPointerException();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("EEE", Locale.JAPANESE);
        return sdf.format(date);
    }

    public static String toHHmm(Date date) {
        if (date == null) {
            throw new NullPointerException();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("HH':'mm");
        return sdf.format(date);
    }

    /**
     * Builds "TEL：…" and "FAX：…" from the non-blank numbers, adding the full-width two-space gap
     * only when both are present; both blank gives "".
     */
    public static String getTelAndFaxNo(UserEstablishBean userEstablish) {
        StringBuffer telAndFaxSb = new StringBuffer("");
        //TelNoの処理
        if (!chkNullSp(userEstablish.getTel())) {
            telAndFaxSb.append("TEL：");
            telAndFaxSb.append(userEstablish.getTel());
            if (!chkNullSp(userEstablish.getFax())) {
                telAndFaxSb.append("　　");
            }
        }
        //FaxNoの処理
        if (!chkNullSp(userEstablish.getFax())) {
            telAndFaxSb.append("FAX：");
            telAndFaxSb.append(userEstablish.getFax());
        }
        return telAndFaxSb.toString();
    }

    /**
     * Classifies a dosage-form code by the first digit of its decimal form: 1 is oral, 6 external,
     * 4 injection, 8 dental, and anything else returns 1. For example 1234567 gives KEIRO_NAIYOU,
     * and a negative code starts with '-' and gives 1.
     */
    public static int getKeiro(int zaikeiCd) {
        int result = 1;
        final String NAIYOU = "1";
        final String GAIYOU = "6";
        final String CHUSHA = "4";
        final String SHIKA = "8";

        String zaikeiCdStr = Integer.toString(zaikeiCd);
        if (NAIYOU.equals(zaikeiCdStr.substring(0, 1))) {
            result = PrintUtil.KEIRO_NAIYOU;
        } else if (GAIYOU.equals(zaikeiCdStr.substring(0, 1))) {
            result = PrintUtil.KEIRO_GAIYOU;
        } else if (CHUSHA.equals(zaikeiCdStr.substring(0, 1))) {
            result = PrintUtil.KEIRO_CHUSHA;
        } else if (SHIKA.equals(zaikeiCdStr.substring(0, 1))) {
            result = PrintUtil.KEIRO_SHIKA;
        }

        return result;
    }

    /**
     * Splits on newlines and concatenates the per-part line strings from getStringWR. Trailing
     * empty parts are dropped by Pattern.split, and inner empty parts become a single space so
     * that each blank line still yields a line.
     */
    public static Vector getStringWRPlus(Graphics g, FontMetrics fm, String s, int x, int y, int w) {
        int tempy = y;
        int lines = 0;
        String pt = "[\n]";
        Pattern pattern = Pattern.compile(pt);
        String[] splitStr = pattern.split(s);
        for (int i = 0; i < splitStr.length; i++) {
            if (splitStr[i].length() == 0) {
                splitStr[i] = " ";
            }
        }
        Vector V = new Vector();
        for (int i = 0; i < splitStr.length; i++) {
            Vector vt = getStringWR(g, fm, splitStr[i], x, tempy, w);
            lines += vt.size();
            tempy = y + (fm.getHeight() * lines);
            for (int k = 0; k < vt.size(); k++) {
                V.add(vt.get(k));
            }
        }
        return V;
    }

    /**
     * Splits by hand so that a trailing newline still produces a final empty part. Empty parts
     * become a full-width plus half-width space, so each blank line still gives a line entry.
     */
    public static Vector getStringWRPlus2(Graphics g, FontMetrics fm, String s, int x, int y, int w) {
        int tempy = y;
        int lines = 0;
        List<String> list = new ArrayList<String>();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '\n') {
                list.add(buf.toString());
                buf = new StringBuffer();
            } else {
                buf.append(ch);
            }
        }
        //最後の文字列も追加
        list.add(buf.toString());

        String[] splitStr = list.toArray(new String[0]);
        for (int i = 0; i < splitStr.length; i++) {
            if (splitStr[i].length() == 0) {
                splitStr[i] = "　 ";
            }
        }
        Vector V = new Vector();
        for (int i = 0; i < splitStr.length; i++) {
            Vector vt = getStringWR(g, fm, splitStr[i], x, tempy, w);
            lines += vt.size();
            tempy = y + (fm.getHeight() * lines);
            for (int k = 0; k < vt.size(); k++) {
                V.add(vt.get(k));
            }
        }
        return V;
    }

    /**
     * Draws newline-separated parts one below another with no height limit, advancing by each
     * part's line count; y is the first baseline, as in drawStringWR.
     */
    public static int drawStringWRPlus(Graphics g, FontMetrics fm, String s, int x, int y, int w) {
        int tempy = y;
        int lines = 0;
        String pt = "[\n]";
        Pattern pattern = Pattern.compile(pt);
        String[] splitStr = pattern.split(s);
        for (int i = 0; i < splitStr.length; i++) {
            if (splitStr[i].length() == 0) {
                splitStr[i] = " ";
            }
        }
        int V = 0;
        for (int i = 0; i < splitStr.length; i++) {
            int vt = drawStringWR(g, fm, splitStr[i], x, tempy, w);
            tempy += (fm.getHeight() * vt);
            V += vt;
        }
        return V;
    }

    /**
     * True only when the whole string equals one of the line-start punctuation entries.
     */
    public static boolean chkKinsoku(String chkString) {
        boolean ret = false;
        for (int i = 0; i < KINSOKU_STR.length; i++) {
            if (KINSOKU_STR[i].equals(chkString)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * True when the string begins with one of the line-start punctuation entries; used on whole
     * laid-out lines.
     */
    public static boolean chkHeadKinsoku(String chkString) {
        boolean ret = false;
        for (int i = 0; i < KINSOKU_STR.length; i++) {
            if (chkString.startsWith(KINSOKU_STR[i])) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Keeps closing punctuation off the start of a line. When line i (from the second line on)
     * starts with such a character, a full-width space is inserted before the last character of
     * the line above. That character is pushed down, so it precedes the punctuation on the next
     * line. The text is laid out again and scanned from the second line until a full pass finds no
     * such line. Single-line text is returned unchanged.
     */
    public static String HeadKinsoku(Graphics g, FontMetrics fm, String s, int x, int y, int w) {
        Vector<String> chkVec = getStringWR_old(g, fm, s, x, y, w);
        if (chkVec.size() > 1) {
            //行頭禁則文字を見つけたら2行目から調べ直す
            search:
            while (true) {
                for (int i = 1; i < chkVec.size(); i++) {
                    if (chkHeadKinsoku(chkVec.get(i))) {
                        StringBuilder sb = new StringBuilder();
                        for (int z = 0; z < chkVec.size(); z++) {
                            if (z == i - 1) {
                                StringBuilder tmpsb = new StringBuilder(chkVec.get(z));
                                tmpsb.insert(tmpsb.length() - 1, "　");
                                sb.append(tmpsb.toString());
                            } else {
                                sb.append(chkVec.get(z));
                            }
                        }
                        chkVec = getStringWR_old(g, fm, sb.toString(), x, y, w);
                        continue search;
                    }
                    if (i + 1 >= chkVec.size()) {
                        break search;
                    }
                }
            }
        }

        StringBuilder sbret = new StringBuilder();
        for (int z = 0; z < chkVec.size(); z++) {
            sbret.append(chkVec.get(z));
        }
        return sbret.toString();
    }

    /**
     * A missing uneven-dose flag is treated as 0.
     */
    public static int getFixedFukintou(Hukuyaku huk) {
        Integer flag = huk.getFukintou();
        if (flag == null) {
            return 0;
        }
        return flag.intValue();
    }

    /**
     * True when the string contains at least two consecutive ASCII letters or digits.
     */
    public static boolean chkEibunWordrap(String in) {
        Matcher mc = EibunP.matcher(in);
        return mc.find();
    }

    public static boolean getEibunWordrapWord(String in) {
        Matcher mc1 = EibunPSingle.matcher(in);
        return mc1.matches();
    }

    /**
     * Returns the start offset of each two-character match, so a single run of "ABCD" yields 0 and
     * 2, not one entry.
     */
    public static Vector<Integer> getEibunWordrapStartIndex(String in) {
        Vector<Integer> retInt = new Vector<Integer>();
        Matcher mc2 = EibunP.matcher(in);
        while (mc2.find()) {
            retInt.add(mc2.start());
        }
        return retInt;
    }

    /**
     * Returns each alphanumeric run as an {inclusive start, inclusive end} pair. Each
     * two-character match is extended forward one character at a time while the characters stay
     * alphanumeric. Matches that begin inside a run already recorded are skipped via old_chk; for
     * "ABCDE", the match at 2 is skipped because it falls inside the run ending at 4.
     */
    public static Vector<Integer[]> getEibunWordrapIndexs(String in) {
        Vector<Integer[]> retInt = new Vector<Integer[]>();
        Matcher mc = EibunP.matcher(in);
        Integer old_chk = -1;
        while (mc.find()) {
            Integer[] tmpi = new Integer[2];
            tmpi[0] = mc.start();
            if (tmpi[0].intValue() < old_chk.intValue()) {
                continue;
            }
            boolean suuchi_nomi = true;//数値の後で切れているか
            boolean eisuunomi_tango = false;//英数だけの単語か
            if (tmpi[0].intValue() > 0) {
                if (String.valueOf(in.charAt(tmpi[0].intValue() - 1)).toString().equals(" ") ||
                    String.valueOf(in.charAt(tmpi[0].intValue() - 1)).toString().equals("　")) {
                    eisuunomi_tango = true;
                }
            } else {
                eisuunomi_tango = true;
            }
            for (int i = tmpi[0].intValue(); i < in.length(); i++) {
                if (getEibunWordrapWord(String.valueOf(in.charAt(i)).toString())) {
                    tmpi[1] = i;
                    old_chk = i;
                } else {
                    break;
                }
            }

            if (tmpi[1].intValue() < in.length() - 1) {
                if (!String.valueOf(in.charAt(tmpi[1].intValue() + 1)).toString().equals(" ") &&
                    !String.valueOf(in.charAt(tmpi[1].intValue() + 1)).toString().equals("　")) {
                    eisuunomi_tango = false;
                }
            }
            if (eisuunomi_tango || suuchi_nomi) {
                retInt.add(tmpi);
            }
        }
        return retInt;
    }

    /**
     * Entry point for word wrap that allows the first word to be exempted when it cannot fit on a
     * line.
     */
    public static String doEibunWordrap(String in, Graphics g, FontMetrics fm, int x, int y, int w) {
        return doEibunWordrap(in, g, fm, x, y, w, false);
    }

    /**
     * Moves alphanumeric words that straddle a line break onto the next line by inserting
     * half-width spaces before them, then calls itself on the new text to handle the next
     * straddling word. Example with 10-pixel characters, 5-pixel spaces and w=100: in
     * "あいうえおかきくけABCD", the first line ends after 'A' and the run spans 9–12. Two spaces go before
     * 'A', and the next layout puts "ABCD" at the start of line two. Words too wide to fit even
     * alone are left split.
     */
    public static String doEibunWordrap(String in, Graphics g, FontMetrics fm, int x, int y, int w, boolean bNOT_FIRST) {
        Vector<Integer[]> ewVec = getEibunWordrapIndexs(in);
        boolean Ewordrap = false;
        StringBuilder SB = new StringBuilder(in);
        int SPlen = fm.stringWidth(" ");
        boolean FirstEchk = false;

        String tmpStrc = "";//先頭が英文かどうか
        if (in.length() > 0) {
            // The first token, cut at commas, periods, spaces and the Japanese comma and period,
            // decides whether the text starts with an alphanumeric word.
            String[] tmps = in.split("[\\,||\\.||、||。||' '||'　']");
            if (tmps.length > 0) {
                tmpStrc = tmps[0];
            }
        }
        if (!bNOT_FIRST) {
            FirstEchk = chkEibunWordrap(tmpStrc);//先頭が英文かどうか
        }
        if (ewVec.size() > 0) {
            //改行位置を調べる
            Vector<String> chkVec = getStringWR_old(g, fm, in, x, y, w);
            // Holds the cumulative character offset at which each laid-out line ends.
            int[] kaigyou = new int[chkVec.size()];
            int old_index = 0;
            for (int i = 0; i < chkVec.size(); i++) {
                kaigyou[i] = chkVec.get(i).length() + old_index;
                old_index = kaigyou[i];
            }
            if (chkVec.size() > 1) {
                //単語より大きいスペースがあるか調べる。
                words:
                for (int i = 0; i < ewVec.size(); i++) {
                    Integer[] ewTmp = ewVec.get(i);
                    int tango_length = ewTmp[1].intValue() - (ewTmp[0].intValue() + 1);
                    int line_max_length = w;
                    int tango_length_fm = 0;
                    if (tango_length > 0) {
                        tango_length_fm = fm.stringWidth(in.substring(ewTmp[0].intValue(), ewTmp[1].intValue() + 1));
                    }
                    // An oversized word at the very start is skipped once instead of ending the
                    // search, so later words can still be wrapped.
                    if (FirstEchk && i == 0 && tango_length_fm + SPlen > line_max_length) {
                        //行頭の英単語が1行に収まらない場合はそのまま
                        FirstEchk = false;
                        continue;
                    }

                    for (int k = 0; k < (kaigyou.length) - 1; k++) {
                        // A break falls inside the word when the last character of line k lies
                        // between the word's first character and just before its last.
                        if (kaigyou[k] - 1 >= ewTmp[0].intValue() &&
                            kaigyou[k] - 1 < ewTmp[1].intValue()) {
                            if (tango_length_fm + SPlen > line_max_length) {
                                break words;
                            }
                            //単語の長さ＋１文字分を足して w の指定範囲を越えない限り単語として、入れる。
                            String SPACES = "";
                            //先頭から何文字分か改行のあるところの手前まで
                            int AFURE_len = kaigyou[k] - ewTmp[0].intValue();
                            int needSPlen = fm.stringWidth(in.substring(ewTmp[0].intValue(), kaigyou[k]));
                            // Adds roughly enough spaces to cover the width of the word's part on
                            // the current line, but never so many that the word plus the spaces
                            // would be wider than w.
                            for (int sp = 0; sp < needSPlen; sp += SPlen) {
                                if (tango_length_fm + fm.stringWidth(SPACES) + SPlen <= line_max_length) {
                                    SPACES += " ";
                                } else {
                                    break;
                                }
                            }
                            SB.insert(ewTmp[0].intValue(), SPACES);
                            Ewordrap = true;
                            break;
                        }
                    }
                    if (Ewordrap) {
                        return doEibunWordrap(SB.toString(), g, fm, x, y, w, true);
                    }
                }
            }
        } else if (Ewordrap) {
            SB = new StringBuilder(doEibunWordrap(SB.toString(), g, fm, x, y, w, true));
        }
        return SB.toString();
    }

    /**
     * 画像表示
     *
     * @param image
     * @param x
     * @param y
     * @param w
     * @param h
     * @param observer
     * @param g
     */
    public static void drawImage(BufferedImage image, int x, int y, int w, int h, ImageObserver observer, Graphics g) {
        // Draws an image centred in the box. It is drawn at natural size when it is smaller in
        // both dimensions; otherwise it is scaled, keeping its aspect ratio, to fit the tighter
        // dimension. For example, a 400×400 image in a 200×100 box has width ratio 0.5 and height
        // ratio 0.25, so it scales by height to 100×100 and is drawn 50 pixels in.
        int width = w, height = h;

        int newW = image.getWidth();
        int newH = image.getHeight();

        double dw = width / (double) newW;
        double dh = height / (double) newH;
        if (newW < w && newH < h) {
            int nx = (w - newW) / 2;
            int ny = (h - newH) / 2;
            g.drawImage(image, x + nx, y + ny, null);
            return;
        }
        if (dw > dh) {
            // A -1 tells getScaledSize which side to derive from the other.
            width = -1;
        } else {
            height = -1;
        }

        int[] newRect = getScaledSize(image.getWidth(), image.getHeight(), width, height);

        int neox = (w - newRect[0]) / 2;
        int neoy = (h - newRect[1]) / 2;
        g.drawImage(image, x + neox, y + neoy, newRect[0], newRect[1], observer);
    }

    /**
     * Scales by the target height when nWidth is negative, and by the target width otherwise; the
     * derived side is truncated toward zero.
     */
    public static int[] getScaledSize(int iWidth, int iHeight, int nWidth, int nHeight) {
        int[] result = {
            0, 0
        };

        if (nWidth < 0) {
            float rate = nHeight / (float) iHeight;
            result[0] = (int) (iWidth * rate);
            result[1] = nHeight;
        } else {
            float rate = nWidth / (float) iWidth;
            result[0] = nWidth;
            result[1] = (int) (iHeight * rate);
        }

        return result;
    }

    /**
     * Truncates strings of five or more characters to their first four, so "12345" becomes "1234"
     * while "1234" is returned as is; a null input throws.
     */
    public static String cutFootInt(String in) {
        if (in.length() >= 5) {
            in = in.substring(0, 4);
        }
        return in;
    }

    /**
     * usageの回数判定。
     * @param usageCode
     * @return 回数だった場合true、それ以外の場合false
     */
    public static boolean isKaisuuUsage(String usageCode) {
        // The code is first resolved to its usage id through the database, and when no row is
        // found the raw code is kept. Usages whose id starts with 0, d or w, ignoring case, count
        // as per-time usages; a SQLException is logged and the raw code is used.
        usageCode = (usageCode == null ? "" : usageCode);
        try {
            UsageBean usage = UsageDAO.selectUsageByCode(usageCode);
            if (usage != null) usageCode = usage.getIdUsage();
        } catch (SQLException ex) {
            Logger.getLogger(PrintUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
        String check = usageCode.toLowerCase();
        if (check.startsWith("0") ||
            check.startsWith("d") ||
            check.startsWith("w")) {
            return true;
        }
        return false;
    }

    /**
     * usageの日数印字しない判定。
     * @param usageCode
     * @return 日数を印字しない場合true、それ以外の場合false
     */
    public static boolean isNotPrintNissuuUsage(String usageCode) {
        // Ids starting with e or x mark usages whose day count is not printed, using the same
        // lookup and fallback as isKaisuuUsage.
        usageCode = (usageCode == null ? "" : usageCode);
        try {
            UsageBean usage = UsageDAO.selectUsageByCode(usageCode);
            if (usage != null) usageCode = usage.getIdUsage();
        } catch (SQLException ex) {
            Logger.getLogger(PrintUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
        String check = usageCode.toLowerCase();
        if (check.startsWith("e") ||
            check.startsWith("x")) {
            return true;
        }
        return false;
    }

    /**
     * usageの用量印字しない判定。
     * @param usageCode
     * @return 用量を印字しない場合true、それ以外の場合false
     */
    public static boolean isNotPrintYouryou(String usageCode) {
        // Ids starting with v, w or x mark usages whose dose is not printed, using the same lookup
        // and fallback.
        usageCode = (usageCode == null ? "" : usageCode);
        try {
            UsageBean usage = UsageDAO.selectUsageByCode(usageCode);
            if (usage != null) usageCode = usage.getIdUsage();
        } catch (SQLException ex) {
            Logger.getLogger(PrintUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
        String check = usageCode.toLowerCase();
        if (check.startsWith("v") ||
            check.startsWith("w") ||
            check.startsWith("x")) {
            return true;
        }
        return false;
    }

    /**
     * 剤型の作成
     *
     * @param sub
     * @return
     */
    public static String getZaikeiString(HukuyakuSub sub) {
        return HukuyakuUtil.getZaikeiString(sub);
    }

    /**
     * 処方データから分量、剤形名の取得
     */
    public static String getPocketBookKakkonai(HukuyakuSub sub){
        // Builds the parenthesised amount for the pocket book. It uses the dose followed by the
        // dosage-form name when both are present, the dose alone when there is no form name, or
        // the alternate dose text when the dose is blank or "0". The text is wrapped in half-width
        // parentheses, or "" when nothing applies.
        String kakkonai="";
        //分量の「０」はセットしない
        String youryou = PrintUtil2.cutUnderZero(PrintUtil2.chkNullSpReturnEmpty(sub.getYouryou()));

        if(youryou.equals("")==false && !youryou.equals("0") && sub.getZaikeimei().equals("")==false){
            kakkonai=youryou+sub.getZaikeimei();
        }else if(youryou.equals("")==false && !youryou.equals("0")){
            kakkonai=youryou;
        }else if(sub != null && !PrintUtil2.chkNullSpReturnEmpty(sub.getYouryouranhyouki()).equals("")){
            kakkonai= PrintUtil2.chkNullSpReturnEmpty(sub.getYouryouranhyouki());
        }
        //括弧を付ける
        if(kakkonai.equals("")==false) kakkonai="("+kakkonai+")";
        return kakkonai;
    }

    /**
     * Takes the column's left and right edges from Vx at index asaban and asaban + 1.
     */
    public static void asakaraneruranDraw(Graphics2D g,int asaban,String TmpYouhou,Hukuyaku hukuyaku, Vector<Float> Vx, int y, InitSettingBean iniseting, Color enableColor) {
        asakaraneruranDraw(g,TmpYouhou, hukuyaku, Vx.get(asaban).intValue(), Vx.get(asaban+1).intValue(), y, iniseting, enableColor);
    }
    public static void asakaraneruranDraw(Graphics2D g,
        String TmpYouhou,Hukuyaku hukuyaku, int x_left, int x_right, int y,
        InitSettingBean iniseting, Color enableColor){
        // In the branch where isFuksys holds and the uneven flag is not 1, flag 0 prints a circle
        // for a dose slot and flag 2 prints the dose itself. Otherwise, the dose is printed
        // whenever present. In both branches, an empty slot gets the configured per-dose text when
        // the per-dose setting is off; in the first branch this also requires flag 2. The colour
        // change to enableColor comes after the draw, so it only affects later drawing on g.
        if(HukuyakuUtil.isFuksys() && PrintUtil2.getFixedFukintou(hukuyaku)!=1){
            if(TmpYouhou.length()>0){
                if(PrintUtil2.getFixedFukintou(hukuyaku)==0){
                    PrintUtil2.drawCyuuouC(g,"○", x_left, y, x_right);
                    if(enableColor != null) PrintUtil2.setColor(enableColor, g,iniseting);
                }else if(PrintUtil2.getFixedFukintou(hukuyaku)==2){
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.cutUnderZero(TmpYouhou),x_left, y, x_right);
                    if(enableColor != null) PrintUtil2.setColor(enableColor, g,iniseting);
                }
            }else{
                //●に関して
                if(!iniseting.isIsIkkairyou() && PrintUtil2.getFixedFukintou(hukuyaku)==2)
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.chkNullSpReturnEmpty(iniseting.getIkkairyou()),x_left, y, x_right);
            }
        }else{
            if(TmpYouhou.length()>0){
                PrintUtil2.drawCyuuouC(g,PrintUtil2.cutUnderZero(TmpYouhou), x_left, y, x_right);
                if(enableColor != null) PrintUtil2.setColor(enableColor, g,iniseting);
            }else{
                //●に関して
                if(!iniseting.isIsIkkairyou()) 
                    PrintUtil2.drawCyuuouC(g, PrintUtil2.chkNullSpReturnEmpty(iniseting.getIkkairyou()),x_left, y, x_right);
            }
        }
    }

    /**
     * 表示文字列を戻す
     * 0:メイン,1:サイド
     */
    public static String[] getInjectionMainSideString(CyuushayakuShohouCyuushashohouSub cscs) {
        // Marks the main line with a filled circle when the route contains the half-width or
        // full-width "main" text, or marks the side line when it contains the side-tube text. Both
        // values of the main flag lead to the same route test; a null flag or a blank route leaves
        // both markers hollow. Index 0 is the main label, index 1 the side label.
        final String HALFWIDTH_MAIN = "ﾒｲﾝ";
        final String FULLWIDTH_MAIN = "メイン";
        final String FULLWIDTH_SIDE = "側管";
        String strMain = "○メイン", strSide = "○サイド";

        if (cscs.getIsMain() != null) {
            if (cscs.getIsMain() != null && cscs.getIsMain().intValue() == 1) {
                String yakuzaiRoute = cscs.getRoute();
                if (!PrintUtil2.chkNullSp(yakuzaiRoute)) {
                    if (yakuzaiRoute.indexOf(HALFWIDTH_MAIN) > -1 || yakuzaiRoute.indexOf(FULLWIDTH_MAIN) > -1) {
                        strMain = "●メイン";
                        strSide = "○サイド";
                    } else if (yakuzaiRoute.indexOf(FULLWIDTH_SIDE) > -1) {
                        strMain = "○メイン";
                        strSide = "●サイド";
                    }
                }
            } else {
                String yakuzaiRoute = cscs.getRoute();
                if (!PrintUtil2.chkNullSp(yakuzaiRoute)) {
                    if (yakuzaiRoute.indexOf(HALFWIDTH_MAIN) > -1 || yakuzaiRoute.indexOf(FULLWIDTH_MAIN) > -1) {
                        strMain = "●メイン";
                        strSide = "○サイド";
                    } else if (yakuzaiRoute.indexOf(FULLWIDTH_SIDE) > -1) {
                        strMain = "○メイン";
                        strSide = "●サイド";
                    }
                }
            }
        }
        return new String[]{strMain, strSide};
    }

    /**
     * 表示文字列を戻す
     * * @return　0:メイン,1:サイド
     */
    public static String[] getInjectionMainSideString(CyuushaHanyouShohouCyuushaHanyouSub cscs) {
        // Same marking rules as the other overload, applied to the general-purpose injection
        // record through its getMain flag.
        final String HALFWIDTH_MAIN = "ﾒｲﾝ";
        final String FULLWIDTH_MAIN = "メイン";
        final String FULLWIDTH_SIDE = "側管";
        String strMain = "○メイン", strSide = "○サイド";

        if (cscs.getMain() != null) {
            if (cscs.getMain() != null && cscs.getMain().intValue() == 1) {
                String yakuzaiRoute = cscs.getRoute();
                if (!PrintUtil2.chkNullSp(yakuzaiRoute)) {
                    if (yakuzaiRoute.indexOf(HALFWIDTH_MAIN) > -1 ||
                        yakuzaiRoute.indexOf(FULLWIDTH_MAIN) > -1) {
                        strMain = "●メイン";
                        strSide = "○サイド";
                    } else if (yakuzaiRoute.indexOf(FULLWIDTH_SIDE) > -1) {
                        strMain = "○メイン";
                        strSide = "●サイド";
                    }
                }
            } else {
                String yakuzaiRoute = cscs.getRoute();
                if (!PrintUtil2.chkNullSp(yakuzaiRoute)) {
                    if (yakuzaiRoute.indexOf(HALFWIDTH_MAIN) > -1 ||
                        yakuzaiRoute.indexOf(FULLWIDTH_MAIN) > -1) {
                        strMain = "●メイン";
                        strSide = "○サイド";
                    } else if (yakuzaiRoute.indexOf(FULLWIDTH_SIDE) > -1) {
                        strMain = "○メイン";
                        strSide = "●サイド";
                    }
                }
            }
        }
        return new String[]{strMain, strSide};
    }

    /**
     * 後ろから見て最初のメインのﾚｺｰﾄﾞ、なければ先頭のﾚｺｰﾄﾞだけを残す
     * @param subList
     * @return
     */
    public static ArrayList<CyuushayakuShohouCyuushashohouSub> getMain0List(List<CyuushayakuShohouCyuushashohouSub> subList) {
        // Walks backwards from the last element down to index 1, removing each non-main record
        // until a main one is found, which then becomes the only element. If none of those is
        // main, only the first element remains, whatever its flag. For example [a, b(main), c]
        // gives [b], and an empty list stays empty.
        ArrayList<CyuushayakuShohouCyuushashohouSub> rp0List = new ArrayList<CyuushayakuShohouCyuushashohouSub>(subList);
        for (int i = rp0List.size(); i > 1; i--) {
            CyuushayakuShohouCyuushashohouSub cscs = rp0List.get(i - 1);
            if (cscs != null) {
                if (cscs.getIsMain() != null && cscs.getIsMain().intValue() == 1) {
                    rp0List.clear();
                    rp0List.add(cscs);
                    break;
                }
            }
            rp0List.remove(i - 1);
        }
        return rp0List;
    }

    /**
     * Formats "number. name（colour）". The number is omitted when blank, and the full-width
     * parentheses appear only when a colour is set.
     */
    public static String createNoYakuzaiIroString(HukuyakuSub sub) {
        StringBuffer yakNameBuf = new StringBuffer();
        if (!chkNullSp(sub.getNoNum())) {
            yakNameBuf.append(sub.getNoNum().toString());
        }
        yakNameBuf.append(". ");//半角sp
        String yakuzaiIRO = chkNullSpReturnEmpty(sub.getIro());
        if (yakuzaiIRO.length() > 0) {
            yakuzaiIRO = "（" + yakuzaiIRO + "）";
        }
        yakNameBuf.append(chkNullSpReturnEmpty(sub.getYakuzaiName()));
        yakNameBuf.append(yakuzaiIRO);

        return yakNameBuf.toString();
    }

    /**
     * 参照ﾌﾟﾘﾝﾀを使用するか
     * @return　使用するtrue
     */
    public static boolean isPrintDef() {
        // Reads the setting for using the reference printer; a SQLException is logged and the
        // result is false.
        boolean isPrintDef = false;
        try {
            isPrintDef = InitSettingDAO.select().isIsPrintDef();
        } catch (SQLException ex) {
            Logger.getLogger(PrintUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
        return isPrintDef;
    }
}
