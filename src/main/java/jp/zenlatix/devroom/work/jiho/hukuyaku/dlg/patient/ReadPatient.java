/*
 * Imports patients from a CSV file read as MS932, one patient per line, and returns every problem
 * found as newline-separated messages. Each line is split with the given separator and padded to
 * 15 fields. A line with more than 15 fields stops the whole import, while a duplicate or a bad ID
 * skips only that line. Other field errors are recorded but the line is still saved whenever the
 * name, ID and birth date are present. Birth dates are tried as Gregorian first, then as an era
 * name followed by era year, month and day. writeError writes the returned text to a file.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.patient;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.sql.Date;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Message;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Gengou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.GengouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PatientJpaController;

/**
 * 患者情報の取込.
 */
public class ReadPatient {
    /** CSVファイルから患者情報を取り込み、エラー内容を返す. */
    public String read(final File f, final char sep) throws IOException {
        // エラー内容
        final StringBuffer errorBuf = new StringBuffer();

        // MS932 is the Windows Japanese code page, so files in other encodings are read as garbled
        // text.
        final BufferedReader bufRead = new BufferedReader(new InputStreamReader(new FileInputStream(f), "MS932"));

        final PatientJpaController patCon = new PatientJpaController();

        String temp = null;
        try {
        while ((temp = bufRead.readLine()) != null) {
            String[] strs = ReadSeihin.parseCsvStr(temp, sep);
            // Stops reading further lines entirely; rows already saved stay saved and the rest of
            // the file is not read.
            if (strs.length > 15) {
                errorBuf.append("フィールドが多すぎます。\n");
                break;
            }
            // Pads short rows with empty strings so that indexes 0 to 14 always exist; a 10-field
            // row gets 5 empty fields.
            strs = resizeTo(strs, 15);

            // 性別の解析。
            Integer iSex = HukuyakuUtil.strToInt(ReadSeihin.multiAlphabetToAscii(strs[3]));
            // iSex is used only for the duplicate check. Values other than 1 count as 2, as when stored.
            if (iSex == null || iSex != 1) {
                iSex = 2;
            }
            // 生年月日の解析
            final Date birth = parseBirthDay(strs[4]);
            // The duplicate check runs before any validation, on the raw ID, name and kana, a
            // birth date that may be null, and the normalised sex.
            final int patientN = patCon.repetitionCheck(strs[0], strs[1], strs[2], birth, iSex);
            // 重複データがある場合
            if (patientN > 0) {
                errorBuf.append(Message.ALERT_M00035 + strs[0] + "\n");
                continue;
            }

            // 患者情報入力
            final Patient pat = new Patient();
            // An over-long or empty ID skips the row, because every later message is keyed by the
            // ID.
            if (!Validate.checkLengthByByte(strs[0], 10)) {
                errorBuf.append("[患者情報]ID エラー:" + strs[0] + "\n");
                continue;
            }
            if (strs[0].length() == 0) {
                errorBuf.append("[患者情報]ID 必須項目入力エラー:" + strs[0] + "\n");
                continue;
            }
            pat.setId(strs[0]);

            // A name error does not skip the row, but the name stays unset, so the save test at
            // the end rejects the row.
            if (!Validate.checkLengthByByte(strs[1], 20)) {
                errorBuf.append("[患者情報]患者名 エラー: " + pat.getId() + "\n");
            } else {
                if (strs[1].length() == 0) {
                    errorBuf.append("[患者情報]患者名 必須項目入力エラー: " + pat.getId() + "\n");
                } else {
                    pat.setName(strs[1]);
                }
            }

            if (!Validate.checkLengthByByte(strs[2], 40)) {
                errorBuf.append("[患者情報]ふりがな エラー: " + pat.getId() + "\n");
            } else {
                pat.setKana(strs[2]);
            }

            // Only "1" or "2", after full-width letters and digits are turned into ASCII, count as
            // valid; anything else is stored as 2 with an error.
            final String sex = ReadSeihin.multiAlphabetToAscii(strs[3]);
            if (sex.equals("1")) {
                pat.setSex(1);
            } else {
                if (sex.equals("2")) {
                    pat.setSex(2);
                } else {
                    pat.setSex(2);
                    errorBuf.append("[患者情報]性別 エラー: " + pat.getId() + "\n");
                }
            }

            // A missing birth date leaves the age unset as well, and the save test then rejects
            // the row.
            if (birth != null) {
                pat.setBirthday(birth);
                final Calendar cal = Calendar.getInstance();
                cal.clear();
                cal.setTime(birth);
                final int age = calculateAge(cal);
                pat.setAge(age);

            } else {
                errorBuf.append("[患者情報]生年月日 必須項目入力エラー: " + pat.getId() + "\n");
            }
            if (!Validate.checkLengthByByte(strs[5], 40)) {
                errorBuf.append("[患者情報]メモ エラー: " + pat.getId() + "\n");
            } else {
                pat.setMemo(strs[5]);
            }

            if (!Validate.checkLengthByByte(strs[6], 8)) {
                errorBuf.append("[患者情報]保険者番号 エラー: " + pat.getId() + "\n");
            } else {
                pat.setHokenshaNum(strs[6]);
            }

            if (!Validate.checkLengthByByte(strs[7], 40)) {
                errorBuf.append("[患者情報]被保険者番号 エラー: " + pat.getId() + "\n");
            } else {
                pat.setHihokenshaNum(strs[7]);
            }

            if (!Validate.checkLengthByByte(strs[8], 8)) {
                errorBuf.append("[患者情報]公費負担者番号（１） エラー: " + pat.getId() + "\n");
            } else {
                pat.setKouhihutannshaNum(strs[8]);

            }
            if (!Validate.checkLengthByByte(strs[9], 7)) {
                errorBuf.append("[患者情報]公費負担受給者番号（１） エラー: " + pat.getId() + "\n");
            } else {
                pat.setJukyuushaNum(strs[9]);

            }
            if (!Validate.checkLengthByByte(strs[10], 8)) {
                errorBuf.append("[患者情報]公費負担者番号（２） エラー: " + pat.getId() + "\n");
            } else {
                pat.setKouhihutannshaNum2(strs[10]);

            }
            if (!Validate.checkLengthByByte(strs[11], 7)) {
                errorBuf.append("[患者情報]公費負担受給者番号（２） エラー: " + pat.getId() + "\n");
            } else {
                pat.setJukyuushaNum2(strs[11]);

            }
            if (!Validate.checkLengthByByte(strs[12], 36)) {
                errorBuf.append("[患者情報]加入制度 エラー: " + pat.getId() + "\n");
            } else {
                pat.setKanyuuseido(strs[12]);

            }

            // Code 1 becomes "本人" and code 2 becomes "家族"; any other value is stored as "家族" with
            // an error.
            final String honnin = ReadSeihin.multiAlphabetToAscii(strs[13]);
            if (honnin.equals("1")) {
                pat.setHonninkazoku("本人");
            } else {
                if (honnin.equals("2")) {
                    pat.setHonninkazoku("家族");
                } else {
                    errorBuf.append("[患者情報]本人家族 エラー: " + pat.getId() + "\n");
                    pat.setHonninkazoku("家族");
                }
            }

            // Codes 1 to 3 become full-width ratio labels. Any other text is kept as typed if it
            // fits in 6 bytes, or else cleared with an error.
            final String hutan = ReadSeihin.multiAlphabetToAscii(strs[14]);
            if (hutan.equals("1")) {
                pat.setKanjahutan("１割");
            } else if (hutan.equals("2")) {
                pat.setKanjahutan("２割");
            } else if (hutan.equals("3")) {
                pat.setKanjahutan("３割");
            } else {
                if (!Validate.checkLengthByByte(strs[14], 6)) {
                    errorBuf.append("[患者情報]患者負担 エラー: " + pat.getId() + "\n");
                    pat.setKanjahutan("");
                } else {
                    pat.setKanjahutan(strs[14]);
                }
            }

            // Every imported patient gets the fixed value 2 for this field.
            pat.setGan(2);

            // Rows that failed the name or birth-date check reach this point with errors recorded
            // but are not saved.
            if (pat.getName() != null && pat.getName().length() > 0 && pat.getId() != null && pat.getId().length() > 0
                    && pat.getBirthday() != null) {
                try {
                    // The new code is the current maximum plus one, read again for each row. A
                    // failure here is logged and reported in the returned error text.
                    pat.setPatientCd(HukuyakuDBUtil.getMaxId("patient", "patient_cd") + 1);
                    patCon.create(pat);
                } catch (Exception ex) {
                    Logger.getLogger(ReadPatient.class.getName()).log(Level.SEVERE, null, ex);
                    errorBuf.append("[患者情報]登録 エラー: " + pat.getId() + "\n");
                }
            }
        }
        } finally {
            bufRead.close();
        }
        return errorBuf.toString();
    }

