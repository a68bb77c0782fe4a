/*
 * Supplies static helpers for a Swing desktop program that keeps its data in an embedded Derby
 * database through JPA. The helpers cover number parsing that accepts fullwidth digits and commas,
 * list intersection and union, sorting of table rows, date, CSV and decimal formatting, and
 * management of the internal frames on a JDesktopPane. Most numeric conversions work in two steps:
 * a canTo* regex check decides whether text is numeric, then strTo* converts it through
 * ReadSeihin.multiAlphabetToAscii, and the row comparators and isNumberOnly build on those same
 * checks. Frame helpers climb the component parent chain to the nearest JDesktopPane, then hide,
 * remove, select or query its JInternalFrames, and MainMenuIFrame is the frame that stays. Several
 * platform flags are computed on first call from system properties, environment variables or
 * marker files under the working directory, then cached in static Boolean fields, so later changes
 * to those sources go unseen until restart.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseWheelEvent;
import java.beans.PropertyVetoException;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URISyntaxException;
import java.net.URL;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Doctor;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakuzai2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.DoctorJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakuzai2JpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.MainMenuIFrame;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.UseMenuIFrame;

import org.apache.commons.codec.binary.Base64;

public class HukuyakuUtil {
    //ﾀｲﾄﾙ用ﾊﾞｰｼﾞｮﾝ
    public static final String STR_TITLE_VERSION = "2018年3月版";

    /**
     * Built on the first call to getJpaNoChacheHintMap and then shared by every caller, so a
     * caller that modifies the returned map changes the hints for all later users.
     */
    private static Map jpaHintMap = null;

    /**
     * Returns the same map instance on every call. Its two EclipseLink query hints ask for a
     * refresh from the database and skip the shared-cache lookup, so query results reflect rows
     * written outside the current persistence context.
     */
    public static Map getJpaNoChacheHintMap() {
        if (jpaHintMap == null) {
            jpaHintMap = new HashMap();
            jpaHintMap.put("eclipselink.refresh", "True");

            jpaHintMap.put("eclipselink.cache-usage", "DoNotCheckCache");
        }
        return jpaHintMap;
    }

    /**
     * Loads the Derby embedded driver by class name, then opens and immediately closes a
     * connection to HukuyakuDB. The result is true only when both steps succeed; each checked
     * failure shown is logged at SEVERE and yields false.
     */
    public static boolean checkDBConnect() {
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            DriverManager.getConnection("jdbc:derby:HukuyakuDB").close();
            return true;
        } catch (SQLException ex) {
            Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
        return false;
    }

    /**
     * 引数の親のcontainerからﾌﾚｰﾑを取得
     */
    public static Frame getParentFrame(Component comp) {
        // The walk starts at the parent, so comp itself is never returned even when it is a Frame.
        // The result is the nearest Frame ancestor, or null when the chain ends first.
        Component pComp = comp.getParent();
        while (pComp != null) {
            if (pComp instanceof Frame) {
                return (Frame) pComp;
            }
            pComp = pComp.getParent();
        }
        return null;
    }

    /**
     * 引数の親のcontainerからJDesktopPaneを取得
     */
    public static JDesktopPane getParentDesktopPane(Component comp) {
        // The same walk as getParentFrame, but it stops at the nearest JDesktopPane. Callers such
        // as showMainMenu and isVisibleTargetClass treat null as nothing to act on.
        Component pComp = comp.getParent();
        while (pComp != null) {
            if (pComp instanceof JDesktopPane) {
                return (JDesktopPane) pComp;
            }
            pComp = pComp.getParent();
        }
        return null;
    }

    /**
     * sql用sanitize
     */
    public static String sqlSanitize(String target) {
        // Delegates with sanitizeWildCard true, so '%' and '_' are escaped as well as quotes and
        // backslashes.
        return sqlSanitize(target, true);
    }

    /**
     * sql用sanitize
     */
    public static String sqlSanitize(String target, boolean sanitizeWildCard) {
        // null and "" come back unchanged. Backslashes are doubled before the wildcard escapes
        // run, so the backslashes added in front of % and _ are not doubled again. Each
        // replacement string yields two literal backslashes, so a'b\c_d% becomes a''b\\c\\_d\\%.
        if (target != null && !target.equals("")) {
            String result = target;

            result = result.replaceAll("'", "''");
            result = result.replaceAll("\\\\", "\\\\\\\\");
            if (sanitizeWildCard) {
                result = result.replaceAll("%", "\\\\\\\\%");
                result = result.replaceAll("_", "\\\\\\\\_");
            }
            return result;
        }
        return target;
    }

    /**
     * sql用sanitize
     */
    public static String sqlSanitizeWithoutUnderbar(String target, boolean sanitizeWildCard) {
        // Same steps as sqlSanitize, except that '_' is never escaped, even when sanitizeWildCard
        // is true. Only '%' gets the two-backslash prefix.
        if (target != null && !target.equals("")) {
            String result = target;

            result = result.replaceAll("'", "''");
            result = result.replaceAll("\\\\", "\\\\\\\\");
            if (sanitizeWildCard) {
                result = result.replaceAll("%", "\\\\\\\\%");

            }
            return result;
        }
        return target;
    }

    /**
     * Intersects the lists by concatenating them, sorting, and keeping a value when it fills a run
     * as long as the number of lists. A count of copies only means "present in every list" when no
     * single list holds the same value twice. Example: [[1,2,3],[2,3],[3,5]] gives temp
     * [1,2,2,3,3,3,5]. At 2 the run breaks at a 3, while 3 fills three places, so the result is
     * [3].
     */
    public static List<Integer> getAndI(List<List<Integer>> listsList) {
        List<Integer> temp = new ArrayList<Integer>();

        for (int i = 0; i < listsList.size(); i++) {
            temp.addAll(listsList.get(i));
        }

        Collections.sort(temp, new Comparator<Integer>() {

            @Override
            public int compare(Integer i1, Integer i2) {
                return i1.compareTo(i2);
            }
        });

        //0か1つしかﾘｽﾄがない場合
        if (listsList.size() < 2) {
            return temp;
        }

        List<Integer> result = new ArrayList<Integer>();
        for (int i = 0; i < temp.size(); i++) {
            Integer rec = temp.get(i);
            boolean isNot = false;
            // j scans the listsList.size()-1 positions after i. Running past the end of temp means
            // too few copies remain for rec to be in every list.
            for (int j = i + 1; j < listsList.size() + i; j++) {
                if (j >= temp.size()) {
                    isNot = true;
                    break;
                }
                if (!temp.get(j).equals(rec)) {
                    isNot = true;
                    break;
                }
            }
            if (!isNot) {
                result.add(rec);
                // Jumps past the rest of the run so the same value is not tested again from a
                // later position; the loop's own i++ finishes the jump.
                i += listsList.size() - 1;
                continue;
            }

        }

        return result;

    }

    /**
     * The same algorithm as getAndI, applied to strings in String natural order.
     */
    public static List<String> getAndS(List<List<String>> listsList) {
        List<String> temp = new ArrayList<String>();

        for (int i = 0; i < listsList.size(); i++) {
            temp.addAll(listsList.get(i));
        }

        Collections.sort(temp, new Comparator<String>() {

            @Override
            public int compare(String i1, String i2) {
                return i1.compareTo(i2);
            }
        });

        //0か1つしかﾘｽﾄがない場合
        if (listsList.size() < 2) {
            return temp;
        }

        List<String> result = new ArrayList<String>();
        for (int i = 0; i < temp.size(); i++) {
            String rec = temp.get(i);
            boolean isNot = false;
            for (int j = i + 1; j < listsList.size() + i; j++) {
                if (j >= temp.size()) {
                    isNot = true;
                    break;
                }
                if (!temp.get(j).equals(rec)) {
                    isNot = true;
                    break;
                }
            }
            if (!isNot) {
                result.add(rec);
                i += listsList.size() - 1;
                continue;
            }

        }

        return result;

    }

    /**
     * The same algorithm, but sorting uses patientCd while run detection uses Patient.equals. A
     * run is found only when equal patients sort next to each other.
     */
    public static List<Patient> getAndP(List<List<Patient>> listsList) {
        List<Patient> temp = new ArrayList<Patient>();

        for (int i = 0; i < listsList.size(); i++) {
            temp.addAll(listsList.get(i));
        }

        Collections.sort(temp, new Comparator<Patient>() {

            @Override
            public int compare(Patient p1, Patient p2) {
                Integer i1 = p1.getPatientCd();
                Integer i2 = p2.getPatientCd();
                // A null code compares as 0, so such patients sort among those whose code is 0.
                if (i1 == null) {
                    i1 = 0;
                }
                if (i2 == null) {
                    i2 = 0;
                }
                return i1.compareTo(i2);
            }
        });

        //0か1つしかﾘｽﾄがない場合
        if (listsList.size() < 2) {
            return temp;
        }

        List<Patient> result = new ArrayList<Patient>();
        for (int i = 0; i < temp.size(); i++) {
            Patient rec = temp.get(i);
            boolean isNot = false;
            for (int j = i + 1; j < listsList.size() + i; j++) {
                if (j >= temp.size()) {
                    isNot = true;
                    break;
                }
                if (!temp.get(j).equals(rec)) {
                    isNot = true;
                    break;
                }
            }
            if (!isNot) {
                result.add(rec);
                i += listsList.size() - 1;
                continue;
            }

        }

        return result;

    }

    /**
     * 接続されたﾌﾟﾘﾝﾀを取得する
     */
    public static String[] getPrinterNames() {
        // Asks for print services that accept a Printable through the service-formatted flavor;
        // the null attribute set adds no further filter. The array is empty when no such printer
        // is found.
        PrintService ps[] = PrintServiceLookup.lookupPrintServices(DocFlavor.SERVICE_FORMATTED.PRINTABLE, null);

        String[] strs = new String[ps.length];

        for (int i = 0; i < ps.length; i++) {
            PrintService printService = ps[i];
            strs[i] = printService.getName();
        }

        return strs;

    }

    /**
     * Splits on commas outside double quotes. Each quote only toggles the flag and is dropped, so
     * a doubled "" inside a quoted field vanishes instead of yielding one quote. Example:
     * a,"b,c",d gives [a, b,c, d]. The last field is always added, so "" gives one empty field and
     * a trailing comma gives a trailing empty field.
     */
    public static String[] parseCsvStr(String str) {
        List<String> list = new ArrayList<String>();
        boolean dqFlag = false;//二重引用符で囲まれているか
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch == '"') {
                dqFlag = dqFlag ? false : true;
            } else if (!dqFlag && ch == ',') {
                list.add(buf.toString());
                buf = new StringBuffer();
            } else {
                buf.append(ch);
            }
        }
        list.add(buf.toString());
        return list.toArray(new String[0]);
    }

    /**
     * The same quote handling as parseCsvStr, splitting on tab characters instead of commas.
     */
    public static String[] parseTsvStr(String str) {
        List<String> list = new ArrayList<String>();
        boolean dqFlag = false;//二重引用符で囲まれているか
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            if (ch == '"') {
                dqFlag = dqFlag ? false : true;
            } else if (!dqFlag && ch == '\t') {
                list.add(buf.toString());
                buf = new StringBuffer();
            } else {
                buf.append(ch);
            }
        }
        list.add(buf.toString());
        return list.toArray(new String[0]);
    }

    /**
     * One to nine ASCII or fullwidth digits with no sign. Nine digits stay below Integer.MAX_VALUE
     * (2,147,483,647), so any match can be parsed as an int.
     */
    public static Pattern PAT_INT = Pattern.compile("[0-9０-９]{1,9}");

    /**
     * Up to eighteen digits, which always fits below Long.MAX_VALUE (about 9.22e18).
     */
    public static Pattern PAT_LONG = Pattern.compile("[0-9０-９]{1,18}");

    /**
     * Exactly twelve ASCII letters or digits; fullwidth characters do not match.
     */
    public static Pattern PAT_YAKKACD = Pattern.compile("[0-9A-Za-z]{12}");

    /**
     * matches() requires the whole string to fit the pattern, so "12a", " 12", "-5" and "" all
     * give false.
     */
    public static boolean canToInt(String str) {
        if (str == null) {
            return false;
        }
        return PAT_INT.matcher(str).matches();
    }

    public static boolean canToLong(String str) {
        if (str == null) {
            return false;
        }
        return PAT_LONG.matcher(str).matches();
    }

    public static Pattern PAT_FLOAT = Pattern.compile("[0-9０-９]+([.][0-9０-９]+)?");

    /**
     * Commas are removed before matching, so "1,234.5" passes. The pattern needs a digit before
     * the point and, when there is a point, a digit after it, so ".5", "5." and "-1" fail. Only an
     * ASCII '.' is accepted as the point.
     */
    public static boolean canToFloat(String str) {
        if (str == null) {
            return false;
        }
        str = str.replace(",", "");

        return PAT_FLOAT.matcher(str).matches();

    }

    /**
     * float型と同じ正規表現
     */
    public static Pattern PAT_DOUBLE = Pattern.compile("[0-9０-９]+([.][0-9０-９]+)?");

    /**
     * float型と同じ正規表現
     */
    public static boolean canToDouble(String str) {
        // null is rejected before the comma removal, which would otherwise throw on null.
        if (str == null) {
            return false;
        }
        str = str.replace(",", "");
        return PAT_DOUBLE.matcher(str).matches();

    }

    /**
     * The gap between fullwidth '１' and ASCII '1', 0xFEE0. The fullwidth forms of ASCII letters
     * and punctuation sit at the same offset, so convert and withoutHyphen use this value for
     * signs and letters too.
     */
    public static final int DIFFERENCE =
            '１' - '1';

    /**
     * Unboxes with a default: a null Integer becomes 0.
     */
    public static int integerToInt(Integer integer) {
        return integer == null ? 0 : integer.intValue();
    }

    /**
     * 文字列をFloatに変換
     *
     * @param str
     * @return
     */
    public static Float strToFloat(String str) {
        // Unlike strToInt, null and non-numeric text give 0 here rather than null. Commas are
        // removed before both the check and the parse, so "1,200.5" gives 1200.5 and "abc" gives
        // 0.
        if (str == null) {
            str = "";
        }
        str = str.replace(",", "");

        return canToFloat(str)
                ? Float.parseFloat(ReadSeihin.multiAlphabetToAscii(str)) : 0;
    }

    /**
     * 文字列をdoubleに変換
     *
     * @param str
     * @return
     */
    public static Double strToDouble(String str) {
        // Follows the same path as strToFloat and yields 0d for null or non-numeric text.
        if (str == null) {
            str = "";
        }
        str = str.replace(",", "");

        return canToDouble(str)
                ? Double.parseDouble(ReadSeihin.multiAlphabetToAscii(
                                        str)) : 0d;
    }

    /**
     * Gives null for anything canToInt rejects, null input included.
     */
    public static Integer strToInt(String str) {
        return canToInt(str)
                ? Integer.parseInt(ReadSeihin.multiAlphabetToAscii(str)) : null;
    }

    /**
     * Gated by canToInt, so only one to nine digits parse; "1234567890" gives null even though it
     * would fit in a long.
     */
    public static Long strToLong(String str) {
        return canToInt(str)
                ? Long.parseLong(ReadSeihin.multiAlphabetToAscii(str)) : null;
    }

    /**
     * null gives 0, an Integer is returned unchanged, and any other object is parsed from its
     * toString(). Text that does not parse gives null, so a null argument and an unparseable one
     * give different results.
     */
    public static Integer objToInt(Object obj) {
        if (obj == null) {
            return 0;
        }
        if (obj instanceof Integer) {
            return (Integer) obj;
        }
        return canToInt(obj.toString())
                ? Integer.parseInt(ReadSeihin.multiAlphabetToAscii(
                                           obj.toString())) : null;
    }

    /**
     * Anything canToInt rejects gives BigInteger.ZERO. That covers null, signed values and numbers
     * longer than nine digits.
     */
    public static BigInteger strToBigInteger(String str) {
        BigInteger big = null;
        if (!canToInt(str)) {
            big = BigInteger.ZERO;
        } else {
            big = new BigInteger(str);
        }
        return big;
    }

    /**
     * A non-static inner class, so creating one needs an enclosing HukuyakuUtil instance. Tabs are
     * stripped from every inserted string, so neither typing nor pasting can put a tab into a
     * field that uses this document.
     */
    public class DeleteTabDocument extends PlainDocument {

        public void insertString(int offs, String str, AttributeSet attr) throws BadLocationException {
            str = str.replaceAll("\t", "");
            super.insertString(offs, str, attr);
        }
    }

    /**
     * 引数と先頭一文字が同じ数値にする
     *
     * @param i
     * @return
     */
    public static int getTopInt(int i) {
        // Finds the leading decimal digit by repeated division: 4123 → 412 → 41 → 4. Values below
        // 10, negatives included, are returned unchanged.
        int temp = i;
        while (temp >= 10) {
            temp = temp / 10;
        }
        return temp;
    }

    /**
     * 経路タイプから経路名を取得
     *
     * @param i
     * @return
     */
    public static String getKeiroString(int i) {
        //1:内服、4:注射、6:外用、8:歯
        String str = "";
        // Only the leading digit of the route type is used: 123 → 1 → "内" and 45 → 4 → "注". Any
        // other leading digit leaves the result "".
        int touyo = HukuyakuUtil.getTopInt(i);
        if (touyo == 1) {
            str = "内";
        } else if (touyo == 4) {
            str = "注";
        } else if (touyo == 6) {
            str = "外";
        } else if (touyo == 8) {
            str = "歯";
        }
        return str;
    }

    /**
     * システムバージョン
     */
    public static final int CURRENT_VERSION_NO = 118;

    /**
     * システムバージョンを返す
     */
    public static int getSystemVersion() {
        return CURRENT_VERSION_NO;
    }

    /**
     * null becomes "". A Date is formatted by HukuyakuDBUtil.dateToString; anything else uses
     * toString().
     */
    public static String objToString(Object obj) {
        if (obj == null) {
            return "";
        } else if (obj instanceof Date) {
            return HukuyakuDBUtil.dateToString((Date) obj);
        } else {
            return obj.toString();
        }
    }

    /**
     * The same reference, both null included, counts as equal. A null also equals any object whose
     * toString() is empty, so null and "" match. Otherwise equals() decides.
     */
    public static boolean checkEqual(Object o1, Object o2) {
        if (o1 == o2) {
            return true;
        } else if (o1 == null && o2.toString().length() == 0) {
            return true;
        } else if (o2 == null && o1.toString().length() == 0) {
            return true;
        } else if (o1 != null && o2 != null) {
            return o1.equals(o2);
        }
        return false;
    }

    /**
     * 小数点が存在するならば右側が0のものを削除する。(ex 100.0000⇒100。123.5000⇒123.5。数字以外ならそのまま)
     *
     * @param str
     * @return
     */
    public static String deleteDecimalPint(String str) {
        // Only text that canToFloat accepts is passed to cutUnderZero: "123.5000" gives "123.5"
        // and "100.0000" gives "100". Commas pass the check and stay in the output, so "1,200.50"
        // gives "1,200.5". Non-numeric text is returned as is.
        if (str == null) {
            return str;
        }
        if (HukuyakuUtil.canToFloat(str)) {
            return HukuyakuUtil.cutUnderZero(str);

        } else {
            return str;
        }
    }

    /**
     * 親コンポーネントの中心にownを表示する為の点を取得
     *
     * @param parent
     * @param own
     * @return
     */
    public static Point getPointByViewingCenter(Component parent, Component own) {
        // Returns screen coordinates: the parent's top-left corner plus half of the size
        // difference. Parent at (100,50) sized 800x600 and own sized 200x100 give (400,300). If
        // own is larger, the point lies left of or above the parent. The parent must be showing,
        // or getLocationOnScreen throws.
        Point p1 = parent.getLocationOnScreen();
        Dimension d1 = parent.getSize();
        Dimension d2 = own.getSize();
        Point p2 = new Point(
                (int) (p1.getX() + ((d1.getWidth() - d2.getWidth()) / 2)),
                (int) (p1.getY() + ((d1.getHeight() - d2.getHeight()) / 2)));

        return p2;

    }

    /**
     * 画面ﾌﾚｰﾑ内に収める点を返す
     *
     * @param comp
     * @param point
     * @param size
     * @return
     */
    public static Point getPointInTheFrame(Component comp, Point point,
            Dimension size) {

        // Unlike getParentFrame, the loop keeps climbing after a match, so parent ends as the
        // outermost Frame ancestor. Without any Frame, the whole screen from (0,0) serves as the
        // bounds.
        Component parent = null;
        Component temp = comp;
        while ((temp = temp.getParent()) != null) {
            if (temp instanceof Frame) {
                parent = temp;
            }
        }

        Point frame_point = null;
        Dimension frame_size = null;
        if (parent == null) {
            frame_point = new Point(0, 0);
            frame_size = Toolkit.getDefaultToolkit().getScreenSize();
        } else {
            frame_point = parent.getLocationOnScreen();
            frame_size = parent.getSize();
        }

        // Left and top are clamped first, then right and bottom, so when size exceeds the frame
        // the second clamp wins and the box overhangs at the left or top. With the frame at (0,0)
        // sized 1000x800, point (950,-20) and size 200x100 give (800,0).
        int x = point.x;
        int y = point.y;
        if (x < frame_point.x) {
            x = frame_point.x;
        }
        if (frame_point.x + frame_size.width < x + size.width) {
            x = (frame_point.x + frame_size.width) - size.width;
        }
        if (y < frame_point.y) {
            y = frame_point.y;
        }
        if (frame_point.y + frame_size.height < y + size.height) {
            y = (frame_point.y + frame_size.height) - size.height;
        }

        return new Point(x, y);

    }

    /**
     * 左側に'0'にて埋めた文字列を返す
     *
     * @param s
     * @param len
     * @return
     */
    public static String getPadding0String(String s, int len) {
        // Pads on the left with '0' up to len, then keeps only the first len characters of a
        // longer string: ("42",5) gives "00042" and ("123456",4) gives "1234".
        while (len > s.length()) {
            s = "0" + s;
        }
        if (len < s.length()) {
            s = s.substring(0, len);
        }
        return s;
    }

    /**
     * 昇順ソートする際のｺﾝﾊﾟﾚｰﾀ
     *
     * @param idx
     * @return
     */
    public static Comparator<List<Object>> getAscendComparator(int idx) {
        // Uses the numeric-aware comparison, where isSimple is false.
        return getAscendComparator(idx, false);
    }

    /**
     * Compares the idx-th cell of two rows, and nulls sort last. A non-String Comparable uses its
     * own compareTo, so both cells must be mutually comparable. Other values are compared as text:
     * when isSimple is false, long and then decimal comparison are tried before MS932 byte order.
     * Example: "9" sorts before "10" numerically, but after it by bytes.
     */
    public static Comparator<List<Object>> getAscendComparator(final int idx, final boolean isSimple) {
        return new Comparator<List<Object>>() {

            @Override
            public int compare(List<Object> o1, List<Object> o2) {
                Object obj1 = o1.get(idx);
                Object obj2 = o2.get(idx);
                if (obj1 == obj2) {
                    return 0;
                }
                if (obj1 == null && obj2 != null) {
                    return 1;
                }
                if (obj1 != null && obj2 == null) {
                    return -1;
                }
                // Strings are kept out of this branch so that numeric text such as "10" and "9"
                // reaches the numeric comparison instead of String.compareTo.
                if (obj1 instanceof Comparable && !(obj1 instanceof String)) {
                    return ((Comparable) obj1).compareTo(obj2);
                } else {
                    String str1 = obj1.toString();
                    String str2 = obj2.toString();
                    if (!isSimple) {
                        if (HukuyakuUtil.canToLong(str1) && HukuyakuUtil.canToLong(str2)) {
                            Long l1 = HukuyakuUtil.strToLong(str1);
                            Long l2 = HukuyakuUtil.strToLong(str2);
                            // strToLong parses only up to nine digits, so strings of 10 to 18
                            // digits come back null here and fall through to the decimal
                            // comparison.
                            if (l1 != null && l2 != null) {
                                return l1.compareTo(l2);
                            }
                        }

                        // canToFloat and strToDouble both drop commas, so "1,000" and "999"
                        // compare as 1000 and 999.
                        if (HukuyakuUtil.canToFloat(str1) && HukuyakuUtil.canToFloat(str2)) {
                            return HukuyakuUtil.strToDouble(str1).compareTo(HukuyakuUtil.strToDouble(str2));
                        }
                    }
                    return compareByMS932(str1, str2);
                }
            }
        };
    }

    /**
     * 降順ソートする際のｺﾝﾊﾟﾚｰﾀ
     *
     * @param idx
     * @return
     */
    public static Comparator<List<Object>> getDescendComparator(int idx) {
        return getDescendComparator(idx, false);
    }

    /**
     * Mirrors the ascending comparator with the operands swapped. Nulls therefore come first,
     * which keeps the descending order the exact reverse of the ascending one. Here obj2 is the
     * value tested for Comparable.
     */
    public static Comparator<List<Object>> getDescendComparator(final int idx, final boolean isSimple) {
        return new Comparator<List<Object>>() {

            @Override
            public int compare(List<Object> o1, List<Object> o2) {
                Object obj1 = o1.get(idx);
                Object obj2 = o2.get(idx);
                if (obj1 == obj2) {
                    return 0;
                }
                if (obj1 == null && obj2 != null) {
                    return -1;
                }
                if (obj1 != null && obj2 == null) {
                    return 1;
                }
                if (obj2 instanceof Comparable && !(obj2 instanceof String)) {
                    return ((Comparable) obj2).compareTo(obj1);
                } else {
                    String str1 = obj1.toString();
                    String str2 = obj2.toString();
                    if (!isSimple) {
                        if (HukuyakuUtil.canToLong(str1) && HukuyakuUtil.canToLong(str2)) {
                            Long l1 = HukuyakuUtil.strToLong(str1);
                            Long l2 = HukuyakuUtil.strToLong(str2);
                            if (l1 != null && l2 != null) {
                                return l2.compareTo(l1);
                            }
                        }

                        if (HukuyakuUtil.canToFloat(str1) && HukuyakuUtil.canToFloat(str2)) {
                            return HukuyakuUtil.strToDouble(str2).compareTo(HukuyakuUtil.strToDouble(str1));
                        }
                    }
                    return compareByMS932(str2, str1);
                }
            }
        };
    }

    /**
     * Encodes both strings in MS932 and compares the bytes as unsigned values. Without the & 0xff
     * mask, lead bytes of 0x80 and above would be negative and sort before ASCII. When one byte
     * sequence is a prefix of the other, the shorter sorts first: "ab" before "abc". A missing
     * charset is logged and every pair compares as 0.
     */
    public static int compareByMS932(String s1, String s2) {
        try {
            byte[] bs1 = s1.getBytes("MS932");
            byte[] bs2 = s2.getBytes("MS932");
            for (int i = 0; (i < bs1.length) && (i < bs2.length); i++) {

                if ((bs1[i] & 0xff) < (bs2[i] & 0xff)) {
                    return -1;
                } else if ((bs1[i] & 0xff) > (bs2[i] & 0xff)) {
                    return 1;
                }
            }
            if (bs1.length < bs2.length) {
                return -1;
            } else if (bs1.length > bs2.length) {
                return 1;
            } else {
                return 0;
            }
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
            return 0;
        }
    }

    /**
     * Sorts in place and returns the same list. The numeric-aware comparator is used only when
     * isNumberOnly finds the whole column numeric. Otherwise the simple comparator orders text
     * cells purely by MS932 bytes, so one column never mixes numeric and byte ordering.
     */
    public static List<List<Object>> sort(List<List<Object>> listslist, int index, boolean isAscent) {
        //数値になる型ならば、数値onlyﾓｰﾄﾞに
        if (isAscent) {
            if (!isNumberOnly(listslist, index)) {
                Collections.sort(listslist, getAscendComparator(index,
                                                true));
            } else {
                Collections.sort(listslist, getAscendComparator(index));
            }
        } else {
            if (!isNumberOnly(listslist, index)) {
                Collections.sort(listslist, getDescendComparator(index,
                                                true
                        ));
            } else {
                Collections.sort(listslist, getDescendComparator(index));
            }
        }
        return listslist;
    }

    /**
     * 数値onlyかﾁｪｯｸする
     *
     * @param listsList
     * @param index
     * @return
     */
    public static boolean isNumberOnly(List<List<Object>> listsList, int index) {
        // null and empty cells are ignored. Any other cell that fails both canToLong and
        // canToFloat makes the column non-numeric. Examples: ["12", "", null, "3.5"] gives true
        // and ["12", "x"] gives false. An empty list gives true.
        boolean result = true;

        for (int i = 0; i < listsList.size(); i++) {
            List<Object> list = listsList.get(i);
            Object obj = list.get(index);

            if (obj != null) {
                String str = obj.toString();
                if (str.length() != 0
                        && !HukuyakuUtil.canToLong(str)
                        && !HukuyakuUtil.canToFloat(str)) {
                    return false;
                }
            }

        }
        return result;
    }

    /**
     * nullを空文字に変換する
     *
     * @param obj
     * @return
     */
    public static Object nullToKaramoji(Object obj) {
        if (obj == null) {
            return "";
        }
        return obj;
    }

    /**
     * Orders null after non-null: 1 when only obj1 is null, -1 when only obj2 is null. The result
     * is 0 both when both are null and when both are present, so callers must still compare two
     * present values themselves.
     */
    public static int nullCheck(Object obj1, Object obj2) {
        if (obj1 == null && obj2 != null) {
            return 1;
        }
        if (obj1 != null && obj2 == null) {
            return -1;
        }
        return 0;
    }

    /**
     * 全角の記号は1つの文字の場合のみ実装
     */
    private final static char[] SIGNS2 = {
        '！', '＃', '＄', '％', '＆', '（', '）',
        '＊', '＋', '，', '\u2212', '．', '／', '：', '；', '＜', '＝', '＞', '？', '＠',
        '［', '］', '＾', '＿', '｛', '｜', '｝'};

    public static boolean is2Sign(char pc) {
        for (char c : SIGNS2) {
            if (c == pc) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps fullwidth letters, digits and the other SIGNS2 marks to ASCII by subtracting DIFFERENCE,
     * and the minus sign U+2212 to '-';
     * every other character, the fullwidth space included, passes through. "ＡＢ１２" becomes "AB12".
     */
    public static String convert(String str) {
        char[] cc = str.toCharArray();
        StringBuilder sb = new StringBuilder();
        char newChar;

        for (char c : cc) {
            newChar = c;
            // U+2212 lies outside the fullwidth block, so subtracting DIFFERENCE would not give
            // '-'. It is tested first for that reason.
            if (c == '\u2212') {
                newChar = '-';
            } else if ('Ａ' <= c && c <= 'Ｚ' //全角
                    || 'ａ' <= c && c <= 'ｚ'
                    || '０' <= c && c <= '９'
                    || is2Sign(c)) {
                newChar = (char) (c - DIFFERENCE);
            }

            sb.append(newChar);
        }

        return sb.toString();
    }

    /**
     * ﾒﾆｭｰﾌﾚｰﾑを表示し、他は削除
     */
    public static void showMainMenu(Component comp) {
        // Does nothing when comp has no JDesktopPane ancestor. Every frame other than
        // MainMenuIFrame is hidden if visible and then removed; the main menu is shown and
        // selected. A vetoed selection is logged.
        JDesktopPane desktop = HukuyakuUtil.getParentDesktopPane(comp);
        if (desktop != null) {
            JInternalFrame[] childlen = desktop.getAllFrames();

            for (int i = 0; i < childlen.length; i++) {
                if (!(childlen[i] instanceof MainMenuIFrame)) {
                    if (childlen[i].isVisible()) {
                        childlen[i].setVisible(false);
                    }

                    desktop.remove(childlen[i]);
                } else {
                    try {
                        childlen[i].setVisible(true);
                        childlen[i].setSelected(true);
                    } catch (PropertyVetoException ex) {
                        Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }

            }

        }
    }

    /**
     * Caches the os.name test on first use.
     */
    private static Boolean isMac_ = null;

    /**
     * The test ignores case and needs os.name to start with "mac".
     */
    public static boolean isMac() {
        if (isMac_ == null) {

            isMac_ =
                    System.getProperty("os.name").toLowerCase().startsWith("mac");
        }
        return isMac_;
    }

    /**
     * ShortCutKeyを押下しているかを判定
     *
     * @param ke
     * @return
     */
    public static boolean isShortCutKeyDown(KeyEvent ke) {
        // On Mac the shortcut modifier is Command (meta); on other systems it is Control.
        if (isMac()) {
            return ke.isMetaDown();
        } else {
            return ke.isControlDown();
        }
    }

    /**
     * ShortCutKeyを押下しているかを判定
     *
     * @param ie
     * @return
     */
    public static boolean isShortCutKeyDown(InputEvent ie) {
        // Reads the extended modifiers, so it tests the *_DOWN_MASK constants rather than the
        // older META_MASK and CTRL_MASK bits.
        int modifier = ie.getModifiersEx();
        if (isMac()) {
            return (modifier & InputEvent.META_DOWN_MASK) > 0;
        } else {
            return (modifier & InputEvent.CTRL_DOWN_MASK) > 0;
        }
    }

    /**
     * InternalFrameの保存状態をﾁｪｯｸ
     */
    public static void checkSave(JDesktopPane jdp) {
        // Collects every visible UseMenuIFrame whose isChanged() is true. The confirm dialog
        // appears only when there is at least one, and it is asked once for all of them.
        JInternalFrame[] jis = jdp.getAllFrames();
        boolean isChanged = false;
        List<UseMenuIFrame> umifList = new ArrayList<UseMenuIFrame>();
        for (int i = 0; i < jis.length; i++) {
            JInternalFrame ji = jis[i];
            if (ji instanceof UseMenuIFrame
                    && ji.isVisible()
                    && ((UseMenuIFrame) ji).isChanged()) {
                umifList.add((UseMenuIFrame) ji);
                isChanged = true;
            }
        }
        if (isChanged) {
            //「保存しますか？」ﾀﾞｲｱﾛｸﾞを表示
            int result = JOptionPane.showConfirmDialog(
                    jdp,
                    "保存しますか？",
                    "保存確認",
                    JOptionPane.YES_NO_OPTION);
            // YES_OPTION and OK_OPTION share the value 0, so this test catches the Yes button.
            // Each collected frame then runs doSave in desktop order.
            if (result == JOptionPane.OK_OPTION) {
                //doSave
                for (int i = 0; i < umifList.size(); i++) {
                    UseMenuIFrame umif = umifList.get(i);
                    umif.doSave();
                }
            }
        }

    }

    /**
     * yyyyMMdd→yyyy/MM/dd
     */
    public static String slashDelimitDate(String date) {
        // Fullwidth digits and '／' are converted to ASCII first, so fullwidth input takes the same
        // paths.
        if (date != null) {
            date = convert(date);
        }
        String[] tempStr = new String[3];
        String slashDate = "";
        // indexOf > 0 sends a string that starts with '/' to the eight-character test. Three
        // slash-separated numbers are zero-padded: "12/3/4" gives "0012/03/04". A part that is not
        // a number gives "".
        if (date != null && date.indexOf("/") > 0) {
            String[] splitDate = date.split("/");
            if (splitDate.length == 3) {
                Integer y = strToInt(splitDate[0]);
                Integer m = strToInt(splitDate[1]);
                Integer d = strToInt(splitDate[2]);

                if (y == null || m == null || d == null) {
                    return "";
                }
                slashDate =
                        String.format("%1$04d", y)
                        + "/" + String.format("%1$02d", m) + "/" + String.format(
                                                "%1$02d", d);
                return slashDate;
            }
        }

        // Without slashes, only exactly eight characters of digits are accepted; they are split
        // 4/2/2, so "12340506" gives "1234/05/06". Anything else gives "".
        if (date != null && date.length() == 8) {
            tempStr[0] = date.substring(0, 4);
            tempStr[1] = date.substring(4, 6);
            tempStr[2] = date.substring(6, 8);

            if (canToInt(tempStr[0]) && canToInt(tempStr[1]) && canToInt(tempStr[2])) {
                slashDate = tempStr[0] + "/" + tempStr[1] + "/" + tempStr[2];
            } else {
                slashDate = "";
            }

        } else {
            slashDate = "";
        }

        return slashDate;
    }

    /**
     * yyyy/MM/dd→yyyyMMdd
     */
    public static String eightSequenceDate(String date) {
        String[] tempStr = new String[3];
        String seqDate = "";

        // Takes fixed positions 0-4, 5-7 and 8-10 without checking the separators, so both
        // "1234/05/06" and "1234-05-06" give "12340506". Any length other than 10 gives "".
        if (date != null && date.length() == 10) {
            tempStr[0] = date.substring(0, 4);
            tempStr[1] = date.substring(5, 7);
            tempStr[2] = date.substring(8, 10);

            seqDate = tempStr[0] + tempStr[1] + tempStr[2];
        } else {
            seqDate = "";
        }
        return seqDate;
    }

    /**
     * 用法_成分、用法備考＋のテキストデータから◆以降を除いた文字列を返す
     */
    public static String getSayouIkaShow(String moto) {
        int lastidx = -1;
        String result = "";
        // Cuts at the last ◆, so only the part after it is dropped: "a◆b◆c" gives "a◆b". Text
        // without ◆ is returned as is.
        lastidx = moto.lastIndexOf("◆");
        if (lastidx != -1) {
            result = moto.substring(0, lastidx);
            return result;
        } else {
            return moto;
        }
    }

    /**
     * 用法_成分、用法備考＋のテキストデータから★以降を除いた文字列を返す
     */
    public static String getChuuiIkaShow(String moto) {
        int lastidx = -1;
        String result = "";
        // The same cut as getSayouIkaShow, at the last ★.
        lastidx = moto.lastIndexOf("★");
        if (lastidx != -1) {
            result = moto.substring(0, lastidx);
            return result;
        } else {
            return moto;
        }
    }
    /**
     * The icons are loaded once on first request through HukuyakuApp's class loader and then
     * reused.
     */
    private static ImageIcon ICON_16 = null;
    private static ImageIcon ICON_32 = null;
    private static ImageIcon ICON_128 = null;

    public static final boolean DEBUG = false;

    /**
     * ｱｲｺﾝを取得
     *
     * @return
     */
    public static ImageIcon getIcon16() {
        if (ICON_16 == null) {
            ICON_16 = new ImageIcon(HukuyakuApp.getInstance().getClass().getResource("/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/capsule_red16.png"));
        }
        return ICON_16;
    }

    /**
     * ｱｲｺﾝを取得
     *
     * @return
     */
    public static ImageIcon getIcon32() {
        if (ICON_32 == null) {
            ICON_32 = new ImageIcon(HukuyakuApp.getInstance().getClass().getResource("/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/capsule_red32.png"));
        }
        return ICON_32;
    }

    /**
     * ｱｲｺﾝを取得
     *
     * @return
     */
    public static ImageIcon getIcon128() {
        if (ICON_128 == null) {
            ICON_128 = new ImageIcon(HukuyakuApp.getInstance().getClass().getResource("/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/capsule_red128.png"));
        }
        return ICON_128;
    }

    /**
     * 製品table⇒薬価フォーマット ex)2.00
     *
     * @param yakka
     * @return
     */
    public static String formatSeihinYakka(String yakka) {
        // null or "" gives "0.00". Other text goes through BigDecimal, so it must be a plain
        // number with no comma. The result is then formatted with grouping and two decimals using
        // DecimalFormat's default half-even rounding: "1234.5" gives "1,234.50".
        if (yakka == null || yakka.equals("")) {
            return "0.00";
        }
        String result = "";
        String format = "#,##0.00";
        DecimalFormat decimalFormat = new DecimalFormat(format);
        BigDecimal bigDecimal = new BigDecimal(yakka);

        result = decimalFormat.format(bigDecimal);

        return result;

    }

    /*
     * format----#,##0.00
     */
    public static String formatRoundDownNumber(Float num) {
        String result = "";
        String format = "#,##0.00";
        DecimalFormat decimalFormat = new DecimalFormat(format);
        // Float.toString gives the short decimal form that the float prints as, not its full
        // binary expansion. setScale then truncates toward zero to two places: 1.239f gives "1.23"
        // and -1.239f gives "-1.23".
        BigDecimal bigDecimal = new BigDecimal(Float.toString(num));

        //切り捨て
        result = decimalFormat.format(bigDecimal.setScale(2, BigDecimal.ROUND_DOWN));

        return result;
    }

    /*
     * Float型四捨五入
     */
    public static Float roundDownFloat(Float fvalue, int length) {
        try {
            Float F = Float.valueOf(fvalue);
            if (fvalue != null) {
                fvalue = fvalue + 0.0005f;
            }
            BigDecimal num = new BigDecimal(fvalue);
            num = num.setScale(length, BigDecimal.ROUND_HALF_UP);
            return Float.valueOf(num.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /*
     * Double型四捨五入
     */
    public static Double roundDownDouble(Double fvalue, int length) {
        try {
            Double F = Double.valueOf(fvalue);
            if (fvalue != null) {
                fvalue = fvalue + 0.0005f;
            }
            BigDecimal num = new BigDecimal(fvalue);
            num = num.setScale(length, BigDecimal.ROUND_HALF_UP);
            return Double.valueOf(num.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /*
     * format----#,###.##
     */
    public static String formatDeleteUnnecessaryZero(Float num) {
        String result = "";
        String format = "#,###.##";
        DecimalFormat decimalFormat = new DecimalFormat(format);
        // Truncates to two places like formatRoundDownNumber, but "#,###.##" drops trailing zeros,
        // the point and the leading zero. Examples: 1.50f gives "1.5", 1234.0f gives "1,234" and
        // 0.5f gives ".5".
        BigDecimal bigDecimal = new BigDecimal(Float.toString(num));

        //切り捨て
        result = decimalFormat.format(bigDecimal.setScale(2, BigDecimal.ROUND_DOWN));

        return result;
    }

    /**
     * ﾒﾆｭｰﾌﾚｰﾑを表示し、他は削除
     */
    public static void showMainMenuForShortCut(JDesktopPane desktop) {
        // The same effect as showMainMenu for a given desktop, except that every non-menu frame
        // gets setVisible(false) whether or not it was visible.
        if (desktop != null) {
            JInternalFrame[] childlen = desktop.getAllFrames();

            for (int i = 0; i < childlen.length; i++) {
                if (!(childlen[i] instanceof MainMenuIFrame)) {
                    childlen[i].setVisible(false);

                    desktop.remove(childlen[i]);
                } else {
                    try {
                        childlen[i].setVisible(true);
                        childlen[i].setSelected(true);
                    } catch (PropertyVetoException ex) {
                        Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }

            }

        }

    }

    /**
     * ｵﾌﾞｼﾞｪｸﾄをfloatに変換する
     */
    public static Float objToFloat(Object obj) {
        // null gives 0f and a Float is returned unchanged. Other objects are parsed from
        // toString(), so "1,200.5" gives 1200.5; text that does not parse gives null.
        if (obj == null) {
            return 0f;
        }
        if (obj instanceof Float) {
            return (Float) obj;
        }
        return canToFloat(obj.toString())
                ? HukuyakuUtil.strToFloat(obj.toString()) : null;
    }

    /**
     * The event source must be a JFormattedTextField. Clearing uses setValue(null), so the
     * committed value is removed and not only the shown text.
     */
    public static void deleteFField(KeyEvent evt) {
        boolean clear = false;
        String inputText =
                HukuyakuUtil.objToString(((JFormattedTextField) evt.getComponent()).getText());
        String selectedText =
                HukuyakuUtil.objToString(((JFormattedTextField) evt.getComponent()).getSelectedText());
        int caretPos = ((JFormattedTextField) evt.getComponent()).getCaretPosition();

        // The field is cleared when it is empty, when its whole text is selected, or when one
        // character is deleted from the right side. Example: text "7" with the caret at 1 and
        // Backspace, or the caret at 0 and Delete, clears it. Backspace at caret 0 leaves it
        // alone.
        if (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE
                || evt.getKeyCode() == KeyEvent.VK_DELETE) {
            // 入力文字数が0、もしくは選択文字削除の場合、フィールドクリア
            if (inputText.length() == 0 || inputText.equals(selectedText)) {
                clear = true;

            } else {
                // 入力文字数が1の場合、Back SpaceでもDeleteでもフィールドクリア
                if (inputText.length() == 1) {
                    if (evt.getKeyCode() == KeyEvent.VK_BACK_SPACE
                            && caretPos == 1) {
                        clear = true;

                    } else if (evt.getKeyCode() == KeyEvent.VK_DELETE
                            && caretPos == 0) {
                        clear = true;

                    }
                }
            }
        }
        if (clear) {
            ((JFormattedTextField) evt.getComponent()).setValue(null);

        }
    }

    public static File getCurrentDir() {
        // The absolute form of the empty path is the JVM's working directory. Relative paths such
        // as lib/cpu.txt are resolved against it too.
        File f = new File("");
        return f.getAbsoluteFile();
    }

    /**
     * True when the product found for the yakka code has "後" in its kisei. An SQLException is
     * logged and the test then runs on the empty SeihinBean created first.
     */
    public static boolean chkGeneric(String YakkaCd) {
        SeihinBean seihin = new SeihinBean();
        try {
            seihin = SearchSeihin.getSeihinByYakkaCd(YakkaCd);
        } catch (SQLException ex) {
            Logger.getLogger(SearchSeihin.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (seihin.getKisei().indexOf("後") != -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 標準ブラウザを起動する
     *
     * @param url URL
     * @throws IOException ブラウザ起動のプロセス実行に失敗した場合
     */
    public static void browseURL(URL url) throws IOException {
        // This prefix test is case-sensitive, unlike isMac. On Mac, FileManager.openURL is called
        // by reflection with the URL's ASCII URI string, and any reflective failure is logged
        // rather than thrown.
        if (System.getProperty("os.name").startsWith("Mac OS")) {
            // mac
            try {
                Class fileMgr = Class.forName("com.apple.eio.FileManager");
                Method openURL = fileMgr.getDeclaredMethod("openURL", new Class[]{String.class});
                openURL.invoke(null, new Object[]{url.toURI().toASCIIString()});
            } catch (URISyntaxException ex) {
                Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalArgumentException ex) {
                Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
            } catch (InvocationTargetException ex) {
                Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
            } catch (NoSuchMethodException ex) {
                Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
            } catch (SecurityException ex) {
                Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
            } catch (ClassNotFoundException ex) {
                Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
            }
        } else {
            // windows
            // rundll32をつかう方法
            ProcessBuilder pb = new ProcessBuilder("rundll32", "url.dll,FileProtocolHandler", url.toString());
            try {
                pb.start().waitFor();
            } catch (InterruptedException ex) {
                Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * 診療コードが「xxxxx」の場合、空文字に変換
     */
    public static List<Yakuzai2> changeShinryoCode(List<Yakuzai2> yakList) {
        // Changes the entities in the list in place and returns the same list.
        for (int i = 0; i < yakList.size(); i++) {
            if (yakList.get(i).getYakuzai2PK().getShinryoucode().equals("xxxxx")) {
                yakList.get(i).getYakuzai2PK().setShinryoucode("");
            }
        }
        return yakList;
    }

    public static String getTitleHeader() {
        // Wraps the version string in fullwidth angle brackets.
        return "＜" + STR_TITLE_VERSION + "＞";
    }

    /**
     * The same intersection method as getAndI, using the elements' natural order. A null inner
     * list makes the whole result null.
     */
    public static <T extends Comparable<? super T>> List<T> getAndT(List<List<T>> listsList) {
        List<T> temp = new ArrayList<T>();

        for (int i = 0; i < listsList.size(); i++) {
            if (listsList.get(i) == null) {
                return null;
            }
            temp.addAll(listsList.get(i));
        }

        Collections.sort(temp);

        //0か1つしかﾘｽﾄがない場合
        if (listsList.size() < 2) {
            return temp;
        }

        List<T> result = new ArrayList<T>();
        for (int i = 0; i < temp.size(); i++) {
            T rec = temp.get(i);
            boolean isNot = false;
            for (int j = i + 1; j < listsList.size() + i; j++) {
                if (j >= temp.size()) {
                    isNot = true;
                    break;
                }
                if (!temp.get(j).equals(rec)) {
                    isNot = true;
                    break;
                }
            }
            if (!isNot) {
                result.add(rec);
                i += listsList.size() - 1;
                continue;
            }

        }

        return result;
    }

    /**
     * A union that removes duplicates by equals through a linear contains check, then sorts in
     * natural order. A null inner list makes the result null.
     */
    public static <T extends Comparable<? super T>> List<T> getOrTold(List<List<T>> listsList) {
        List<T> temp = new ArrayList<T>();

        for (int i = 0; i < listsList.size(); i++) {
            List<T> nowList = listsList.get(i);
            if (nowList == null) {
                return null;
            }
            for (int j = 0; j < nowList.size(); j++) {
                T comparable = nowList.get(j);
                if (!temp.contains(comparable)) {
                    temp.add(comparable);
                }
            }
        }

        Collections.sort(temp);

        return temp;
    }

    public static <T extends Comparable<? super T>> List<T> getOrT(List<List<T>> listsList) {
        // The same union as getOrTold, but duplicates are removed by hashCode and equals in a
        // HashSet. The sort afterwards restores a stable ascending order.
        HashSet<T> temp = new HashSet<T>();

        for (int i = 0; i < listsList.size(); i++) {
            List<T> nowList = listsList.get(i);
            if (nowList == null) {
                return null;
            }
            for (int j = 0; j < nowList.size(); j++) {
                T comparable = nowList.get(j);
                if (!temp.contains(comparable)) {
                    temp.add(comparable);
                }
            }
        }

        List<T> result = new ArrayList<T>(temp);

        Collections.sort(result);//昇順

        return result;
    }

    /**
     * 指定の長さで切り詰めた文字列を返す（nullは空文字）
     */
    public static String getTrancateText(String str, int length) {
        // null gives "". The length counts UTF-16 chars, so a surrogate pair can be split.
        if (str == null) {
            return "";
        }
        if (str.length() > length) {
            return str.substring(0, length);
        }
        return str;
    }

    /**
     * 数値の範囲を10000000未満とする double型の投与量計算用
     *
     * @param st
     * @return
     */
    public static double convertdouble(String st) {
        // -1 marks both non-numeric text and values of 10000000 or more. Example: "9999999.5"
        // gives 9999999.5, while "10000000" and "abc" both give -1.
        double stdouble = 0f;
        st = ReadSeihin.multiAlphabetToAscii(st);
        //数値にできれば↓
        if (HukuyakuUtil.canToDouble(st)) {
            stdouble = strToDouble(st);
            if (stdouble < 10000000) {
                //10000000まで
                return stdouble;
            } else {
                return -1;
            }
            //10000000以上はできない
        } else {
            return -1;
            //数値ではないので、-1を返す。
        }

    }

    /**
     * スクロールバーが無関係なコンポーネントで
     * 行う場合の対応。
     * 該当コンポーネントに対してMouseWheelListenerを登録し、
     * comp:表内の別コンポーネントを登録する。
     */
    public static void transToParentWheel(MouseWheelEvent evt
            , Container comp) {
        // Climbs from comp through its parents to the first JScrollPane and scrolls its vertical
        // bar by the unit increment times the wheel units. An increment of 16 and 3 units move 48
        // pixels, with negative units moving up. The bar's model keeps the value within range.
        // With no JScrollPane ancestor, the recursion ends at the null parent.
        if (comp == null || evt == null) {
            return;
        }
        if (comp instanceof JScrollPane) {
            JScrollPane jsp = (JScrollPane) comp;
            int amount = jsp.getVerticalScrollBar().getUnitIncrement()
                    * evt.getUnitsToScroll();
            jsp.getVerticalScrollBar().setValue(
                    jsp.getVerticalScrollBar().getValue() + amount);
            return;
        } else {
            transToParentWheel(evt, comp.getParent());
        }
    }

    /**
     * 後方のﾌﾚｰﾑを前に持ってくる
     *
     * @param comp
     */
    public static void getBackWardFrame(Component comp) {
        // Finds the desktop and delegates. When there is none, the overload's null check makes
        // this a no-op.
        if (comp != null) {
            JDesktopPane desktop = getParentDesktopPane(comp);
            getBackWardFrame(desktop);
        }
    }

    /**
     * 後方のﾌﾚｰﾑを前に持ってくる
     *
     * @param desktop
     */
    public static void getBackWardFrame(JDesktopPane desktop) {
        // Skips index 0 and selects the first visible frame after it, then stops. With fewer than
        // two frames nothing happens. A vetoed selection is logged.
        if (desktop != null) {
            JInternalFrame[] childlen = desktop.getAllFrames();
            if (childlen != null && childlen.length > 1) {
                for (int i = 1; i < childlen.length; i++) {
                    JInternalFrame frame = childlen[i];
                    if (frame != null && frame.isVisible()) {
                        try {
                            Logger.getLogger(HukuyakuUtil.class.getName())
                                    .log(Level.FINE
                                            , "■backwardWindow is "
                                            + frame.getTitle());
                            frame.setSelected(true);
                        } catch (PropertyVetoException ex) {
                            Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        return;
                    }
                }

            }
        }

    }

    /**
     * 全角にすると記号になる文字または空白が含まれるか（'-'、checkPlus時は'+'も除く）
     */
    public static boolean withoutHyphen(String str, boolean checkPlus) {
        // Adds DIFFERENCE to each character, so an ASCII sign is recognised by its fullwidth form
        // in SIGNS2: '+' becomes '＋'. A plain space maps to U+FF00, which is not in SIGNS2, so it
        // needs its own test. Example: "12+3" gives false with checkPlus and true without it; "1
        // 2" gives true.
        boolean result = false;

        if (str == null || str.length() == 0) {
            return result;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = (char) (str.charAt(i) + DIFFERENCE);
            if (is2Sign(c) || ' ' == str.charAt(i)) {
                if (checkPlus) {
                    if ('-' != str.charAt(i) && '+' != str.charAt(i)) {
                        result = true;
                        break;
                    }
                } else {
                    if ('-' != str.charAt(i)) {
                        result = true;
                        break;
                    }

                }

            }
        }

        return result;
    }

    /**
     * 文字列を切り取る
     *
     * @param str
     * @param len
     * @return
     */
    public static String cutString(String str, int len) {
        // Returns the first len characters; a shorter string comes back whole.
        if (str.length() < len) {
            return str;
        }
        return str.substring(0, len);
    }

    /**
     * 文字列から数字と小数点以外を取り去る
     *
     * @param str
     * @return
     */
    public static String getJustNumberFromString(String str) {
        return getJustNumberFromString(str, true);
    }

    /**
     * 文字列から数字と小数点以外を取り去る 文字列がなければ0or""
     *
     * @param str
     * @param isChange0
     * @return
     */
    public static String getJustNumberFromString(String str
            , boolean isChange0) {
        StringBuffer buf = new StringBuffer();
        // Empty input gives "0", or "" when isChange0 is false.
        if (str == null || str.length() == 0) {
            return isChange0 ? "0" : "";

        }
        for (int i = 0; i < str.length(); i++) {
            char ch = str.charAt(i);
            // Each digit, ASCII or fullwidth, is appended as the parsed int, so output digits are
            // always ASCII. Both '.' and '．' become '.'. Everything else, the minus sign included,
            // is dropped: "約１．５mg" gives "1.5" and "-3個" gives "3".
            if (HukuyakuUtil.canToInt(String.valueOf(ch))) {
                buf.append(HukuyakuUtil.strToInt(String.valueOf(ch)));
            }
            if (ch == '.') {
                buf.append(ch);

            }
            if (ch == '．') {
                ch = '.';
                buf.append(ch);
            }
        }
        // A leading point gets a "0" only when the result is a valid decimal: ".5" becomes "0.5",
        // but "..5" is left as is.
        if (buf.toString().startsWith(".")
                && HukuyakuUtil.canToFloat("0"
                                + buf.toString())) {
            buf = new StringBuffer("0" + buf.toString());
        }
        if (buf.length() <= 0) {
            return isChange0 ? "0" : "";

        }
        // Only an exact ".0" suffix is removed: "10.0" gives "10", while "10.00" and "2.50" are
        // unchanged.
        if (buf.toString().endsWith(".0")) {
            String temp = buf.toString();
            buf.delete(0, temp.length());
            buf.append(temp.substring(0, temp.length() - 2));
        }
        return buf.toString();

    }

    /**
     * 診療コードを削除していいか
     *
     * @param code
     * @return
     */
    public static boolean isDeletableShinryouCode(String code) {
        // A code is deletable only when no Yakuzai2, Hukuyaku, CyuushayakuShohou or Doctor row
        // refers to it; null or "" is always deletable. An SQLException on the doctor lookup is
        // logged and the code counts as not deletable.
        if (code == null || code.length() == 0) {
            return true;
        }
        // The tables are checked in turn and the method returns at the first one that refers to
        // the code, so later queries are skipped.
        Yakuzai2JpaController yakuzai2Jpa =
                new Yakuzai2JpaController();
        List<Yakuzai2> yaku2List =
                yakuzai2Jpa.findYakuzai2ByShinryoucode(code);
        if (yaku2List.size() > 0) {
            return false;
        }
        HukuyakuJpaController hukuyakuJpa =
                new HukuyakuJpaController();
        List<Hukuyaku> hukuList = hukuyakuJpa.findByShinryouCode(code);
        if (hukuList.size() > 0) {
            return false;
        }
        CyuushayakuShohouJpaController cyuushayakuJpa =
                new CyuushayakuShohouJpaController();
        List<CyuushayakuShohou> cyuushayakuList =
                cyuushayakuJpa.findByShinryouCd(code);
        if (cyuushayakuList.size() > 0) {
            return false;
        }
        DoctorJpaController doctorJpa = new DoctorJpaController();
        List<Doctor> doctorList = new ArrayList<Doctor>();
        try {
            doctorList = doctorJpa.selectByShinryouCode(code);
        } catch (SQLException ex) {
            Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
        if (doctorList.size() > 0) {
            return false;
        }
        return true;
    }

    /**
     * 今呼び出そうとしている画面がそういう画面が既に呼び出されているか
     */
    public static JInternalFrame isVisibleTargetClass(Component comp, Class[] target) {
        // Classes must match exactly, so a subclass of a target does not count. The first visible
        // match in desktop order is returned; otherwise null.
        JDesktopPane desktop = getParentDesktopPane(comp);
        if (desktop != null) {
            JInternalFrame[] childlen = desktop.getAllFrames();
            for (int i = 0; i < childlen.length; i++) {
                for (int j = 0; j < target.length; j++) {
                    Class temp = target[j];
                    if (childlen[i].getClass().equals(temp)
                            && childlen[i].isVisible()) {
                        return childlen[i];
                    }
                }
            }
        }
        return null;
    }

    /**
     * InputStreamの内容をBase64でStringに変換します。
     *
     * @param is InputStream
     * @return 変換した文字列
     * @throws IOException 入出力エラーが発生した場合
     *
     */
    public static String inputStreamToString(InputStream is)
            throws IOException {
        // Reads the stream one byte at a time into memory, then Base64-encodes the bytes with
        // commons-codec. A null stream gives "". An empty stream encodes to "".
        String result = null;

        if (is != null) {

            ByteArrayOutputStream b = null;
            OutputStream os = null;

            try {

                b = new ByteArrayOutputStream();
                os = new BufferedOutputStream(b);

                int c;
                while ((c = is.read()) != -1) {
                    os.write(c);

                }
                os.flush();

                byte[] byteArray = b.toByteArray();

                result = Base64.encodeBase64String(byteArray);

            } catch (IOException ioe) {
                throw ioe;
            } finally {
                if (os != null) {
                    os.close();
                }
                if (b != null) {
                    b.close();
                }
                // The caller's stream is closed here whether encoding succeeds or throws, so it
                // cannot be reused afterwards.
                if (is != null) {
                    is.close();
                }
            }
        } else {

            result = "";
        }

        return result;
    }

    /**
     * MainMenu以外のﾌﾚｰﾑが表示されていないか
     */
    public static boolean isUnvisibleExceptMainMenu(JDesktopPane desktop) {
        // Gives false for a null desktop and also for a desktop with no frames. Otherwise it is
        // true only when every visible frame is a MainMenuIFrame.
        boolean result = true;

        if (desktop == null) {
            return false;
        }
        JInternalFrame[] childlen = desktop.getAllFrames();
        if (childlen == null || childlen.length == 0) {
            return false;
        }
        for (int i = 0; i < childlen.length; i++) {
            if (!(childlen[i] instanceof MainMenuIFrame)) {
                if (childlen[i] != null && childlen[i].isVisible()) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * 左側を指定の文字で埋めた文字列を返す
     *
     * @param str
     * @param ch
     * @param len
     * @return
     */
    public static String paddingString(String str, char ch, int len) {
        // Unlike getPadding0String, this never truncates and treats null as "". ("7",'0',3) gives
        // "007" and ("1234",'0',3) gives "1234".
        if (str == null) {
            str = "";
        }
        int i = 0;
        while (len > str.length()) {
            str = ch + str;
            i++;
        }
        return str;
    }

    /**
     * 引数のﾘｽﾄがﾎﾞﾄﾙに入る数か入らない数か
     */
    public static boolean rpBottoleCheck(int[] array) {
        // Counts how often each distinct value occurs. The result is false when there are more
        // than 4 distinct values or any value occurs more than 6 times. Examples: [1,2,3,4,5]
        // fails on 5 distinct values, and seven 2s fail on the count. An empty array gives true.
        boolean result = true;

        if (array.length <= 0) {
            return result;
        }

        Map<Integer, List<Integer>> map =
                new HashMap<Integer, List<Integer>>();

        for (int i = 0; i < array.length; i++) {
            int rp = array[i];
            List<Integer> list = map.get(rp);
            if (list == null) {
                list = new ArrayList<Integer>();
            }
            list.add(rp);
            map.put(rp, list);
        }

        Collection<List<Integer>> collection = map.values();
        if (collection.size() > 4) {
            result = false;
        }
        for (List<Integer> list : collection) {
            if (list.size() > 6) {
                result = false;
            }

        }

        return result;
    }

    /**
     * マップの内容をログに出力する
     *
     * @param printMap
     */
    public static void printMapLog(Map<String, String> printMap) {
        // Logs the size and then each key/value pair at INFO, in the map's own key iteration
        // order.
        Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.INFO, "printMap.size()" + printMap.size());

        Iterator it = printMap.keySet().iterator();
        while (it.hasNext()) {
            // 格納されているすべてのデータを表示する
            String strKey = (String) it.next();
            String strVal = printMap.get(strKey);
            Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.INFO, "キー:" + strKey + "　値:" + strVal);
        }
    }

    /**
     * 切って再度Floatにして、小数点が存在すれば、右0から小数点以外現存しない値にして返す
     *
     * @param str
     * @param len
     * @return
     */
    public static String subsubFloat(String str, int len) {
        // Truncates to len, drops a trailing point, then round-trips through Float and trims
        // zeros. Example: ("1234.5",5) gives "1234." → "1234" → 1234.0 → "1234". Float.toString
        // switches to exponent form at 1e7 and above, and deleteDecimalPint returns that form
        // unchanged, so "12345678" gives "1.2345678E7". Non-numeric text gives "0".
        if (str.length() > len) {
            str = str.substring(0, len);
        }
        //小数点で終わるならｶｯﾄ
        if (str.endsWith(".") || str.endsWith("．")) {
            str = str.substring(0, str.length() - 1);
        }
        if (HukuyakuUtil.canToFloat(str)) {
            return deleteDecimalPint(
                    Float.toString(HukuyakuUtil.strToFloat(str)));
        } else {
            return "0";
        }
    }

    /**
     * 文字列を切り取る。ﾀﾌﾞや,などが存在したら、それまでの文字列までﾁｪｯｸした対応をする
     *
     * @param str
     * @param len
     * @return
     */
    public static String cutStringForFlagRead(String str, int len) {

        // The separators are applied in this order, each cutting at its first occurrence. indexOf
        // > 0 means a separator at position 0 does not cut. Example: ("12,3\t4",10) is cut at the
        // tab to "12,3", then at the comma to "12".
        String[] strsSep = {"\t", ",", "，", "、"};

        for (int i = 0; i < strsSep.length; i++) {
            String sep = strsSep[i];
            if (str.indexOf(sep) > 0) {
                str = str.substring(0, str.indexOf(sep));
            }
        }
        if (str.length() < len) {
            return str;
        }
        return str.substring(0, len);
    }

    /**
     * ｷｬﾝｾﾙで抜けた時にも初期値系を設定するかどうか これをﾌﾗｸﾞ的に使う場合の判定
     */
    public static boolean isQuitSet() {
        // Reads the quit-set flag from the stored initial settings. An SQLException is logged and
        // the result is false.
        boolean result = false;
        try {
            result = InitSettingDAO.select().isIsQuitSetRun();
        } catch (SQLException ex) {
            Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
        }

        return result;
    }

    private static Boolean isFuksys_ = null;

    /**
     * fuksysのﾌﾟﾛｼﾞｪｸﾄを使用しているかどうか
     *
     * @return
     */
    public static boolean isFuksys() {
        // Cached after the first check. The flag is true when the named class can be loaded, which
        // also initialises it.
        if (isFuksys_ == null) {

            try {
                Class.forName("jp.zenlatix.devroom.work.jiho.fuksyssimple.FukuSysApp");
                isFuksys_ = true;
            } catch (Exception e) {
                isFuksys_ = false;
            }
        }
        return isFuksys_;
    }

    /**
     * 小数点がもし含まれているなら小数点まで無視した状態でﾁｪｯｸします。byteﾚﾝｸﾞｽ
     *
     * @param str
     * @param len
     * @return
     */
    public static boolean checkLengthByByteWithoutDecimal(String str, int len) {
        // Checks only the part before the first ASCII '.', so "123.45" is checked as "123" and a
        // fullwidth point does not split. The result is the negation of
        // Validate.checkLengthByByte.
        String check = str;
        if (str.contains(".")) {
            check = str.substring(0, str.indexOf("."));
        }
        return !Validate.checkLengthByByte(check, len);
    }

    /**
     * 小数点がもし含まれているなら小数点まで無視した状態でﾁｪｯｸします。
     *
     * @param str
     * @param len
     * @return
     */
    public static boolean checkLengthWithoutDecimal(String str, int len) {
        // The same split as checkLengthByByteWithoutDecimal, using the negation of
        // Validate.checkLength.
        String check = str;
        if (str.contains(".")) {
            check = str.substring(0, str.indexOf("."));
        }
        return !Validate.checkLength(check, len);
    }

    /**
     * 手前から、末尾の0を削除する（終端まで0が続き,小数点があれば、小数点も消す）
     * 小数点以外に０が終端にない場合、変換しない
     *
     * @param in
     * @return
     */
    public static String cutUnderZero(String in) {
        if (in == null) {
            return "";
        }
        // Text without a point is returned untouched, so the zeros of "100" are kept.
        if (in.indexOf('.') == -1) {
            return in;
        }
        // Strips trailing '0' characters, then one trailing point. "100.0000" → "100." → "100",
        // "123.5000" → "123.5" and "0.0" → "0". The input ".0" ends as "".
        for (int i = in.length() - 1; 0 <= i; i--) {
            if (in.charAt(i) != '0') {
                break;
            }
            in = in.substring(0, i);
        }
        if (in.charAt(in.length() - 1) == '.') {
            in = in.substring(0, in.length() - 1);
        }

        return in;
    }

    /**
     * nullの際は空の状態にする。
     * これでも文字列が異なればfalseを返す。
     *
     * @param s1
     * @param s2
     * @return
     */
    public static boolean isEqualWithoutNull(String s1, String s2) {
        // null is treated as "" on either side, so null equals "".
        if (s1 == null) {
            s1 = "";
        }
        if (s2 == null) {
            s2 = "";
        }
        return s1.equals(s2);
    }

    /**
     * 文字列が同一である。
     * nullと空文字の場合も同値と判定
     *
     * @param str1
     * @param str2
     * @return
     */
    public static boolean isSame(String str1, String str2) {
        // Gives the same result as isEqualWithoutNull.
        boolean isEmp1 = str1 == null || str1.length() == 0;
        boolean isEmp2 = str2 == null || str2.length() == 0;
        if (isEmp1 && isEmp2) {
            return true;
        } else if (!isEmp1 && !isEmp2) {
            return str1.equals(str2);
        } else {
            return false;
        }

    }

    public static Integer strToIntCutMinusFloat(String str) {
        // Drops one leading '-' and truncates at the first '.', then strips the remaining
        // non-digits without a "0" default. Example: "-12.7錠" gives 12. Text with no digits, or
        // more than nine of them, gives null.
        str = ReadSeihin.multiAlphabetToAscii(str);
        if (str.startsWith("-")) {
            str = str.substring(1);
        }
        if (str.contains(".")) {
            str = str.substring(0, str.indexOf("."));
        }
        str = getJustNumberFromString(str, false);

        return strToInt(str);
    }

    public static Double strToDoubleCutMinus(String str) {
        // Keeps the fraction and drops a leading '-'. An empty digit string becomes "0", so
        // "-1.5g" gives 1.5 and "abc" gives 0.0. More than one point, as in "1.2.3", fails
        // canToDouble and gives 0.
        str = ReadSeihin.multiAlphabetToAscii(str);
        if (str.startsWith("-")) {
            str = str.substring(1);
        }
        str = getJustNumberFromString(str);

        return strToDouble(str);
    }

    public static Float strToFloatCutMinus(String str) {
        // The same steps as strToDoubleCutMinus, giving a Float.
        str = ReadSeihin.multiAlphabetToAscii(str);
        if (str.startsWith("-")) {
            str = str.substring(1);
        }
        str = getJustNumberFromString(str);

        return strToFloat(str);
    }

    /**
     * メモリ使用量出力
     */
    public static void printMemoryUsage() {
        // Logs at CONFIG, which the default java.util.logging level of INFO hides. Usage is total
        // minus free heap, in bytes.
        Runtime rt = Runtime.getRuntime();
        Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.CONFIG, "\tmem total : " + rt.totalMemory());
        Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.CONFIG, "\tmem usage : " + (rt.totalMemory() - rt.freeMemory()));
        Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.CONFIG, "\tmem free  : " + rt.freeMemory());
    }

    public static String escapeAndDoubleQuoteForCSV(String str) {
        // null and "" give "".
        if (str == null || str.length() == 0) {
            return "";
        }

        boolean isContainEscape = false;

        // Quoting is triggered only by a comma, a '"' or a control character below space, such as
        // tab, CR or LF. Once quoted, each
        // '"' is doubled: a,"b becomes "a,""b".
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c < ' '
                    || c == ',' || c == '"') {
                isContainEscape = true;
                break;
            }
        }

        // Text with no comma, quote or control character is returned unquoted: "abc" stays "abc".
        if (!isContainEscape) {
            return str;
        }

        StringBuffer buf = new StringBuffer();
        buf.append("\"");
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == '"') {
                buf.append("\"");
            }

            buf.append(c);

        }
        buf.append("\"");

        return buf.toString();
    }

    /**
     * ファイル選択クラスを使う環境か否かを判断する
     * 対象はwin7の特定のcpuのみ
     */
    private static Boolean isJfcTargetPC_ = null;

    /**
     * Compared with os.name ignoring case.
     */
    public static final String STR_WIN_7 = "Windows 7";
    /**
     * The built-in CPU identifiers. When lib/cpu.txt exists, parseTargetCPU replaces this array
     * with the file's lines.
     */
    public static String[] STR_TARGET_CPUS = {
        "Intel64 Family 6 Model 37 Stepping 5, GenuineIntel",
        "Intel64 Family 6 Model 42 Stepping 7, GenuineIntel"
    };

    /**
     * A relative path, resolved against the working directory.
     */
    public static final String STR_PATH_CPU_FILE = "lib/cpu.txt";

    /**
     * Computed once. The flag is true only when os.name equals "Windows 7" ignoring case and
     * PROCESSOR_IDENTIFIER matches a target entry. When that environment variable is missing, the
     * flag is false.
     */
    public static boolean isFileChooserTarget() {
        if (isJfcTargetPC_ == null) {
            String os = System.getProperty("os.name");
            String cpu = System.getenv("PROCESSOR_IDENTIFIER");
            if (os != null
                    && cpu != null) {
                if (os.equalsIgnoreCase(STR_WIN_7)
                        && isTargetCPU(cpu)) {
                    isJfcTargetPC_ = true;
                } else {
                    isJfcTargetPC_ = false;
                }
            } else {
                isJfcTargetPC_ = false;
            }
        }
        return isJfcTargetPC_;
    }

    /**
     * Reloads the file before matching, but its only caller caches the answer, so this runs at
     * most once. Whole lines are matched ignoring case, with no trimming.
     */
    private static boolean isTargetCPU(String cpu) {
        parseTargetCPU();
        for (int i = 0; i < STR_TARGET_CPUS.length; i++) {
            String target = STR_TARGET_CPUS[i];
            if (target.equalsIgnoreCase(cpu)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A missing file keeps the built-in list. An existing file replaces the list with its
     * non-empty lines, read in the platform default charset, so a file holding only blank lines
     * leaves nothing to match.
     */
    private static void parseTargetCPU() {
        File f = new File(STR_PATH_CPU_FILE);
        if (f.exists()) {
            BufferedReader bufRead = null;
            try {
                bufRead = new BufferedReader(new InputStreamReader(
                        new FileInputStream(f)));
                List<String> list = new ArrayList<String>();
                String temp = null;
                while ((temp = bufRead.readLine()) != null) {
                    if (temp.length() > 0) {
                        list.add(temp);

                    }

                }
                STR_TARGET_CPUS = list.toArray(new String[0]);
            } catch (IOException ex) {
                Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    bufRead.close();
                } catch (IOException ex) {
                    Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

    }

    private static Boolean isPrintSpecial_ = null;

    public static final String STR_PATH_PRINTER_FILE = "lib/printer.txt";

    /**
     * 特別なプリンタ処理を行うか否か
     *
     * @return 特別な処理を行うか
     */
    public static boolean isPrinterSpecial() {
        // Only the file's presence matters; its contents are never read. The answer is cached on
        // the first call.
        if (isPrintSpecial_ == null) {
            File f = new File(STR_PATH_PRINTER_FILE);
            if (f.exists()) {
                isPrintSpecial_ = true;
            } else {
                isPrintSpecial_ = false;
            }
        }
        return isPrintSpecial_;
    }

    /* null チェック 処理*/
    public static boolean chkNullSp(Object obj) {
        // Only null and the exact empty String count as missing; "  " and non-String objects count
        // as present.
        boolean bNG = false;
        if (obj == null) {
            bNG = true;
        } else if (obj instanceof String) {
            if (((String) obj).equals("")) {
                bNG = true;
            }
        }
        return bNG;
    }

    /**
     * Missing values, as defined by chkNullSp, become ""; anything else uses toString().
     */
    public static String chkNullSpReturnEmpty(Object obj) {

        if (chkNullSp(obj)) {
            return "";
        } else {
            return obj.toString();
        }

    }

    /* 用量と剤形名の表示文字列を作成する */
    public static String getZaikeiString(HukuyakuSub sub) {
        StringBuffer zaikeiSb = new StringBuffer("");

        // The dose is shown only when the first UsageBean for the usage code has an id starting
        // with "0" or "9". Trailing zeros are cut and a zero dose is blanked. The form name
        // follows whenever youryou is non-empty. Example: "2.0" with id "01…" and name "錠" gives
        // "2錠"; with id "1…" it gives "錠". An SQLException is logged and the name is still
        // appended.
        String youryou = sub.getYouryou();

        try {
            String yCode = sub.getYouhouCd();

            boolean isTon = false;

            List<UsageBean> ubList = UsageDAO.getUsageByCode(yCode);

            if (ubList.size() > 0) {
                isTon = ubList.get(0).getIdUsage().startsWith("0")
                        || ubList.get(0).getIdUsage().startsWith("9");
            }

            if (isTon) {
                zaikeiSb.append(zeroToBlank(cutUnderZero(chkNullSpReturnEmpty(
                        youryou))));

            }

        } catch (SQLException ex) {
            Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
        if (youryou != null && youryou.length() > 0) {
            zaikeiSb.append(chkNullSpReturnEmpty(sub.getZaikeimei()));
        }

        return zaikeiSb.toString();
    }

    /**
     * null gives "". A String equal to zero as a double ("0", "0.00") gives "", and other Strings
     * are returned as is. A non-String fails the cast and comes back through String.valueOf, so
     * Integer 0 stays "0".
     */
    public static String zeroToBlank(Object val) {
        if (isNull(val)) {
            return "";
        }
        try {
            if (Double.valueOf((String) val) == 0) {
                return "";
            }
        } catch (NumberFormatException nx) {
            return String.valueOf(val).toString();
        } catch (ClassCastException cx) {
            return String.valueOf(val).toString();
        }

        return String.valueOf(val).toString();
    }

    public static boolean isNull(Object obj) {
        if (obj == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 2つの製品名が同じかを判定する
     *
     * @param strA 比較する製品名文字列
     * @param strB 比較する製品名文字列
     * @return 判定結果（true - 同じ、false - 違う）
     */
    public static boolean isNameEqual(String strA, String strB) {
        return strA.equals(strB);
    }

    private static Boolean isMacJavaPrintTarget_ = null;

    public static final String STR_PATH_PRINT_JAVA_VERSION_FILE = "lib/javaPrintVer.txt";

    public static boolean isMacJavaPrintTarget() {
        // java.version is read on every call, but it is used only on the first, when the answer is
        // cached. The flag is true only on Mac when that version equals a line of
        // lib/javaPrintVer.txt, ignoring case.
        String strVer = System.getProperty("java.version");
        if (isMacJavaPrintTarget_ == null) {
            if (isMac()
                    && isMacJavaTargetVersion(strVer)) {

                isMacJavaPrintTarget_ = true;
            } else {
                isMacJavaPrintTarget_ = false;
            }
        }
        return isMacJavaPrintTarget_;
    }

    private static boolean isMacJavaTargetVersion(String ver) {
        // A missing file gives an empty list, so no version matches.
        String[] targetVersions = parseTargetMacJavaVersion();

        Logger.getLogger(HukuyakuUtil.class.getName()).
                log(Level.CONFIG, "isMacJavaTargetVersion : "
                        + ver);
        for (int i = 0; i < targetVersions.length; i++) {
            String target = targetVersions[i];
            if (target.equalsIgnoreCase(ver)) {
                return true;

            }
        }
        return false;
    }

    private static String[] parseTargetMacJavaVersion() {
        File f = new File(STR_PATH_PRINT_JAVA_VERSION_FILE);
        List<String> list = new ArrayList<String>();
        // Each non-empty line of the file is one version string, read in the platform default
        // charset.
        if (f.exists()) {
            BufferedReader bufRead = null;
            try {
                bufRead =
                        new BufferedReader(new InputStreamReader(
                                new FileInputStream(f)));
                String temp = null;
                while ((temp = bufRead.readLine()) != null) {
                    if (temp.length() > 0) {
                        list.add(temp);
                    }

                }

            } catch (IOException ex) {
                Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
            } finally {
                try {
                    bufRead.close();
                } catch (IOException ex) {
                    Logger.getLogger(HukuyakuUtil.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

        return list.toArray(new String[0]);
    }

    public static boolean isOkusuriHachioji() {
        return false;//デフォルトカスタマイズは無し
    }

    public static final String STR_PATH_POCKETBOOK_PRINT_OLD_TYPE_FILE = "PocketBookPrintOldType.txt";

    public static boolean isPocketBookPrintTypeA() {
        // Not cached: the marker file's presence in the working directory is checked on every
        // call, and an absent file means type A.
        File f = new File(STR_PATH_POCKETBOOK_PRINT_OLD_TYPE_FILE);
        return !f.exists();
    }

    public static void setPocketBookPrintTypeA(boolean type_a) {
        // Type A deletes the marker and the other type creates it. Neither delete's boolean result
        // nor an IOException reaches the caller. isPocketBookPrintTypeA rereads the file system,
        // so it reports whatever state the file actually ended in.
        try {
            if (type_a) {
                new File(STR_PATH_POCKETBOOK_PRINT_OLD_TYPE_FILE).delete();
            } else {
                new File(STR_PATH_POCKETBOOK_PRINT_OLD_TYPE_FILE).createNewFile();
            }
        } catch (IOException e) {
        }
    }

}
