/*
 * Reads four bundled classpath files as MS932 text and parses each line into the bean or entity
 * type that loading would fill. It then prints to stderr each field whose byte length is over its
 * limit. main runs the four checks in a fixed order on one instance. Each check opens its own
 * reader, reads to end of stream, and passes every field test to checkByteLen, which relies on
 * Validate both for the limit test and for the byte count it reports.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.check;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.MedEngBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.user.CreateShinryouList;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Riyuu;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakuzai2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakuzai2PK;

public class CheckInitDataLength {

    /**
     * For each product line, checks the byte length of eleven text fields and the numeric range of
     * yakka.
     */
    private void checkSeihin() throws IOException {
        System.err.println("check seihin --->>");
        BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/Seihin.k3"), "MS932"));
        String temp = null;
        while ((temp = br.readLine()) != null) {
            String[] strs = ReadSeihin.parseCsvStr(temp);
            // The first line that does not split into exactly 19 fields ends the whole scan, so no
            // line after it is checked.
            if (strs.length != 19) {
                break;
            }
            SeihinBean sb = new SeihinBean();
            // Columns map by position. The code, kanri ID, name, general name, zaikei code,
            // kikaku, shikibetu, price and English name go through ReadSeihin.multiAlphabetToAscii
            // first; the other columns are stored as read.
            sb.setYakkaCd(ReadSeihin.multiAlphabetToAscii(strs[0]));
            sb.setKanriId(ReadSeihin.multiAlphabetToAscii(strs[1]));
            sb.setName(ReadSeihin.multiAlphabetToAscii(strs[2], false));
            sb.setNameYomi(strs[3]);
            sb.setIppanName(ReadSeihin.multiAlphabetToAscii(strs[4], false));
            sb.setKaisyaName(strs[5]);
            sb.setZaikeiCd(ReadSeihin.toInt(ReadSeihin.multiAlphabetToAscii(strs[6])));
            sb.setZaikei(strs[7]);
            sb.setKikaku(ReadSeihin.multiAlphabetToAscii(strs[8], false));
            sb.setColor(strs[9]);
            sb.setShikibetu(ReadSeihin.multiAlphabetToAscii(strs[10]));
            sb.setYakka(ReadSeihin.toDouble(ReadSeihin.multiAlphabetToAscii(strs[11])));
            sb.setIppanYomi(strs[12]);
            sb.setIppanEng(ReadSeihin.multiAlphabetToAscii(strs[13]));
            sb.setYakkou(strs[14]);
            sb.setKoumokuCd(strs[15]);
            sb.setKisei(strs[16]);
            sb.setInjiZaikei(strs[17]);
            sb.setDousyuHikaku(strs[18]);
            // Column 18 feeds both dousyu_hikaku and touyo_keiro.
            sb.setTouyoKeiro(ReadSeihin.setTouyoKeiro(strs[18]));

            // Every report line is keyed by the yakka code so a flagged field can be traced to its
            // record; most titles are padded to nine characters so the columns line up.
            checkByteLen("yakkacd  ", sb.getYakkaCd(), sb.getYakkaCd(), 12);
            checkByteLen("yakuzai  ", sb.getYakkaCd(), sb.getName(), 80);
            checkByteLen("ippan    ", sb.getYakkaCd(), sb.getIppanName(), 80);
            checkByteLen("kaisha   ", sb.getYakkaCd(), sb.getKaisyaName(), 40);
            checkByteLen("zaikei   ", sb.getYakkaCd(), sb.getZaikei(), 16);
            checkByteLen("inzai    ", sb.getYakkaCd(), sb.getInjiZaikei(), 8);
            // The price is numeric, so it gets a range check instead of a byte check: 9999999.99
            // passes, and 10000000.0 or more is reported.
            if (sb.getYakka() >= 10000000.0) {
                System.err.println("length error - yakka    : " + sb.getYakkaCd() + " : " + sb.getYakka());
            }
            checkByteLen("kikaku   ", sb.getYakkaCd(), sb.getKikaku(), 60);
            checkByteLen("iro      ", sb.getYakkaCd(), sb.getColor(), 50);
            checkByteLen("shikibets", sb.getYakkaCd(), sb.getShikibetu(), 80);
            checkByteLen("hyoubou  ", sb.getYakkaCd(), sb.getYakkou(), 80);
            // The readings, the English name, the koumoku code and the dousyu field are parsed
            // above but not measured.
            checkByteLen("kisei    ", sb.getYakkaCd(), sb.getKisei(), 13);
        }
        br.close();
        System.err.println("check seihin <<---");
        System.err.println();
        System.err.println();
    }

    /**
     * Follows the same pattern for the English-name file, with six columns per line; each one,
     * including the code, goes through multiAlphabetToAscii with false.
     */
    public void checkMedEng() throws IOException {
        System.err.println("check medEng --->>");
        BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/\u85ac\u5264\u82f1\u540d.k3"), "MS932"));
        String temp = null;
        String str = "";
        while ((temp = br.readLine()) != null) {
            String[] strs = ReadSeihin.parseCsvStr(temp);
            // As in checkSeihin, the first line that does not split into exactly six fields ends
            // the scan.
            if (strs.length != 6) {
                break;
            }
            MedEngBean meb = new MedEngBean();
            meb.setYakkaCd(ReadSeihin.multiAlphabetToAscii(strs[0], false));
            meb.setSeihinEng(ReadSeihin.multiAlphabetToAscii(strs[1], false));
            meb.setKikakuEng(ReadSeihin.multiAlphabetToAscii(strs[2], false));
            meb.setYakkouEng(ReadSeihin.multiAlphabetToAscii(strs[3], false));
            meb.setZaikeiEng(ReadSeihin.multiAlphabetToAscii(strs[4], false));
            meb.setInjizaiEng(ReadSeihin.multiAlphabetToAscii(strs[5], false));

            checkByteLen("yakkacd  ", meb.getYakkaCd(), meb.getYakkaCd(), 12);
            checkByteLen("seihineng", meb.getYakkaCd(), meb.getSeihinEng(), 80);
            checkByteLen("kikakueng", meb.getYakkaCd(), meb.getKikakuEng(), 40);
            checkByteLen("yakkoueng", meb.getYakkaCd(), meb.getYakkouEng(), 128);
            checkByteLen("zaikeieng", meb.getYakkaCd(), meb.getZaikeiEng(), 80);
            checkByteLen("inzaieng", meb.getYakkaCd(), meb.getInjizaiEng(), 16);
        }
        br.close();
        System.err.println("check medEng <<---");
        System.err.println();
        System.err.println();
    }

    /**
     * Only the first two columns matter here: the kumi code serves as the report key, and the
     * reason text has a 512-byte limit.
     */
    public void checkRiyuu() throws IOException {
        System.err.println("check riyuu --->>");
        BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/\u7406\u7531.k3"), "MS932"));
        String temp = null;
        while ((temp = br.readLine()) != null) {
            // full-width commas are treated as separators
            temp = temp.replaceAll("\uff0c", ",");
            // Every double quote is removed before parsing, so parseCsvStr sees quoted fields as
            // plain text.
            temp = temp.replaceAll("\"", "");
            String[] strs = ReadSeihin.parseCsvStr(temp);
            // Lines with fewer than two fields are skipped without a message and reading
            // continues, unlike the product and English-name checks.
            if (strs.length >= 2) {
                Riyuu riyuu = new Riyuu();
                riyuu.setKumiCd(strs[0]);
                riyuu.setKinkiRiyuu(strs[1]);
                checkByteLen("riyuu   ", riyuu.getKumiCd(), riyuu.getKinkiRiyuu(), 512);
            }
        }
        br.close();
        System.err.println("check riyuu <<---");
        System.err.println();
        System.err.println();
    }

    /**
     * Builds one Yakuzai2 entity per line from five key columns and seven data columns, then
     * checks the code and the two standard text fields.
     */
    public void checkYakuzai2() throws IOException {
        System.err.println("check yakuzai2 --->>");
        BufferedReader br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/\u85ac\u52642.TXT"), "MS932"));
        String temp = null;
        String str = "";
        while ((temp = br.readLine()) != null) {
            // This is the only file parsed with the true flag of parseCsvStr.
            String[] strs = ReadSeihin.parseCsvStr(temp, true);
            // A line with fewer than 12 fields is printed after "error" and skipped; any fields
            // beyond 12 are ignored.
            if (strs.length >= 12) {
                Yakuzai2 yak2 = new Yakuzai2(new Yakuzai2PK());
                yak2.getYakuzai2PK().setYakkaCd(strs[0]);
                yak2.getYakuzai2PK().setShinryoucode(CreateShinryouList.shinryouCodeCheck(strs[1]));
                // Integer.valueOf and new BigInteger throw NumberFormatException on non-numeric
                // text; that exception is unchecked, so main's IOException catch does not stop it
                // from ending the run.
                yak2.getYakuzai2PK().setAge(Integer.valueOf(strs[2]));
                yak2.getYakuzai2PK().setSex(Integer.valueOf(strs[3]));
                yak2.getYakuzai2PK().setGan(Integer.valueOf(strs[4]));

                yak2.setPicstandard(Integer.valueOf(strs[5]));
                yak2.setPic3(new BigInteger(strs[6]));
                yak2.setIllustno(new BigInteger(strs[7]));
                yak2.setSayouno(Integer.valueOf(strs[8]));
                yak2.setTyuuino(Integer.valueOf(strs[9]));
                yak2.setSayoustandard(strs[10]);
                yak2.setTyuuistandard(strs[11]);
                // issyoki and sayou are not in the file, so fixed values are set
                yak2.setIssyoki(1);
                yak2.setSayou(0);

                checkByteLen("yakkacd  ", yak2.getYakuzai2PK().getYakkaCd(), yak2.getYakuzai2PK().getYakkaCd(), 12);
                checkByteLen("sayouuser", yak2.getYakuzai2PK().getYakkaCd(), yak2.getSayoustandard(), 120);
                checkByteLen("chuuiuser", yak2.getYakuzai2PK().getYakkaCd(), yak2.getTyuuistandard(), 240);
            } else {
                System.err.println("error " + temp);
            }

        }
        br.close();
        System.err.println("check yakuzai2 <<---");
        System.err.println();
        System.err.println();
    }

    /**
     * Prints the title, id, byte count and text of any field that fails
     * Validate.checkLengthByByte; a null field is measured as an empty string, so Validate never
     * receives null.
     */
    private void checkByteLen(String title, String id, String str, int byteLen) {
        if (str == null) {
            str = "";
        }
        if (!Validate.checkLengthByByte(str, byteLen)) {
            System.err.println("length error - " + title + " : " + id + " : length " + Validate.countByte(str) + " : " + str);
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // The four checks share one instance and run in this order; an IOException in one of them
        // skips every later check.
        try {
            CheckInitDataLength cidl = new CheckInitDataLength();
            cidl.checkSeihin();
            cidl.checkMedEng();
            cidl.checkRiyuu();
            cidl.checkYakuzai2();

        } catch (IOException ex) {
            // The record is logged with a null message, so it carries only the exception.
            Logger.getLogger(CheckInitDataLength.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