    /**
     * Returns the same array when it already has size entries or more; otherwise it returns a
     * padded copy.
     */
    private String[] resizeTo(final String[] strs, final int size) {
        String[] strs2 = strs;
        if (strs.length < size) {
            strs2 = new String[size];
            Arrays.fill(strs2, "");
            System.arraycopy(strs, 0, strs2, 0, strs.length);
        }
        return strs2;
    }

    /**
     * 生年月日のパース.
     * 
     * @param str
     * @return
     */
    private Date parseBirthDay(String str) {
        // 全角・2バイトの記号類をASCIIの記号類に変換。
        str = ReadSeihin.multiAlphabetToAscii(ReadSeihin.changeChar(str));
        // 西暦形式として解析する。
        final Date date = HukuyakuDBUtil.parseDateToDateX(str);
        // A value the Gregorian parser accepts is returned without trying any era form.
        if (date != null) {
            return date;
        }

        Matcher mat = null;

        // getGengou matches only inputs of at least 4 characters, so shorter text returns null
        // here.
        final Gengou gengou = getGengou(str);
        if (gengou != null) {
            // Removes the era name so only the numbers remain; with a two-character name,
            // "XX10.5.3" leaves "10.5.3", which matches WA_1.
            str = str.substring(gengou.getNickname().length());
            if (PAT_DATE_WA_1.matcher(str).matches()) {
                mat = PAT_DATE_WA_1.matcher(str);
            } else if (PAT_DATE_WA_2.matcher(str).matches()) {
                mat = PAT_DATE_WA_2.matcher(str);
            } else if (PAT_DATE_WA_3.matcher(str).matches()) {
                mat = PAT_DATE_WA_3.matcher(str);
            }
            if (mat != null) {
                // The chosen matcher is new, so matches() must run again before group() can be
                // read.
                mat.matches();
                final String strY = mat.group(1);
                final String strM = mat.group(2);
                final String strD = mat.group(3);
                // カレンダーにセットしてミリ秒作成
                final Calendar cal = Calendar.getInstance();
                cal.setTime(gengou.getStartdate());
                // The era year counts from 1 at the era's start year. With a start year of 2000
                // and strY "3", the year is 2002; the month is reduced by 1 because Calendar
                // months start at 0. Hour and minute stay as in the start date.
                cal.set(cal.get(Calendar.YEAR) + Integer.parseInt(strY) - 1, Integer.parseInt(strM) - 1, Integer.parseInt(strD));
                return createDate(cal);
            }
        }

        return null;
    }

