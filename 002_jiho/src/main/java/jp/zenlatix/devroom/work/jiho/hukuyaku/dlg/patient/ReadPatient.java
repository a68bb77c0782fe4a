/*
 * Imports patients from a character-separated text file read as MS932. Each accepted line is
 * stored as a Patient through PatientJpaController, and problems are collected into a returned
 * error text that writeError can write to a file. read splits each line with
 * ReadSeihin.parseCsvStr and pads it to 15 fields with resizeTo. It then checks each field's
 * length or code and turns the birth date into a Date with parseBirthDay and an age with
 * calculateAge. parseBirthDay tries the Gregorian formats first and then Gengou-prefixed dates,
 * loading the Gengou rows once per instance through getGengou.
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Gengou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.GengouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PatientJpaController;

public class ReadPatient {

    /**
     * 患者CSVデータを読み取って、DBに登録する 処理後、エラー文字列を返す
     *
     * @param txtfile 患者CSVデータ
     * @param separator 区切り文字
     * @return エラー文字列。エラーがなければ、空文字列。
     */
    public String read(File txtfile, char separator) throws IOException {
        // Each problem becomes one line ending in a newline, which writeError later splits on.
        StringBuffer errorBuf = new StringBuffer();
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(txtfile), "MS932"));
        PatientJpaController controller = new PatientJpaController();
        String line = null;

        try {
        // Lines are handled independently: a field error adds a message but the Patient is still
        // stored without that field. The one exception is an over-long ID, which skips the line.
        while ((line = in.readLine()) != null) {
            String[] strs = ReadSeihin.parseCsvStr(line, separator);
            // More than 15 fields ends the whole import, not just this line; patients already
            // created stay stored.
            if (strs.length > 15) {
                errorBuf.append("フィールドが多すぎます。" + "\n");
                break;
            }
            // Short lines are padded with empty strings so the indexed reads below stay in bounds;
            // an empty ID, name or memo passes its length check.
            strs = this.resizeTo(strs, 15);
            // 患者のデータ
            Patient pat = new Patient();
            // ID
            if (strs[0].length() > 10) {
                errorBuf.append("[患者情報]ID エラー:" + strs[0] + "\n");
                continue;
            } else {
                pat.setId(strs[0]);
            }
            // 患者名
            if (strs[1].length() > 20) {
                errorBuf.append("[患者情報]患者名 エラー: " + pat.getId() + "\n");
            } else {
                pat.setName(strs[1]);
            }
            // ふりがな
            if (strs[2].length() > 20) {
                errorBuf.append("[患者情報]ふりがな エラー: " + pat.getId() + "\n");
            } else {
                pat.setKana(strs[2]);
            }
            // 性別
            String sex = ReadSeihin.multiAlphabetToAscii(strs[3]);
            // Only "1" or "2" after multiAlphabetToAscii is accepted; any other value, including
            // empty, means setSex is never called.
            if (sex.equals("1")) {
                pat.setSex(1);
            } else if (sex.equals("2")) {
                pat.setSex(2);
            } else {
                errorBuf.append("[患者情報]性別 エラー: " + pat.getId() + "\n");
            }
            // 生年月日
            Date birthday = parseBirthDay(strs[4]);
            // An unparsable date leaves birthday and age unset; otherwise the age is measured
            // against the current date.
            if (birthday != null) {
                pat.setBirthday(birthday);
                Calendar cc = Calendar.getInstance();
                cc.clear();
                cc.setTime(birthday);
                int age = calculateAge(cc);
                pat.setAge(age);
            } else {
                errorBuf.append("[患者情報]生年月日 エラー: " + pat.getId() + "\n");
            }
            // メモ
            if (strs[5].length() > 20) {
                errorBuf.append("[患者情報]メモ エラー: " + pat.getId() + "\n");
            } else {
                pat.setMemo(strs[5]);
            }
            // 保険者番号
            if (strs[6].length() > 8) {
                errorBuf.append("[患者情報]保険者番号 エラー: " + pat.getId() + "\n");
            } else {
                pat.setHokenshaNum(strs[6]);
            }
            // 被保険者番号
            if (strs[7].length() > 20) {
                errorBuf.append("[患者情報]被保険者番号 エラー: " + pat.getId() + "\n");
            } else {
                pat.setHihokenshaNum(strs[7]);
            }
            // 公費負担者番号（１）
            if (strs[8].length() > 8) {
                errorBuf.append("[患者情報]公費負担者番号（１） エラー: " + pat.getId() + "\n");
            } else {
                pat.setKouhihutannshaNum(strs[8]);
            }
            // 公費負担受給者番号（１）
            if (strs[9].length() > 7) {
                errorBuf.append("[患者情報]公費負担受給者番号（１） エラー: " + pat.getId() + "\n");
            } else {
                pat.setJukyuushaNum(strs[9]);
            }
            // 公費負担者番号（２）
            if (strs[10].length() > 8) {
                errorBuf.append("[患者情報] 公費負担者番号（２） エラー: " + pat.getId() + "\n");
            } else {
                pat.setKouhihutannshaNum2(strs[10]);
            }
            // 公費負担受給者番号（２）
            if (strs[11].length() > 7) {
                errorBuf.append("[患者情報]公費負担受給者番号（２） エラー: " + pat.getId() + "\n");
            } else {
                pat.setJukyuushaNum2(strs[11]);
            }
            // 加入制度
            if (strs[12].length() > 30) {
                errorBuf.append("[患者情報]加入制度 エラー: " + pat.getId() + "\n");
            } else {
                pat.setKanyuuseido(strs[12]);
            }
            // 本人家族
            String honninkazoku = ReadSeihin.multiAlphabetToAscii(strs[13]);
            if (honninkazoku.equals("1")) {
                pat.setHonninkazoku("本人");
            } else if (honninkazoku.equals("2")) {
                pat.setHonninkazoku("家族");
            } else {
                errorBuf.append("[患者情報]本人家族 エラー: " + pat.getId() + "\n");
            }
            // 患者負担
            String kanjahutan = ReadSeihin.multiAlphabetToAscii(strs[14]);
            // Codes 1 to 3 map to fixed labels; any other value is kept as written if it is at
            // most 6 characters, so an empty field stores an empty string.
            if (kanjahutan.equals("1")) {
                pat.setKanjahutan("１割");
            } else if (kanjahutan.equals("2")) {
                pat.setKanjahutan("２割");
            } else if (kanjahutan.equals("3")) {
                pat.setKanjahutan("３割");
            } else {
                if (strs[14].length() > 6) {
                    errorBuf.append("[患者情報]患者負担 エラー: " + pat.getId() + "\n");
                } else {
                    pat.setKanjahutan(strs[14]);
                }
            }
            // Only patients with a non-empty name are created, and a line failing this test adds
            // no message.
            if (pat.getName().length() > 0) {
                try {
                    // The code is the current maximum plus one, read again for each row so every
                    // insert sees the previous one; a failure is logged and added to the returned
                    // error text.
                    pat.setPatientCd(HukuyakuDBUtil.getMaxId("patient", "patient_cd") + 1);
                    controller.create(pat);
                } catch (Exception ex) {
                    Logger.getLogger(ReadPatient.class.getName()).log(Level.SEVERE, null, ex);
                    errorBuf.append("[患者情報]登録 エラー: " + pat.getId() + "\n");
                }
            }
        }
        } finally {
            // The reader is closed even when parsing or a database call throws.
            in.close();
        }

        return errorBuf.toString();
    }

    /**
     * Pads with empty strings up to size, so 12 fields become 15 with indices 12 to 14 set to "";
     * an array already at or above size is returned unchanged.
     */
    private String[] resizeTo(String[] strs, int size) {
        if (strs.length < size) {
            String[] newArray = new String[size];
            Arrays.fill(newArray, "");
            System.arraycopy(strs, 0, newArray, 0, strs.length);
            strs = newArray;
        }
        return strs;
    }

    /**
     * 文字列から生年月日を解析して、取得する
     */
    private Date parseBirthDay(String birthday) {
        birthday = ReadSeihin.changeChar(birthday);
        birthday = ReadSeihin.multiAlphabetToAscii(birthday);
        String[] ymd = new String[3];
        Matcher matcher = null;
        // 日付フォーマットチェック
        if (PAT_DATE_1.matcher(birthday).matches()) {
            matcher = PAT_DATE_1.matcher(birthday);
        } else if (PAT_DATE_2.matcher(birthday).matches()) {
            matcher = PAT_DATE_2.matcher(birthday);
        } else if (PAT_DATE_3.matcher(birthday).matches()) {
            matcher = PAT_DATE_3.matcher(birthday);
        }

        if (matcher != null) {
            // A freshly created Matcher has no match state, so matches() must run again before
            // group() can be read.
            matcher.matches();
            ymd[0] = matcher.group(1);
            ymd[1] = matcher.group(2);
            ymd[2] = matcher.group(3);

            Calendar cc = Calendar.getInstance();
            cc.clear();
            // Calendar months are zero-based, so yyyy/3/7 becomes set(yyyy, 2, 7). Calendar is
            // lenient by default, so an out-of-range month or day rolls over instead of failing.
            cc.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
            return cc.getTime();
        } else {
            // 和暦
            Gengou gengou = getGengou(birthday);
            if (gengou != null) {
                // The nickname is cut off so only the numeric part is left for the patterns below.
                birthday = birthday.substring(gengou.getNickname().length());
                if (PAT_DATE_WA_1.matcher(birthday).matches()) {
                    matcher = PAT_DATE_WA_1.matcher(birthday);
                } else if (PAT_DATE_WA_2.matcher(birthday).matches()) {
                    matcher = PAT_DATE_WA_2.matcher(birthday);
                } else if (PAT_DATE_WA_3.matcher(birthday).matches()) {
                    matcher = PAT_DATE_WA_3.matcher(birthday);
                }
                if (matcher != null) {
                    matcher.matches();
                    ymd[0] = matcher.group(1);
                    ymd[1] = matcher.group(2);
                    ymd[2] = matcher.group(3);

                    Calendar cc = Calendar.getInstance();
                    cc.setTime(gengou.getStartdate());
                    // The year counts from the Gengou start year, so year 1 is the start year
                    // itself: with start year Y, the text 5.4.1 gives Y+4, month index 3, day 1.
                    // The calendar is not cleared, so the time of day from startdate carries over.
                    cc.set(cc.get(Calendar.YEAR) + Integer.parseInt(ymd[0]) - 1, Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));

                    return cc.getTime();
                }
            }

            // Anything that matches no pattern returns null, and so does an empty field.
            return null;
        }
    }

    /**
     * Loaded on first use and kept for the life of this ReadPatient.
     */
    private List<Gengou> genList = null;

    private Gengou getGengou(String strDate) {
        if (genList == null) {
            GengouJpaController jpaSeihin = new GengouJpaController();
            genList = jpaSeihin.findGengouEntities();
        }
        // Text shorter than 4 characters never matches; otherwise the first Gengou in list order
        // whose nickname starts the text, ignoring case, is returned.
        if (strDate != null && strDate.length() >= 4) {
            for (int i = 0; i < genList.size(); i++) {
                Gengou g = genList.get(i);
                if (strDate.toLowerCase().startsWith(g.getNickname().toLowerCase())) {
                    return g;
                }
            }
        }

        return null;
    }

    private static final Pattern PAT_DATE_1 = Pattern.compile("([0-9]{4})[.]([0-9]{1,2})[.]([0-9]{1,2})");
    /**
     * PAT_DATE_2 needs exactly eight digits with no separators.
     */
    private static final Pattern PAT_DATE_2 = Pattern.compile("([0-9]{4})([0-9]{2})([0-9]{2})");
    private static final Pattern PAT_DATE_3 = Pattern.compile("([0-9]{4})[/]([0-9]{1,2})[/]([0-9]{1,2})");

    private static final Pattern PAT_DATE_WA_1 = Pattern.compile("([0-9]{1,2})[.]([0-9]{1,2})[.]([0-9]{1,2})");
    /**
     * With no separators the greedy groups take two digits where they can, so 050401 splits into
     * 05, 04 and 01.
     */
    private static final Pattern PAT_DATE_WA_2 = Pattern.compile("([0-9]{1,2})([0-9]{1,2})([0-9]{1,2})");
    private static final Pattern PAT_DATE_WA_3 = Pattern.compile("([0-9]{1,2})[/]([0-9]{1,2})[/]([0-9]{1,2})");

    public void writeError(String errorMsg) throws IOException {
        // The relative file name resolves against the process working directory, and an existing
        // file is overwritten.
        BufferedWriter writeError = new BufferedWriter(new OutputStreamWriter(new FileOutputStream("患者エラー.txt"), "MS932"));
        String[] str = errorMsg.split("\n");
        for (int i = 0; i < str.length; i++) {
            writeError.write(str[i]);
            writeError.newLine();
        }
        writeError.flush();
        writeError.close();
    }

    private int calculateAge(Calendar cc){
        int age = 0;
        Calendar nowCc = Calendar.getInstance();
        // Subtracts one when this year's birthday is still ahead: born month 5 day 20 and checked
        // 30 years later on month 5 day 10, the count starts at 30 and becomes 29.
        age = nowCc.get(Calendar.YEAR) - cc.get(Calendar.YEAR);
        if(nowCc.get(Calendar.MONTH) < cc.get(Calendar.MONTH)){
            age--;
        }else if((nowCc.get(Calendar.MONTH) == cc.get(Calendar.MONTH)) && 
                (nowCc.get(Calendar.DAY_OF_MONTH) < cc.get(Calendar.DAY_OF_MONTH))){
            age--;
        }
        
        return age;
    }
}
