/*
 * Decides whether a date is a Japanese holiday and returns its name, or null when it is not.
 * queryHoliday asks fixedHoliday first. It then looks for a substitute holiday by walking back
 * over consecutive holidays to a Sunday, and then for a non-Sunday that sits between two holidays.
 * fixedHoliday matches the SPECIAL_DAYS pairs before the per-month rules, which test year, day,
 * Monday and week of month and use equinox for the two equinox days.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日本の祝日（国民の祝日、振替休日、国民の休日）を求める
 */
public class Holiday {

    /** 年/月/日 の書式 */
    public static final SimpleDateFormat YMD_FORMAT = new SimpleDateFormat("yyyy/M/d");

    /**
     * 祝日なら祝日名を、祝日でなければ null を返す
     */
    public static String queryHoliday(Date date) {
        // Fields are read in the default time zone, so the same Date can fall on a different day
        // under another zone.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        String name = fixedHoliday(cal);
        if (name != null) {
            return name;
        }
        Calendar prev = (Calendar) cal.clone();
        // 振替休日：日曜の祝日以降、最初の祝日でない日
        if (cal.get(Calendar.YEAR) >= 1973) {
            // Walks back over the unbroken run of holidays before the date, and the date is a
            // substitute holiday if any of them is a Sunday. E.g. for 2015/5/6 (Wed), 5/5 and 5/4
            // are holidays but not Sundays, and 5/3 is a Sunday, so it returns 振替休日.
            prev.add(Calendar.DATE, -1);
            while (fixedHoliday(prev) != null) {
                if (prev.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    return "振替休日";
                }
                prev.add(Calendar.DATE, -1);
            }
        }
        // 国民の休日：前後が祝日に挟まれた平日
        Calendar before = (Calendar) cal.clone();
        before.add(Calendar.DATE, -1);
        Calendar after = (Calendar) cal.clone();
        after.add(Calendar.DATE, 1);
        // Only named holidays count as neighbours. E.g. for 2015/9/22, 9/21 is the third Monday
        // (敬老の日) and 9/23 is 秋分の日, so it returns 国民の休日.
        if (cal.get(Calendar.YEAR) >= 1986 && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY
                && fixedHoliday(before) != null && fixedHoliday(after) != null) {
            return "国民の休日";
        }
        return null;
    }

    /** 特別な年の祝日（日付、名前） */
    private static final String[] SPECIAL_DAYS = {
        "2019/5/1", "天皇の即位の日", "2019/10/22", "即位礼正殿の儀",
        "2020/7/23", "海の日", "2020/7/24", "スポーツの日", "2020/8/10", "山の日",
        "2021/7/22", "海の日", "2021/7/23", "スポーツの日", "2021/8/8", "山の日"};

    /**
     * 振替休日・国民の休日を除く祝日の名前
     */
    private static String fixedHoliday(Calendar cal) {
        int y = cal.get(Calendar.YEAR);
        int m = cal.get(Calendar.MONTH) + 1;
        int d = cal.get(Calendar.DATE);
        // Gives which occurrence of the weekday this is in the month. Days 8 to 14 give 2, so
        // monday && week == 2 means the second Monday, e.g. 2024/1/8.
        int week = (d - 1) / 7 + 1;
        boolean monday = cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY;
        // Built without zero padding so it matches the SPECIAL_DAYS keys, e.g. 2019/5/1. Dates sit
        // at even indexes, each followed by its name.
        String ymd = y + "/" + m + "/" + d;
        for (int i = 0; i < SPECIAL_DAYS.length; i += 2) {
            if (SPECIAL_DAYS[i].equals(ymd)) {
                return SPECIAL_DAYS[i + 1];
            }
        }
        switch (m) {
            case 1:
                if (d == 1) {
                    return "元日";
                }
                if (y >= 2000 ? (monday && week == 2) : d == 15) {
                    return "成人の日";
                }
                break;
            case 2:
                if (d == 11 && y >= 1967) {
                    return "建国記念の日";
                }
                if (d == 23 && y >= 2020) {
                    return "天皇誕生日";
                }
                break;
            case 3:
                if (d == equinox(y, 20.8431)) {
                    return "春分の日";
                }
                break;
            case 4:
                if (d == 29) {
                    return y >= 2007 ? "昭和の日" : y >= 1989 ? "みどりの日" : "天皇誕生日";
                }
                break;
            case 5:
                if (d == 3) {
                    return "憲法記念日";
                }
                if (d == 4 && y >= 2007) {
                    return "みどりの日";
                }
                if (d == 5) {
                    return "こどもの日";
                }
                break;
            case 7:
                // From 2003 this is the third Monday, and from 1996 to 2002 it is fixed on 7/20.
                // 2020 and 2021 are excluded because SPECIAL_DAYS supplies those years' dates.
                if (y >= 2003 ? (monday && week == 3 && y != 2020 && y != 2021) : (d == 20 && y >= 1996)) {
                    return "海の日";
                }
                break;
            case 8:
                if (d == 11 && y >= 2016 && y != 2020 && y != 2021) {
                    return "山の日";
                }
                break;
            case 9:
                if (y >= 2003 ? (monday && week == 3) : d == 15) {
                    return "敬老の日";
                }
                if (d == equinox(y, 23.2488)) {
                    return "秋分の日";
                }
                break;
            case 10:
                // Follows the July pattern: the second Monday from 2000 and 10/10 before that,
                // with 2020 and 2021 taken from SPECIAL_DAYS. From 2020 the name is スポーツの日.
                if (y >= 2000 ? (monday && week == 2 && y != 2020 && y != 2021) : d == 10) {
                    return y >= 2020 ? "スポーツの日" : "体育の日";
                }
                break;
            case 11:
                if (d == 3) {
                    return "文化の日";
                }
                if (d == 23) {
                    return "勤労感謝の日";
                }
                break;
            case 12:
                if (d == 23 && y >= 1989 && y <= 2018) {
                    return "天皇誕生日";
                }
                break;
            default:
                break;
        }
        return null;
    }

    /**
     * 春分日・秋分日の日（1980～2099年の近似式）
     */
    private static int equinox(int y, double base) {
        // The result is truncated to a whole day, and the leap correction uses integer division.
        // E.g. spring 2024 gives 20.8431 + 0.242194*44 - 11 = 20.4996, so March 20.
        return (int) (base + 0.242194 * (y - 1980) - (y - 1980) / 4);
    }
}