    /**
     * 日付をカレンダーより生成する.
     * 
     * @param cal
     * @return
     */
    private Date createDate(final Calendar cal) {
        return new Date(cal.getTimeInMillis());
    }

    /** 元号のリストのキャッシュ。 */
    private List<Gengou> genList = null;

    /**
     * 入力文字列が元号で始まっているかどうかを判定して、そう開始していた場合は、元号情報を返す。
     * 
     * @param strDate
     * @return
     */
    private Gengou getGengou(final String strDate) {
        // The era list is loaded once for each ReadPatient instance and then reused for every row.
        if (genList == null) {
            final GengouJpaController genCon = new GengouJpaController();
            genList = genCon.findGengouEntities();
        }
        if (strDate != null && strDate.length() >= 4) {
            Gengou gengou = null;
            for (int i = 0; i < genList.size(); i++) {
                gengou = genList.get(i);
                // The comparison ignores case, and the first era in list order whose name prefixes
                // the input wins.
                if (strDate.toLowerCase().startsWith(gengou.getNickname().toLowerCase())) {
                    return gengou;
                }
            }
        }
        return null;
    }

    /**
     * 西暦のパターン. yyyy.MM.dd / yyyyMMdd / yyyy/MM/dd.
     */
    private static final Pattern PAT_DATE_1 = Pattern.compile("([0-9]{4})[.]([0-9]{1,2})[.]([0-9]{1,2})");

