/*
 * Gathers static helpers around an embedded Derby database: a per-thread JDBC connection cache,
 * parsing and formatting of date and time strings, conversion of dates into Gengou-based year
 * labels read through GengouJpaController, field-by-field copies of persistence entities, and
 * splitting a dose across five daily time slots. Shared state is small: the thread-local
 * connection, a shutdown flag and a cached platform check. The SQL helpers take their connection
 * from getConnection, and getMaxId, getYakkaCD and deleteId0 close it afterwards, so the next
 * getConnection call on that thread opens a fresh one. The getGengou, getGengouID and
 * getYearByGengou lookups sort the Gengou list by start date in place and scan it from the latest
 * start backwards.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import java.awt.event.KeyEvent;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.zenlatix.devroom.work.jiho.fuksys.read.FukSysUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Fukusyszaikei;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Gengou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.FukusyszaikeiJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.GengouJpaController;

/**
 * Every member is static except getYakkaCD, which needs an instance although it reads no instance
 * state.
 */
public class HukuyakuDBUtil {

    /**
     * Each thread keeps its own connection here; getConnection replaces it when it is missing,
     * closed or no longer valid, and nothing in this class removes the entry.
     */
    private static final ThreadLocal<Connection> conn = new ThreadLocal<Connection>();

    /**
     * DBに接続します
     *
     * @return Connection
     * @throws SQLException
     */
    public static synchronized Connection getConnection() throws SQLException {
        // Because the method is static synchronized, threads take turns here even though each one
        // only touches its own thread-local entry.
        Connection con_ = conn.get();
        // isValid(1) gives the driver one second to answer; a connection closed elsewhere, for
        // example by closeQuietly or getMaxId, fails isClosed and is replaced.
        if (con_ == null || con_.isClosed() || !con_.isValid(1)) {
            try {
                // A failed driver load is only logged; the following DriverManager.getConnection
                // then decides whether a connection can still be made and throws SQLException if
                // not.
                Class.forName("org.apache.derby.jdbc.EmbeddedDriver");
            } catch (ClassNotFoundException ex) {
                Logger.getLogger(HukuyakuDBUtil.class.getName()).log(Level.SEVERE, null, ex);
            }
            con_ = DriverManager.getConnection(getDBPath());
            conn.set(con_);
        } else if (!con_.getAutoCommit()) {
            con_.setAutoCommit(true);
        }
        return con_;
    }

    /**
     * Closes the result set, statement and connection that are not null. A failure to close one is
     * only logged, and the others are still closed.
     */
    public static void closeQuietly(ResultSet rs, Statement st, Connection con) {
        try {
            if (rs != null) {
                rs.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(HukuyakuDBUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            if (st != null) {
                st.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(HukuyakuDBUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            if (con != null) {
                con.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger(HukuyakuDBUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public static String getDBPath() {
        // Builds an embedded Derby URL whose database directory is HukuyakuDB inside
        // HukuyakuUtil.DATA_FOLDER_PATH; getConnection, shutDownDB and getMaxId all reach the same
        // database through it.
        return "jdbc:derby:" + HukuyakuUtil.DATA_FOLDER_PATH + "/" + "HukuyakuDB";
    }

    public static void shutDownDB() {
        // The flag is raised before the attempt, so it reads true even when the shutdown request
        // itself fails.
        isShutDownedDB_ = true;
        try {
            Properties info = new Properties();
            // Embedded Derby shuts a database down when a connection is requested with
            // shutdown=true and reports success by throwing SQLException, so no connection is
            // returned here.
            info.setProperty("shutdown", Boolean.toString(true));
            DriverManager.getConnection(getDBPath(), info);
            // shutdown時に発生する例外は無視する
        } catch (SQLException e) {
        }
    }

    /**
     * DBをシャットダウンしたかどうか
     */
    private static boolean isShutDownedDB_ = false;

    public static boolean isShutDownedDB() {
        return isShutDownedDB_;
    }

    /**
     * Only shutDownDB and this setter change the flag, and only isShutDownedDB reads it in this
     * class.
     */
    public static void setIsShutDownedDB(boolean isShutDown) {
        isShutDownedDB_ = isShutDown;
    }

    /**
     * Time表示を(h:mm:ss -> h:mm)に補正します
     *
     * @param time
     * @return
     */
    public static String cutSqlTimeString(java.sql.Time time) {
        // Time.toString yields hh:mm:ss, so two colons are found and the seconds are cut: a time
        // printed as 09:05:00 comes back as 09:05.
        String str = time.toString();
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == ':') {
                count++;
            }
        }
        // The colon count guards against text without seconds, which is returned unchanged.
        if (count > 1) {
            str = str.substring(0, str.lastIndexOf(':'));
        }
        return str;
    }
    /**
     * Both patterns accept ASCII and full-width digits, one or two per field, and matches()
     * requires the whole string to fit, so 12:30 satisfies only PAT_TIME2 and 1:2:3 only
     * PAT_TIME1.
     */
    public static Pattern PAT_TIME1 = Pattern.compile("[0-9０-９]{1,2}:[0-9０-９]{1,2}:[0-9０-９]{1,2}");
    public static Pattern PAT_TIME2 = Pattern.compile("[0-9０-９]{1,2}:[0-9０-９]{1,2}");

    /**
     * 時刻の書式かどうかを判別します(h:mm:ssまたはh:mm)
     *
     * @param str
     * @return
     */
    public static boolean isTimeString(String str) {
        // Text with surrounding spaces fails both patterns, since matches() is anchored at both
        // ends.
        return PAT_TIME1.matcher(str).matches() || PAT_TIME2.matcher(str).matches();
    }

    public static Time parseTime(String str) {
        if (PAT_TIME1.matcher(str).matches()) {
            return Time.valueOf(str);
        } else if (PAT_TIME2.matcher(str).matches()) {
            // Text in h:mm form gets zero seconds appended before Time.valueOf, so 12:30 is parsed
            // as 12:30:00.
            return Time.valueOf(str + ":00");
        }
        // Input matching neither pattern does not throw but yields new Time(0), the epoch instant,
        // whose printed value depends on the default time zone.
        return new java.sql.Time(0);
    }
    /**
     * A four-digit year is followed by one or two digits each for month and day; the first
     * separator may be 年, slash, hyphen or dot and the second 月, slash, hyphen or dot, chosen
     * independently, and a trailing 日 is optional. Groups 1 to 3 carry year, month and day.
     */
    public static Pattern PAT_DATE = Pattern.compile("([0-9０-９]{4})[年/\\-.]([0-9０-９]{1,2})[月/\\-.]([0-9０-９]{1,2})[日]?");
    /**
     * Exactly eight digits, ASCII or full-width, later read by parseDate2 as four year, two month
     * and two day digits.
     */
    public static Pattern PAT_DATE2 = Pattern.compile("([0-9０-９]{8})");

    /**
     * 日付の書式かどうかを判別します
     *
     * @param str
     * @return
     */
    public static boolean isDateString(String str) {
        // Only PAT_DATE is consulted, so the eight-digit form that parseDate2 accepts reports
        // false here.
        return PAT_DATE.matcher(str).matches();
    }

    /**
     * 日付文字列をDateに変換します
     *
     * @param str
     * @return
     */
    public static java.sql.Date parseDate(String str) {
        Matcher mat = PAT_DATE.matcher(str);
        if (!mat.matches()) {
            // Non-matching input returns null rather than throwing.
            return null;
        } else {
            Calendar cal = Calendar.getInstance();
            // clear() drops the current time of day, so the result falls on local midnight of the
            // given day.
            cal.clear();
            // The Calendar is lenient, so out-of-range parts roll over instead of failing: month
            // 13 becomes month 1 of the following year and day 0 becomes the last day of the
            // previous month.
            cal.set(Integer.parseInt(mat.group(1)), Integer.parseInt(mat.group(2)) - 1, Integer.parseInt(mat.group(3)));
            return new java.sql.Date(cal.getTimeInMillis());
        }
    }

    public static java.sql.Date parseDate2(String str) {
        Matcher mat = PAT_DATE2.matcher(str);
        if (!mat.matches()) {
            return null;
        } else {
            Calendar cal = Calendar.getInstance();
            cal.clear();
            // The substrings follow the pattern's fixed eight-digit layout; as in parseDate, month
            // 13 or day 32 roll over rather than fail.
            cal.set(Integer.parseInt(str.substring(0, 4)), Integer.parseInt(str.substring(4, 6)) - 1, Integer.parseInt(str.substring(6, 8)));
            return new java.sql.Date(cal.getTimeInMillis());
        }
    }

    /**
     * DateをCalendarに変換します
     *
     * @param date
     * @return
     */
    public static Calendar dateToCal(java.util.Date date) {
        Calendar cal = Calendar.getInstance();
        // Uses the default time zone and locale, so fields read later from this Calendar reflect
        // local time.
        cal.setTimeInMillis(date.getTime());
        return cal;
    }

    /**
     * 日付をCalenderから文字列に変換します(yyyy.mm.dd)
     *
     * @param date 元となるぺき日付データ
     * @return @String yyyy.mm.dd の書式
     */
    public static String dateToString(java.util.Date date) {
        return dateToString(date, ".");
    }

    /**
     * 日付をCalenderから文字列に変換します(yyyy.mm.dd)
     *
     * @param date 元となるぺき日付データ
     * @param sp 日付区切り文字列
     * @return @String yyyy.mm.dd の書式
     */
    public static String dateToString(java.util.Date date, String sp) {
        // A null date yields an empty string rather than an exception.
        if (date == null) {
            return "";
        }
        return calToString(dateToCal(date), sp);
    }

    /**
     * 日付をCalenderから文字列に変換します(yyyy.mm.dd)
     *
     * @param cal 元となるぺきCalendar
     * @return @String yyyy.mm.dd の書式
     */
    public static String calToString(Calendar cal) {
        return calToString(cal, ".");
    }

    /**
     * 日付をCalenderから文字列に変換します(yyyy.mm.dd)
     *
     * @param cal 元となるぺきCalendar
     * @param sp 日付区切り文字列
     * @return @String yyyy.mm.dd の書式
     */
    public static String calToString(Calendar cal, String sp) {
        if (cal == null) {
            return "";
        }
        // Only month and day are padded to two digits and the year is printed as is, so month 1
        // and day 5 with separator "." read as the year followed by .01.05.
        return cal.get(Calendar.YEAR) + sp + intTo2DigitStr(cal.get(Calendar.MONTH) + 1) + sp + intTo2DigitStr(cal.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 日付を和暦の文字列に変換します
     *
     * @param date 元となるぺき日付データ
     * @return @String 平成yy.mm.dd の書式
     */
    public static String dateToStringWafuu(java.util.Date date) {
        // As with dateToString, a null date yields an empty string.
        if (date == null) {
            return "";
        }
        return calToStringWafuu(dateToCal(date));
    }

    public static String dateToStringWafuu(java.util.Date date, List<Gengou> gengouList) {
        if (date == null) {
            return "";
        }
        return calToStringWafuu(dateToCal(date), gengouList);
    }

    /**
     * Calendarを和暦の文字列に変換します
     *
     * @param cal 元となるぺきCalendar
     * @return @String 平成yy.mm.dd の書式
     */
    public static String calToStringWafuu(Calendar cal) {
        // Every call queries the Gengou table; the overload taking a list lets a caller load it
        // once and format many dates.
        List<Gengou> gengouList = new GengouJpaController().findGengouEntitiesOrderbyStartDate();
        return calToStringWafuu(cal, gengouList);
    }

    public static String calToStringWafuu(Calendar cal, List<Gengou> gengouList) {
        /** 年号を取得する **/
        Gengou gengou = getGengou(cal, gengouList);
        /** 年号に対する年を取得する **/
        int y = getYearByGengou(cal, gengouList);
        // The label is the Gengou nickname, the year within that Gengou and the month and day,
        // each padded to two digits and joined by dots; the third year of a Gengou with month 4
        // and day 1 gives the nickname followed by 03.04.01.
        return gengou.getNickname() + intTo2DigitStr(y) + "." + intTo2DigitStr(cal.get(Calendar.MONTH) + 1) + "." + intTo2DigitStr(cal.get(Calendar.DAY_OF_MONTH));
    }

    public static boolean isCanParseDateX(String s) {
        // True exactly when the normalization in parseDateToStringX(String) produces a string,
        // which also means the date passed the strict calendar check there.
        if (parseDateToStringX(s) == null) {
            return false;
        } else {
            return true;
        }
    }

    public static java.sql.Date parseDateToDateX(String s) {
        // Goes through parseDateToCalendarX, so the same normalization and strict check apply, and
        // null comes back for anything that fails them.
        Calendar c = parseDateToCalendarX(s);
        if (c == null) {
            return null;
        } else {
            return new java.sql.Date(c.getTimeInMillis());
        }
    }

    public static Calendar parseDateToCalendarX(String s) {
        s = parseDateToStringX(s);
        if (s == null) {
            return null;
        }
        // The private parseDateToStringX returns yyyy/MM/dd whenever it is not null, so the split
        // yields exactly three numeric parts.
        String[] t = s.split("/");
        int y = Integer.parseInt(t[0]);
        int m = Integer.parseInt(t[1]);
        int d = Integer.parseInt(t[2]);

        Calendar ret = Calendar.getInstance();
        // clear() puts the time of day at local midnight before the date is set.
        ret.clear();
        ret.set(y, m - 1, d);
        return ret;
    }

    /**
     * The text is first normalized by parseDateToDateX and then printed with the caller's
     * SimpleDateFormat pattern; a null format or unparseable text returns null.
     */
    public static String parseDateToStringX(String format, String s) {
        if (format == null) {
            return null;
        }
        java.util.Date date = parseDateToDateX(s);
        if (date == null) {
            return null;
        }
        // A new SimpleDateFormat per call keeps calls from different threads from sharing one
        // instance, which that class does not support.
        DateFormat dfm = new SimpleDateFormat(format);
        return dfm.format(date);
    }

    public static String parseDateToStringX(String format, java.util.Date date) {
        if (format == null || date == null) {
            return null;
        }
        DateFormat dfm = new SimpleDateFormat(format);
        return dfm.format(date);
    }

    /**
     * Same as the Date overload, going through the Calendar's millisecond value.
     */
    public static String parseDateToStringX(String format, Calendar calendar) {
        if (format == null || calendar == null) {
            return null;
        }
        DateFormat dfm = new SimpleDateFormat(format);
        return dfm.format(new java.util.Date(calendar.getTimeInMillis()));
    }

    /**
     * Normalizes free-form date text into yyyy/MM/dd or returns null: digit-only text is read as
     * yyyyMMdd, any run of non-digits counts as one separator, short years are widened and the
     * result must be a real calendar day.
     */
    private static String parseDateToStringX(String s) {
        if (s == null) {
            return null;
        }

        // The checks below test only ASCII digits, so they act on the string as
        // HukuyakuUtil.convert returns it.
        s = HukuyakuUtil.convert(s);

        // For digit-only text, more than eight digits are cut to the first eight and fewer are
        // left-padded with zeros: 1234 becomes 00001234, read as year 0000, month 12 and day 34,
        // and later rejected because day 34 does not exist.
        if (Pattern.matches("^[0-9]*\\z", s)) {
            if (8 < s.length()) {
                s = s.substring(0, 8);
            }
            while (s.length() < 8) {
                s = "0" + s;
            }
            s = s.substring(0, 4) + "/" + s.substring(4, 6) + "/" + s.substring(6, 8);
        }

        // Every run of other characters, such as 年, dots, spaces or hyphens, collapses into a
        // single slash.
        s = s.replaceAll("[^0-9]+", "/");
        // Removes the trailing slash that a closing character such as 日 leaves; a leading
        // separator stays and produces an empty first part.
        s = s.replaceAll("[^0-9]*\\z", "");
        String[] t = s.split("/");
        // Anything other than three parts is rejected, so a time suffix or a missing day returns
        // null.
        if (t.length != 3) {
            return null;
        }
        // An empty first part comes from a leading separator, as in /5/6; it is read as year 0 and
        // widened to 2000 below.
        if (t[0].length() == 0) {
            t[0] = "0";
        }
        int y = Integer.parseInt(t[0]);
        int m = Integer.parseInt(t[1]);
        int d = Integer.parseInt(t[2]);
        // Two-digit years pivot at 30: 31 to 99 become 1931 to 1999, and 0 to 30 become 2000 to
        // 2030.
        if (y < 100) {
            if (30 < y) {
                y += 1900;
            } else {
                y += 2000;
            }
        }
        // Three-digit years 100 to 999 gain 2000, so 123 becomes 2123; years of four or more
        // digits are kept.
        if (y < 1000) {
            y += 2000;
        }

        // %02d pads single-digit parts, so year 5 month 6 day 7 reads 2005/06/07, while a year
        // above 9999 keeps all its digits.
        s = String.format("%04d/%02d/%02d", y, m, d);

        DateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        // With leniency off, month 13 or day 32 make parse throw instead of rolling over, so only
        // real days pass and the padded string is returned; the parsed Date itself is not used.
        format.setLenient(false);
        try {
            format.parse(s);
            return s;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Pads only values below 10: 5 becomes 05, while 12 and 123 stay as they are, and negative
     * values also get the leading 0.
     */
    public static String intTo2DigitStr(int i) {
        if (i < 10) {
            return "0" + Integer.toString(i);
        } else {
            return Integer.toString(i);
        }
    }

    /**
     * 半角文字を1、全角文字を2として数えた長さの半分を返します。
     *
     * @param str
     * @return
     */
    public static float getLengthWithHalfCharDeal(String str) {
        int len = 0;
        for (int i = 0; i < str.length(); i++) {
            int code = str.charAt(i);
            if (code < 256) // 半角文字
            {
                len++;
            } else // 全角文字
            {
                len += 2;
            }
        }
        // The halving is done in float, so an odd count keeps the half. One char below 256 plus
        // one other char counts 3, which gives 1.5.
        return len / 2f;
    }

    /**
     * Finds the Gengou whose name ends the given text and returns the calendar year of its start
     * date; the suffix test lets a numbered label from getGengouVector match the bare name it ends
     * with.
     */
    public static int getYearByGengou(String gengou) {
        List<Gengou> gengouList = new GengouJpaController().findGengouEntitiesOrderbyStartDate();
        Collections.sort(gengouList, new Comparator<Gengou>() {
            @Override
            public int compare(Gengou o1, Gengou o2) {
                return o1.getStartdate().compareTo(o2.getStartdate());
            }
        });
        Gengou current = null;
        // Candidates are tried in start order, so when one name is a suffix of another the
        // earlier-starting Gengou wins.
        for (Gengou g : gengouList) {
            if (gengou.endsWith(g.getName())) {
                current = g;
                break;
            }
        }
        // With no name matching, the Calendar keeps the current time, so the current year is
        // returned.
        Calendar cal = Calendar.getInstance();
        if (current != null) {
            cal.setTimeInMillis(current.getStartdate().getTime());
        }
        return cal.get(Calendar.YEAR);
    }

    /**
     * Keeps the index of the last entry whose start year is not after year, stopping at the first
     * later one; only years are compared, and the result is 0 both when the first entry already
     * starts later and when the list is empty.
     */
    public static int getGengouIndex(int year) {
        List<Gengou> gengouList = new GengouJpaController().findGengouEntitiesOrderbyStartDate();
        List<Calendar> calList = new ArrayList<Calendar>();
        int idx = 0;
        for (int i = 0; i < gengouList.size(); i++) {
            Gengou bean = gengouList.get(i);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(bean.getStartdate().getTime());
            calList.add(cal);
            if (cal.get(Calendar.YEAR) > year) {
                break;
            }
            idx = i;
        }
        return idx;
    }

    /**
     * Runs the same scan as getGengouIndex and returns year minus that entry's start year plus
     * one, so an entry starting in year S and a year of S + 4 give 5. It does not sort, so it
     * relies on the controller's row order, and the list needs at least one row for
     * calList.get(idx).
     */
    public static int getYearbyGengou(int year) {
        List<Gengou> gengouList = new GengouJpaController().findGengouEntitiesOrderbyStartDate();
        List<Calendar> calList = new ArrayList<Calendar>();
        int idx = 0;
        for (int i = 0; i < gengouList.size(); i++) {
            Gengou bean = gengouList.get(i);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(bean.getStartdate().getTime());
            calList.add(cal);
            if (cal.get(Calendar.YEAR) > year) {
                break;
            }
            idx = i;
        }
        return year - calList.get(idx).get(Calendar.YEAR) + 1;
    }

    /**
     * 指定したデータ(Calender)に適した元号Beanを返します
     *
     * @param cal
     * @return Gengou
     */
    public static Gengou getGengou(Calendar cal) {
        // Turns the zero-based Calendar month into 1 to 12, matching the month + 1 the int
        // overloads read from each start date.
        return getGengou(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
    }

    public static Gengou getGengou(Calendar cal, List<Gengou> gengouList) {
        return getGengou(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH), gengouList);
    }

    /**
     * 指定したデータ(int・int・int)に適した元号Beanを返します
     *
     * @param y
     * @param m
     * @param d
     * @return Gengou
     */
    public static Gengou getGengou(int y, int m, int d) {
        // Loads the list on every call; the list overload avoids repeated queries.
        List<Gengou> gengouList = new GengouJpaController().findGengouEntitiesOrderbyStartDate();
        return getGengou(y, m, d, gengouList);
    }

    public static Gengou getGengou(int y, int m, int d, List<Gengou> gengouList) {
        // Sorting mutates the caller's list, so a list passed in stays in start-date order
        // afterwards.
        Collections.sort(gengouList, new Comparator<Gengou>() {

            @Override
            public int compare(Gengou o1, Gengou o2) {
                return o1.getStartdate().compareTo(o2.getStartdate());
            }
        });
        // Scanning from the latest start backwards returns the first entry that starts on or
        // before y/m/d, comparing year, then month, then day; a date equal to a start date belongs
        // to the Gengou starting on it.
        for (int i = gengouList.size() - 1; i >= 0; i--) {
            Gengou bean = gengouList.get(i);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(bean.getStartdate().getTime());
            int y2 = cal.get(Calendar.YEAR);
            int m2 = cal.get(Calendar.MONTH) + 1;
            int d2 = cal.get(Calendar.DAY_OF_MONTH);
            if (y > y2) {
                return bean;
            } else if (y == y2) {
                if (m > m2) {
                    return bean;
                } else if (m == m2) {
                    if (d >= d2) {
                        return bean;
                    }
                }
            }
        }
        // Reached when the date is before every start date; an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        return gengouList.get(0); // 見つからない場合は最初の項目を返す
    }

    /**
     * 指定したデータ(Calender)に適した元号IDを返します
     *
     * @param cal
     * @return 元号ID
     */
    public static int getGengouID(Calendar cal) {
        return getGengouID(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 指定したデータ(int・int・int)に適した元号IDを返します
     *
     * @param y
     * @param m
     * @param d
     * @return 元号ID
     */
    public static int getGengouID(int y, int m, int d) {
        // Same search as getGengou, but returns the position in the sorted list, or -1 when the
        // date is before every entry.
        List<Gengou> gengouList = new GengouJpaController().findGengouEntitiesOrderbyStartDate();
        Collections.sort(gengouList, new Comparator<Gengou>() {

            @Override
            public int compare(Gengou o1, Gengou o2) {
                return o1.getStartdate().compareTo(o2.getStartdate());
            }
        });
        for (int i = gengouList.size() - 1; i >= 0; i--) {
            Gengou bean = gengouList.get(i);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(bean.getStartdate().getTime());
            int y2 = cal.get(Calendar.YEAR);
            int m2 = cal.get(Calendar.MONTH) + 1;
            int d2 = cal.get(Calendar.DAY_OF_MONTH);
            if (y > y2) {
                return i;
            } else if (y == y2) {
                if (m > m2) {
                    return i;
                } else if (m == m2) {
                    if (d >= d2) {
                        return i;
                    }
                }
            }
        }
        return -1; // 見つからない場合-1を出力する
    }

    /**
     * 指定データに適した和暦年を取得します
     *
     * @param cal
     * @return 和暦年
     */
    public static int getYearByGengou(Calendar cal) {
        return getYearByGengou(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
    }

    public static int getYearByGengou(Calendar cal, List<Gengou> gengouList) {
        return getYearByGengou(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH), gengouList);
    }

    /**
     * 指定データに適した和暦年を取得します
     *
     * @param y
     * @param m
     * @param d
     * @return 和暦年
     */
    public static int getYearByGengou(int y, int m, int d) {
        List<Gengou> gengouList = new GengouJpaController().findGengouEntitiesOrderbyStartDate();
        return getYearByGengou(y, m, d, gengouList);
    }

    /**
     * Same backward search; the result is y - y2 + 1, so a date in the start year gives 1 and one
     * in year S + 2 of an entry starting in year S gives 3, while -1 means the date precedes every
     * entry.
     */
    public static int getYearByGengou(int y, int m, int d, List<Gengou> gengouList) {
        Collections.sort(gengouList, new Comparator<Gengou>() {

            @Override
            public int compare(Gengou o1, Gengou o2) {
                return o1.getStartdate().compareTo(o2.getStartdate());
            }
        });
        for (int i = gengouList.size() - 1; i >= 0; i--) {
            Gengou bean = gengouList.get(i);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(bean.getStartdate().getTime());
            int y2 = cal.get(Calendar.YEAR);
            int m2 = cal.get(Calendar.MONTH) + 1;
            int d2 = cal.get(Calendar.DAY_OF_MONTH);
            if (y > y2) {
                return y - (y2 - 1);
            } else if (y == y2) {
                if (m > m2) {
                    return y - (y2 - 1);
                } else if (m == m2) {
                    if (d >= d2) {
                        return y - (y2 - 1);
                    }
                }
            }
        }
        return -1; // 見つからない場合-1を出力する
    }

    /**
     * 指定したデータ(Calender)に適した元号文字列を返します
     *
     * @param cal
     * @return String
     */
    public static String getGengouString(Calendar cal) {
        // Goes through getGengou, so a date before every entry reports the earliest name and an
        // empty table throws.
        return getGengou(cal).getName();
    }

    /**
     * 指定したデータ(int・int・int)に適した元号文字列を返します
     *
     * @param y
     * @param m
     * @param d
     * @return String
     */
    public static String getGengouString(int y, int m, int d) {
        return getGengou(y, m, d).getName();
    }

    /**
     * 元号文字列と和暦の年月日を比較して、元号が正しいかどうかをチェックします
     *
     * @param gengou
     * @param year
     * @param month
     * @param date
     * @return boolean
     */
    public static boolean checkGengou(String gengou, int year, int month, int date) {
        // The text is turned into a date by gengouToCalendar, and the Gengou in force on that date
        // is then located by its index.
        boolean b = false;
        Calendar cal = HukuyakuDBUtil.gengouToCalendar(gengou, year, month, date); // 元号文字列から西暦に変換
        int idx = HukuyakuDBUtil.getGengouID(cal); // 西暦に該当する元号のインデックスを取得
        // The comparison is against the full numbered label, a number, a dot, a space and the
        // name, so it succeeds only when gengou was given in that label form and getGengouID and
        // getGengouVector index the rows in the same order.
        Vector v = HukuyakuDBUtil.getGengouVector();
        if (gengou.equals(v.get(idx))) {
            b = true;
        } // 入力された元号がデータベースと一致しているか
        return b;
    }

    /**
     * 元号文字列から西暦に変換します
     *
     * @param gengou
     * @param yy
     * @param mm
     * @param dd
     * @return Calendar
     */
    public static Calendar gengouToCalendar(String gengou, int yy, int mm, int dd) {
        // Year yy of a Gengou maps to its start year plus yy minus 1, so yy = 1 lands in the start
        // year; an unmatched name uses the current year as the base, and month and day roll over
        // leniently.
        Calendar cal = Calendar.getInstance();
        cal.clear();
        int year = HukuyakuDBUtil.getYearByGengou(gengou) + yy - 1;
        cal.set(year, mm - 1, dd);
        return cal;
    }

    public static Vector<String> getGengouVector() {
        // Labels are numbered from 1 in the order the controller returns, so the label at index i
        // carries i + 1.
        List<Gengou> gList = new GengouJpaController().findGengouEntitiesOrderbyStartDate();
        Vector<String> sList = new Vector<String>();
        for (int i = 0; i < gList.size(); i++) {
            sList.add((i + 1) + ". " + gList.get(i).getName());
        }
        return sList;
    }

    /**
     * 受付情報 (処方薬) -----------------------------------------
     */
    /**
     * 処方箋情報をコピーします
     *
     * @param tempHuku
     * @return
     */
    public static Hukuyaku copyHukuyaku(Hukuyaku tempHuku) {
        // Builds a new Hukuyaku from the source's getters field by field; fields not set here keep
        // whatever a new Hukuyaku starts with.
        Hukuyaku newHuku = new Hukuyaku();
        newHuku.setPatientCd(tempHuku.getPatientCd());
        newHuku.setBikou(tempHuku.getBikou());
        newHuku.setIsAgePrint(tempHuku.getIsAgePrint());
        newHuku.setIsJisanyaku(tempHuku.getIsJisanyaku());
        newHuku.setJisanyakuDate(tempHuku.getJisanyakuDate());
        newHuku.setLayout(tempHuku.getLayout());
        newHuku.setMemo(tempHuku.getMemo());
        newHuku.setSeq(tempHuku.getSeq());
        newHuku.setSinryouka(tempHuku.getSinryouka());
        newHuku.setSinryoukaCd(tempHuku.getSinryoukaCd());
        newHuku.setSyohouComment(tempHuku.getSyohouComment());
        newHuku.setTyouzaibi(tempHuku.getTyouzaibi());
        newHuku.setUketsuke(tempHuku.getUketsuke());
        newHuku.setUseSpan(tempHuku.getUseSpan());
        return newHuku;
    }

    /**
     * 処方薬を生成するときに元になる処方薬データをコピーします
     *
     * @param sub オリジナルHukuyakuSub
     * @return HukuyakuSub
     */
    public static HukuyakuSub copyHukuyakuSub(HukuyakuSub sub) {
        /**
         * 最大値を取得する、一意制約のNumber型カラムの値を生成するクイック実装
         */
        int maxId = 0;
        try {
            // The new sub_no is the stored maximum plus one, so each copy must be saved before the
            // next is made or two copies get the same number; a failed query is logged and leaves
            // maxId at 0, giving sub_no 1.
            maxId = HukuyakuDBUtil.getMaxId("hukuyaku_sub", "sub_no");
        } catch (SQLException ex) {
            Logger.getLogger(HukuyakuDBUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
        return HukuyakuDBUtil.copyHukuyakuSub(sub, maxId);

    }

    /**
     * 処方薬を生成するときに元になる処方薬データをコピーします
     *
     * @param sub オリジナルHukuyakuSub
     * @param maxId sub_noの現在の最大値
     * @return HukuyakuSub
     */
    public static HukuyakuSub copyHukuyakuSub(HukuyakuSub sub, int maxId) {
        // The key is a fresh HukuyakuSubPK with sub_no set to maxId + 1 and the hukuyaku id taken
        // from the source, so the copy shares the source's hukuyaku id under a new sub_no.
        HukuyakuSub newSub = new HukuyakuSub(new HukuyakuSubPK());
        newSub.setAsa(sub.getAsa());
        newSub.setBikou(sub.getBikou());
        newSub.setYakkaCd(sub.getYakkaCd());
        newSub.setCompany(sub.getCompany());
        newSub.setDaisenyaku(sub.getDaisenyaku());
        newSub.setGeneric(sub.getGeneric());
        newSub.setHikaku(sub.getHikaku());
        newSub.setHiru(sub.getHiru());
        newSub.getHukuyakuSubPK().setSubNo(maxId + 1);
        newSub.setHukuSubNo(sub.getHukuSubNo());
        newSub.getHukuyakuSubPK().setHukuyakuId(sub.getHukuyakuSubPK().getHukuyakuId());
        newSub.setIppanName(sub.getIppanName());
        newSub.setIro(sub.getIro());
        newSub.setIsKeisen(sub.getIsKeisen());
        newSub.setIsMark(sub.getIsMark());
        newSub.setJisanyakuBikou(sub.getJisanyakuBikou());
        newSub.setKeisenhyouji(sub.getKeisenhyouji());
        newSub.setKisyou(sub.getKisyou());
        newSub.setKubun(sub.getKubun());
        newSub.setNameEng(sub.getNameEng());
        newSub.setNeru(sub.getNeru());
        newSub.setNoNum(sub.getNoNum());
        newSub.setPict(sub.getPict());
        newSub.setPict2(sub.getPict2());
        newSub.setPictno(sub.getPictno());
        newSub.setSayou(sub.getSayou());
        newSub.setShikibetsukigou(sub.getShikibetsukigou());
        newSub.setSonota(sub.getSonota());
        newSub.setSyohouyaku(sub.getSyohouyaku());
        newSub.setSyouhouCode12(sub.getSyouhouCode12());
        newSub.setTyouzainissuu(sub.getTyouzainissuu());
        newSub.setTyouzainissuuNum(sub.getTyouzainissuuNum());
        newSub.setTyuui(sub.getTyuui());
        newSub.setYakka(sub.getYakka());
        newSub.setYakuzaiName(sub.getYakuzaiName());
        newSub.setYouhouCd(sub.getYouhouCd());
        newSub.setYouryou(sub.getYouryou());
        newSub.setYuu(sub.getYuu());
        newSub.setZaikeimei(sub.getZaikeimei());
        newSub.setSayouLong(sub.getSayouLong());
        newSub.setTyuuiLong(sub.getTyuuiLong());
        newSub.setGenericInfo(sub.getGenericInfo());
        return newSub;
    }

    public static CyuushayakuShohou copyCyuushaShohou(CyuushayakuShohou shohou) {
        // Copies the listed fields into a new CyuushayakuShohou; fields not set here keep the new
        // object's defaults.
        CyuushayakuShohou newShohou = new CyuushayakuShohou();
        newShohou.setComment(shohou.getComment());
        newShohou.setPatientCd(shohou.getPatientCd());
        newShohou.setLayout(shohou.getLayout());
        newShohou.setMemo(shohou.getMemo());
        newShohou.setNyuuryokubi(shohou.getNyuuryokubi());
        newShohou.setSeq(shohou.getSeq());
        newShohou.setShinryouka(shohou.getShinryouka());
        newShohou.setShinryoukaCd(shohou.getShinryoukaCd());
        newShohou.setShohouNo(shohou.getShohouNo());
        newShohou.setZentaiCyuui(shohou.getZentaiCyuui());
        return newShohou;
    }

    public static CyuushayakuShohouCyuushashohouSub copyCyuushashohouSub(CyuushayakuShohouCyuushashohouSub sub) {
        CyuushayakuShohouCyuushashohouSub newSub = new CyuushayakuShohouCyuushashohouSub(new CyuushayakuShohouCyuushashohouSubPK());
        // Both key parts are set to 0 instead of copied, so the copy does not carry the source's
        // key until a caller sets it.
        newSub.getCyuushayakuShohouCyuushashohouSubPK().setAutoId(0);
        newSub.getCyuushayakuShohouCyuushashohouSubPK().setCyuushayakuShohouId(0);
        newSub.setRp(sub.getRp());
        newSub.setRoute(sub.getRoute());
        newSub.setTouyohou(sub.getTouyohou());
        newSub.setIsMain(sub.getIsMain());
        newSub.setYakkaCd(sub.getYakkaCd());
        newSub.setYouryou(sub.getYouryou());
        newSub.setTanni(sub.getTanni());
        newSub.setKaisuu(sub.getKaisuu());
        newSub.setTouyozikan(sub.getTouyozikan());
        newSub.setStartDate(sub.getStartDate());
        newSub.setNissuu(sub.getNissuu());
        newSub.setTouyoSokudo(sub.getTouyoSokudo());
        newSub.setComment(sub.getComment());
        newSub.setSeq(sub.getSeq());
        newSub.setProductName(sub.getProductName());
        newSub.setKikakuTanni(sub.getKikakuTanni());
        newSub.setSayou(sub.getSayou());
        newSub.setChuuizikou(sub.getChuuizikou());
        newSub.setPict(sub.getPict());
        newSub.setPictNo(sub.getPictNo());
        newSub.setTouyobi(sub.getTouyobi());
        return newSub;
    }

    /**
     * 患者情報をコピーします
     */
    public static Patient copyPatient(Patient org) {
        // Unlike the prescription copies, the id is copied too, so the result carries the same id
        // as org.
        Patient pat = new Patient();
        pat.setAge(org.getAge());
        pat.setBirthday(org.getBirthday());
        pat.setGan(org.getGan());
        pat.setHihokenshaNum(org.getHihokenshaNum());
        pat.setHokenshaNum(org.getHokenshaNum());
        pat.setHonninkazoku(org.getHonninkazoku());
        pat.setId(org.getId());
        pat.setJukyuushaNum(org.getJukyuushaNum());
        pat.setJukyuushaNum2(org.getJukyuushaNum2());
        pat.setKana(org.getKana());
        pat.setKanjahutan(org.getKanjahutan());
        pat.setKanyuuseido(org.getKanyuuseido());
        pat.setKouhihutannshaNum(org.getKouhihutannshaNum());
        pat.setKouhihutannshaNum2(org.getKouhihutannshaNum2());
        pat.setMemo(org.getMemo());
        pat.setName(org.getName());
        pat.setNameEng(org.getNameEng());
        pat.setSeigappi(org.getSeigappi());
        pat.setSex(org.getSex());
        return pat;
    }

    /**
     * 日付文字列をDateに変換します
     *
     * @param str
     * @return
     */
    public static Date strToDate(String str) {
        return parseDate(str);
    }

    /**
     * 日付文字列(yyyyMMdd)をDateに変換します
     *
     * @param str
     * @return
     */
    public static java.util.Date strToUtilDate2(String str) {
        // Returns the java.sql.Date from parseDate2 typed as java.util.Date; null when the text is
        // not eight digits.
        return HukuyakuDBUtil.parseDate2(str);
    }

    public static java.util.Date strToUtilDate(String str) {
        return HukuyakuDBUtil.parseUtilDate(str);
    }

    /**
     * Same parsing as parseDate, including lenient roll-over, but returns a plain java.util.Date.
     */
    public static java.util.Date parseUtilDate(String str) {
        Matcher mat = PAT_DATE.matcher(str);
        if (!mat.matches()) {
            return null;
        } else {
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.set(Integer.parseInt(mat.group(1)), Integer.parseInt(mat.group(2)) - 1, Integer.parseInt(mat.group(3)));
            return new java.util.Date(cal.getTimeInMillis());
        }
    }

    /**
     * Splits the name on the full-width space, moves the first part to the end, converts each part
     * with KanaToAsciiChanger.char2Hebon and joins them with single spaces; the new first part
     * gets an upper-case first letter and the new last part is upper-cased whole.
     */
    public static String createEnglishName(String str) {
        StringBuffer buf = new StringBuffer();
        if (str != null && str.length() > 0) {
            String[] array = str.split("　");
            // Text made only of full-width spaces splits into an empty array, which falls through
            // to the empty result.
            if (array.length > 0) {
                // 先頭(姓)を末尾へ移動する
                String first = "";
                // Shifting every part one place left and putting the first at the end turns parts
                // A, B, C into B, C, A.
                for (int i = 0; i < array.length; i++) {
                    if (i == 0) {
                        first = array[i];
                    } else {
                        array[i - 1] = array[i];
                    }
                }
                array[array.length - 1] = first;
                for (int i = 0; i < array.length; i++) {
                    String temp = KanaToAsciiChanger.char2Hebon(array[i]);
                    if (i == 0 && temp.length() > 0) {
                        temp = temp.substring(0, 1).toUpperCase() + temp.substring(1);
                    }
                    // With a single part both rules hit it, and upper-casing the whole part wins.
                    if (i == array.length - 1) {
                        temp = temp.toUpperCase();
                    }
                    buf.append(temp);
                    if (i < array.length - 1) {
                        buf.append(" ");
                    }
                }
                return buf.toString();
            }
        }
        return "";
    }

    /**
     * 薬量からAMU処方を計算して各時間帯の量を出力します。(AMU)<br> int型の時間帯配列を利用
     *
     * @param amount 薬量
     * @param is 時間帯配列 [起床,朝,昼,夕,寝]
     * @return 各時間帯薬量
     */
    public static float[] calcurateAmount(int amount, int[] is) {
        // Gives each slot with a positive count the same per-stop amount, however large the count:
        // amount 6 with counts 0, 2, 0, 1, 0 has total 3, so the per-stop amount is 2 and the
        // result is 0, 2, 0, 2, 0.
        float amountPerStop = calcurateAmountPerStop(amount, is);
        float[] result = new float[5];
        result[0] = is[0] > 0 ? (float) amountPerStop : 0; // 起床
        result[1] = is[1] > 0 ? (float) amountPerStop : 0; // 朝
        result[2] = is[2] > 0 ? (float) amountPerStop : 0; // 昼
        result[3] = is[3] > 0 ? (float) amountPerStop : 0; // 夕
        result[4] = is[4] > 0 ? (float) amountPerStop : 0; // 寝
        return result;
    }

    /**
     * 薬量からAMU処方を計算して各時間帯の量を出力します。(AMU)<br> int型の時間帯配列を利用
     *
     * @param amount 薬量
     * @param is 時間帯配列 [起床,朝,昼,夕,寝]
     * @return 各時間帯薬量
     */
    public static float[] calcurateAmount(float amount, int[] is) {
        // Float version of the same split; amount 1 over three marked slots is 1/3, which
        // corectDigit2 makes 0.33 in each of them.
        float amountPerStop = calcurateAmountPerStop(amount, is);
        float[] result = new float[5];
        result[0] = is[0] > 0 ? (float) amountPerStop : 0; // 起床
        result[1] = is[1] > 0 ? (float) amountPerStop : 0; // 朝
        result[2] = is[2] > 0 ? (float) amountPerStop : 0; // 昼
        result[3] = is[3] > 0 ? (float) amountPerStop : 0; // 夕
        result[4] = is[4] > 0 ? (float) amountPerStop : 0; // 寝
        return result;
    }

    public static float[] calcurateAmount(float amount, int[] is, String youhouNo) {
        // The cast to String selects the yakka_cd overload with null, so no rounding-up lookup is
        // made.
        return HukuyakuDBUtil.calcurateAmount(amount, is, youhouNo, (String) null);
    }

    public static float[] calcurateAmount(float amount, int[] is, String youhouNo, HukuyakuSub huku_sub) {
        // Passes the sub's yakka_cd so the Fukusyszaikei lookup can switch on rounding up; a null
        // sub behaves like the String overload with null.
        return HukuyakuDBUtil.calcurateAmount(amount, is, youhouNo, huku_sub != null ? huku_sub.getYakkaCd() : null);
    }

    /**
     * Starts from the raw slot counts, which come back unchanged when youhouNo is empty or starts
     * with 0 or with a character HukuyakuUtil.canToInt rejects; otherwise the first character is a
     * divisor and each slot gets amount / divisor * count.
     */
    public static float[] calcurateAmount(float amount, int[] is, String youhouNo, String yakka_cd) {
        float[] result = new float[5];
        result[0] = (float) is[0]; // 起床
        result[1] = (float) is[1]; // 朝
        result[2] = (float) is[2]; // 昼
        result[3] = (float) is[3]; // 夕
        result[4] = (float) is[4]; // 寝

        if (youhouNo == null || youhouNo.length() <= 0) {
            return result;
        }

        String header = youhouNo.substring(0, 1);
        if (!HukuyakuUtil.canToInt(header) || "0".equals(header)) {
            return result;
        }
        // A zero amount clears every slot even where counts are set, once youhouNo has passed its
        // checks.
        if (amount == 0) {
            result[0] = 0.0f; // 起床
            result[1] = 0.0f; // 朝
            result[2] = 0.0f; // 昼
            result[3] = 0.0f; // 夕
            result[4] = 0.0f; // 寝
            return result;
        }
        // Only the first character is read, so the divisor is a single digit from 1 to 9.
        int intHeader = Integer.parseInt(header);
        // Division happens before multiplication in float: amount 6 with divisor 3 and a count of
        // 2 gives 6 / 3 * 2 = 4; each value then goes through HukuyakuUtil.roundDownFloat with 2
        // and objToFloat, and a null from them becomes 0.
        Float kisyou = HukuyakuUtil.objToFloat(HukuyakuUtil.roundDownFloat(amount / intHeader * is[0], 2));
        Float asa = HukuyakuUtil.objToFloat(HukuyakuUtil.roundDownFloat(amount / intHeader * is[1], 2));
        Float hiru = HukuyakuUtil.objToFloat(HukuyakuUtil.roundDownFloat(amount / intHeader * is[2], 2));
        Float yuu = HukuyakuUtil.objToFloat(HukuyakuUtil.roundDownFloat(amount / intHeader * is[3], 2));
        Float neru = HukuyakuUtil.objToFloat(HukuyakuUtil.roundDownFloat(amount / intHeader * is[4], 2));
        result[0] = kisyou != null ? kisyou : 0; // 起床
        result[1] = asa != null ? asa : 0; // 朝
        result[2] = hiru != null ? hiru : 0; // 昼
        result[3] = yuu != null ? yuu : 0; // 夕
        result[4] = neru != null ? neru : 0; // 寝

        /**
         * 剤形が切り上げ指定の場合は各時間帯の量を切り上げる
         */
        boolean is_kiriage = false;

        // The rounding-up flag comes from the Fukusyszaikei row found for the product's InjiZaikei
        // value; a missing product, row or kiriage value, or a lookup failure, leaves it off.
        if (yakka_cd != null && yakka_cd.length() > 0) {
            try {
                SeihinBean seihin_bean = SearchSeihin.getSeihinByYakkaCd(yakka_cd);

                if (seihin_bean != null) {
                    FukusyszaikeiJpaController zaikei_ctrl = new FukusyszaikeiJpaController();
                    Fukusyszaikei zaikei = zaikei_ctrl.findByInjizaikei(seihin_bean.getInjiZaikei());

                    if (zaikei != null && zaikei.getKiriage() != null) {
                        is_kiriage = (zaikei.getKiriage().intValue() == 1);
                    }
                }
            } catch (SQLException e) {
                Logger.getLogger(HukuyakuDBUtil.class.getName()).log(Level.SEVERE, null, e);
            }
        }

        // Rounding up comes after the round-down, so 1.5 becomes 2 and 2 stays 2.
        if (is_kiriage) {
            result[0] = (float) Math.ceil(result[0]); // 起床
            result[1] = (float) Math.ceil(result[1]); // 朝
            result[2] = (float) Math.ceil(result[2]); // 昼
            result[3] = (float) Math.ceil(result[3]); // 夕
            result[4] = (float) Math.ceil(result[4]); // 寝
        }

        return result;
    }

    /**
     * USA処方フォーマットのtyouzairyou&youryouカラムに出力する薬量を生成します
     *
     * @param amount 服用量
     * @param youhouNo 回数
     * @return 薬量情報
     */
    public static String calcurateAmountForEnglishLayout(float amount, String youhouNo) {
        // Divides amount by the first character of youhouNo, rounds down to two places and passes
        // the text through FukSysUtil.subsubFloat and HukuyakuUtil.deleteDecimalPint; amount 6
        // with youhouNo starting with 3 gives 2 before that formatting, and an empty or unusable
        // first character returns an empty string.
        String result = "";

        if (youhouNo == null || youhouNo.length() <= 0) {
            return result;
        }
        String header = youhouNo.substring(0, 1);
        if (!HukuyakuUtil.canToInt(header) || "0".equals(header)) {
            return result;
        }

        int intHeader = Integer.parseInt(header);
        float f = HukuyakuUtil.roundDownFloat(amount / intHeader, 2);
        String temp = FukSysUtil.subsubFloat(HukuyakuUtil.objToString(f), 4);
        result = HukuyakuUtil.deleteDecimalPint(temp);

        return result;
    }

    /**
     * 薬量からAMU処方を計算して一回量を出力します。(AMU)
     *
     * @param amount 薬量
     * @param is 時間帯配列 [起床,朝,昼,夕,寝]
     * @return 一回薬量
     */
    public static float calcurateAmountPerStop(int amount, int[] is) {
        // Counts are summed as they are; a total of 0 is replaced by 1, so amount is returned
        // whole instead of dividing by zero.
        int total = is[0] + is[1] + is[2] + is[3] + is[4];
        if (total == 0) {
            total = 1;
        }
        return corectDigit2(((float) amount / (float) total));
    }

    /**
     * 薬量からAMU処方を計算して一回量を出力します。(AMU)
     *
     * @param amount 薬量
     * @param is 時間帯配列 [起床,朝,昼,夕,寝]
     * @return 一回薬量
     */
    public static float calcurateAmountPerStop(float amount, int[] is) {
        // Same as the int version: a total of 0 becomes 1, so amount 2.5 with no marked slot
        // returns 2.5.
        int total = is[0] + is[1] + is[2] + is[3] + is[4];
        if (total == 0) {
            total = 1;
        }
        return corectDigit2(amount / (float) total);
    }

    /**
     * 小数点以下第3位を四捨五入して小数点以下2桁に補正します
     */
    public static float corectDigit2(float f) {
        // Truncates to hundredths and adds one when the thousandths digit is 5 or more: 0.125
        // gives 12, third digit 5, so 0.13, while 0.1249 gives 0.12 since later digits are
        // ignored. Casts truncate toward zero, so -0.125 gives -0.12.
        int temp = (int) (f * 100);
        if ((int) (f * 1000) % 10 > 4) {
            temp++;
        }
        return (float) temp / 100;
    }

    /**
     * 常用パターンに合わせて一日の服用パターンを出力します(AMU処方時)
     *
     * @param bean UsageBean
     * @return 一日の服用量
     */
    public static int[] getAmountByDay(UsageBean bean) {
        int[] is = new int[5];
        // Negative counts from the UsageBean become 0; positive counts are kept as they are, so a
        // slot can hold 2.
        is[0] = bean.getOkita() > 0 ? bean.getOkita() : 0;
        is[1] = bean.getMorning() > 0 ? bean.getMorning() : 0;
        is[2] = bean.getNoon() > 0 ? bean.getNoon() : 0;
        is[3] = bean.getEvening() > 0 ? bean.getEvening() : 0;
        is[4] = bean.getNeru() > 0 ? bean.getNeru() : 0;
        return is;
    }

    /**
     * 指定した処方データから一日の服用パターンを出力します(AMU処方時)
     *
     * @param bean HukuyakuSub
     * @return 一日の服用量
     */
    public static int[] getAmountByDay(HukuyakuSub bean) {
        // Unlike the UsageBean version, each slot is a flag, 1 when its text gives more than 0
        // through HukuyakuUtil.strToFloat and 0 otherwise; a null bean gives all zeros.
        int[] is = new int[5];
        if (bean != null) {
            is[0] = bean.getKisyou() != null && HukuyakuUtil.strToFloat(bean.getKisyou()) > 0 ? 1 : 0; // 起床
            is[1] = bean.getAsa() != null && HukuyakuUtil.strToFloat(bean.getAsa()) > 0 ? 1 : 0;
            is[2] = bean.getHiru() != null && HukuyakuUtil.strToFloat(bean.getHiru()) > 0 ? 1 : 0;
            is[3] = bean.getYuu() != null && HukuyakuUtil.strToFloat(bean.getYuu()) > 0 ? 1 : 0;
            is[4] = bean.getNeru() != null && HukuyakuUtil.strToFloat(bean.getNeru()) > 0 ? 1 : 0; // 寝
        }
        return is;
    }

    /**
     * Fills the sub's product fields from the SeihinBean and returns the same sub, untouched when
     * either argument is null; the English name goes through HukuyakuUtil.getTrancateText with a
     * limit of 110.
     */
    public static HukuyakuSub setSeihinToSub(HukuyakuSub sub, SeihinBean seihin) {
        if (sub != null && seihin != null) {
            sub.setShikibetsukigou(seihin.getShikibetu());
            sub.setYakkaCd(seihin.getYakkaCd());
            sub.setIro(seihin.getColor());
            sub.setIppanName(seihin.getIppanName());
            sub.setNameEng(HukuyakuUtil.getTrancateText(seihin.getIppanEng(), 110));
            sub.setCompany(seihin.getKaisyaName());
            sub.setYakka(seihin.getYakka() + "");
            sub.setHyoubouyakkou(seihin.getYakkou());
        }
        return sub;
    }

    /**
     * The other sub types take a subset: yakka_cd and the shikibetu value here, yakka_cd alone for
     * the two Cyuusha types below.
     */
    public static HanyouShohouHanyouSub setSeihinToSub(HanyouShohouHanyouSub sub, SeihinBean seihin) {
        if (sub != null && seihin != null) {
            sub.setYakkaCd(seihin.getYakkaCd());
            sub.setShikibetuKigou(seihin.getShikibetu());
        }
        return sub;
    }

    public static CyuushayakuShohouCyuushashohouSub setSeihinToSub(CyuushayakuShohouCyuushashohouSub sub, SeihinBean seihin) {
        if (sub != null && seihin != null) {
            sub.setYakkaCd(seihin.getYakkaCd());
        }
        return sub;
    }

    public static CyuushaHanyouShohouCyuushaHanyouSub setSeihinToSub(CyuushaHanyouShohouCyuushaHanyouSub sub, SeihinBean seihin) {
        if (sub != null && seihin != null) {
            sub.setYakkaCd(seihin.getYakkaCd());
        }
        return sub;
    }

    /**
     * Sets the fields that setSeihinToSub fills, plus YakuzaiName, to empty strings rather than
     * null.
     */
    public static HukuyakuSub deleteSeihinFromSub(HukuyakuSub sub) {
        if (sub != null) {
            sub.setYakuzaiName("");
            sub.setShikibetsukigou("");
            sub.setYakkaCd("");
            sub.setIro("");
            sub.setIppanName("");
            sub.setNameEng("");
            sub.setCompany("");
            sub.setYakka("");
            sub.setHyoubouyakkou("");
        }
        return sub;
    }

    /**
     * 生年月日から、年齢を算出します。
     *
     * @param birthday
     * @return
     */
    public static int getAge(java.util.Date birthday) {
        // A null birthday gives 0 rather than throwing.
        if (birthday == null) {
            return 0;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(birthday);

        Calendar now = Calendar.getInstance();

        // Starts from the difference of years and subtracts one when this year's birth month and
        // day have not come yet: born on month 5 day 20, with today month 5 day 19, gives one
        // less; a birthday in the future gives a negative age.
        int age = now.get(Calendar.YEAR) - cal.get(Calendar.YEAR);

        if (now.get(Calendar.MONTH) < cal.get(Calendar.MONTH)) {
            age--;
        } else if (now.get(Calendar.MONTH) == cal.get(Calendar.MONTH)) {
            if (now.get(Calendar.DATE) < cal.get(Calendar.DATE)) {
                age--;
            }
        }

        return age;
    }
    /**
     * Null until isMac first runs; afterwards it holds the cached answer for the rest of the run.
     */
    private static Boolean isMac_ = null;

    /**
     * 現在実行中のプラットフォームが、Macintoshであるかを返します。
     *
     * @return 現在実行中のプラットフォームがMacintoshである場合true, そうでない場合false
     */
    public static boolean isMac() {
        if (isMac_ == null) {
            // Threads racing here each compute the same answer from os.name, so without
            // synchronization the cost is only repeated work.
            isMac_ = System.getProperty("os.name").toLowerCase().startsWith("mac");
        }
        return isMac_;
    }

    /**
     * プラットフォームに合わせたショートカットキーが押されているかを返します。 <p/>
     * <dl>
     * <dt>Macintosh</dt>
     * <dd>Commandキーが押されている場合true</dd>
     * <dt>その他</dt>
     * <dd>Controlキーが押されている場合true</dd>
     * </dl>
     *
     * @param ke キーイベント
     * @return ショートカットキーが押されている場合true, そうでない場合false
     */
    public static boolean isShortCutKeyDown(KeyEvent ke) {
        if (isMac()) {
            return ke.isMetaDown();
        } else {
            return ke.isControlDown();
        }
    }

    /**
     * 両方のBigIntegerの値が等しいか判定します(ともにnullの場合は等しい)
     *
     * @param bi1
     * @param bi2
     * @return 両方のBigIntegerの値が等しい場合はtrue。異なる場合はfalse。
     */
    public static boolean isSameBigInteger(BigInteger bi1, BigInteger bi2) {
        // Two nulls count as equal and exactly one null as different; otherwise BigInteger.equals
        // compares the numeric values.
        if (bi1 == null && bi2 == null) {
            return true;
        } else if (bi1 == null || bi2 == null) {
            return false;
        } else {
            return bi1.equals(bi2);
        }
    }

    /**
     * 引数で指定されたテーブルの最大値をintで返します。
     *
     * @param TableName 処方薬などのテーブル名
     * @param ColName Number型の一意キー列
     * @return Number型の最大値
     */
    public static int getMaxId(String TableName, String ColName) throws SQLException {

        int retInt = 0;
        // Null or empty names are rejected with SQLException before any connection is opened.
        if (TableName == null || TableName.length() <= 0) {
            throw (new SQLException("invalid parametor 'TableName'"));
        }
        if (ColName == null || ColName.length() <= 0) {
            throw (new SQLException("invalid parametor 'ColName'"));
        }
        try {
            try {
                // Repeats the driver load done in getConnection; each failure here is only logged.
                Class.forName(
                        "org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            } catch (InstantiationException ex) {
                Logger.getLogger(HukuyakuDBUtil.class.getName()).log(Level.SEVERE, null, ex);
            } catch (IllegalAccessException ex) {
                Logger.getLogger(HukuyakuDBUtil.class.getName()).log(Level.SEVERE, null, ex);
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(HukuyakuDBUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
        Connection conn = getConnection();
        Statement st = conn.createStatement();
        // Table and column names go into the SQL text unquoted, so they must be plain identifiers;
        // MAX yields a single row, holding NULL when the table is empty.
        ResultSet rs = st.executeQuery("SELECT MAX(" + ColName + ") AS T_COLUMN_NAME FROM " + TableName + "");

        String getCOL = "";
        while (rs.next()) {
            getCOL = rs.getString("T_COLUMN_NAME");
        }

        rs.close();
        st.close();
        // This closes the thread's cached connection, so the next getConnection on this thread
        // opens a new one.
        conn.close();

        // An empty table yields SQL NULL, taken as 0, so copyHukuyakuSub then assigns sub_no 1.
        if (getCOL == null) {
            getCOL = "0";
        }

        try {
            // A value that does not parse as int, such as a decimal or a number beyond int range,
            // becomes an SQLException naming the table, the column and the value.
            retInt = Integer.parseInt(getCOL);
        } catch (NumberFormatException nex) {
            throw (new SQLException("対象テーブルのカラムデータ型がintに変換出来ません[" + TableName + "]:[" + ColName + "]:[" + getCOL + "] " + nex));
        }

        return retInt;
    }

    public String getYakkaCD(String kanriCD) {
        List<String> strList = new ArrayList<String>();
        Connection conn;
        try {
            conn = HukuyakuDBUtil.getConnection();
            long l1 = 0;
            l1 = System.currentTimeMillis();
            // kanri_id is matched with LIKE, so wildcard characters in kanriCD are honoured.
            PreparedStatement pst = conn.prepareStatement("SELECT yakka_cd FROM seihin WHERE kanri_id like ?");
            pst.setString(1, kanriCD);
            ResultSet rs = pst.executeQuery();
            long l2 = 0;
            l2 = System.currentTimeMillis();
            while (rs.next()) {
                strList.add(rs.getString(1));
            }
            rs.close();
            pst.close();
            // Closing here also closes the thread's cached connection; getConnection opens a new
            // one next time.
            conn.close();
        } catch (SQLException ex) {
            Logger.getLogger(HukuyakuDBUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The first row in result order wins; no rows, or a logged SQL failure, give null.
        if (strList.size() > 0) {
            return strList.get(0);
        } else {
            return null;
        }
    }

    /**
     * 対象テーブルから無効データを削除する
     *
     * @param table 対象テーブル
     * @param columnName 検索キー
     */
    public static void deleteId0(String table, String columnName) {
        Connection con;
        try {
            con = getConnection();
            Statement st = con.createStatement();
            // Deletes every row whose column equals 0; table and column go into the SQL text
            // unquoted, and failures are only logged, so callers cannot tell whether rows were
            // removed.
            st.executeUpdate("delete from " + table + " where " + columnName + " = " + 0);
            st.close();
            con.close();
        } catch (SQLException ex) {
            Logger.getLogger(HukuyakuDBUtil.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * 患者一覧用　Age表示部のStringをIntegerへ変換します。
     *
     * @param ageText
     * @return
     */
    public static Integer parseAgeText(String ageText) {
        Integer age = null;
        // Null, empty or non-numeric text, such as a number followed by 歳 or one padded with
        // spaces, gives null; only an optional sign followed by digits parses.
        if (ageText != null && ageText.length() > 0) {
            try {
                age = Integer.parseInt(ageText);
            } catch (NumberFormatException nfe) {
                age = null;
            }
        }

        return age;
    }
}