    private static final Pattern PAT_DATE_2 = Pattern.compile("([0-9]{4})([0-9]{2})([0-9]{2})");

    private static final Pattern PAT_DATE_3 = Pattern.compile("([0-9]{4})[/]([0-9]{1,2})[/]([0-9]{1,2})");

    /**
     * 和暦のパターン.<br>
     * WA_1から順にマッチを判断する。
     */
    private static final Pattern PAT_DATE_WA_1 = Pattern.compile("([0-9]{1,2})[.]([0-9]{1,2})[.]([0-9]{1,2})");

    /**
     * Digits only, matched greedily: "1053" gives year 10, month 5, day 3, and "100503" gives 10,
     * 05, 03.
     */
    private static final Pattern PAT_DATE_WA_2 = Pattern.compile("([0-9]{1,2})([0-9]{1,2})([0-9]{1,2})");

    /**
     * Tried last, so a date written with dots is always handled by WA_1 first.
     */
    private static final Pattern PAT_DATE_WA_3 = Pattern.compile("([0-9]{1,2})[^0-9]([0-9]{1,2})[^0-9]([0-9]{1,2})"); // 区切りは数字以外の任意の1文字

    public void writeError(final String str) throws IOException {
        // Writes to a fixed file name relative to the working directory and replaces it on each
        // call.
        final BufferedWriter bufWrite = new BufferedWriter(new OutputStreamWriter(new FileOutputStream("患者エラー.txt"), "MS932"));
        // split drops trailing empty strings, so a final newline adds no blank line at the end.
        final String[] strs = str.split("\n");
        for (int i = 0; i < strs.length; i++) {
            bufWrite.write(strs[i]);
            bufWrite.newLine();
        }
        bufWrite.flush();
        bufWrite.close();
    }

    /**
     * 年齢を計算する.
     * 
     * @param cal
     * @return
     */
    private int calculateAge(final Calendar cal) {
        final Calendar now = Calendar.getInstance();

        // Year difference, reduced by one if this year's birthday has not come yet. Born on day 15
        // of month 8 and checked on day 10 of month 8, the months are equal and 10 < 15, so one is
        // subtracted.
        int age = now.get(Calendar.YEAR) - cal.get(Calendar.YEAR);
        // 今年の誕生日を迎えていないと1歳マイナスする
        if (now.get(Calendar.MONTH) < cal.get(Calendar.MONTH)) {
            age--;
        } else if (now.get(Calendar.MONTH) == cal.get(Calendar.MONTH)) {
            if (now.get(Calendar.DATE) < cal.get(Calendar.DATE)) {
                age--;
            }
        }// if~else
        return age;
    }// method
}// class
