/*
 * Scans four bundled data files and reports to standard error every field whose byte length
 * exceeds its limit. Each check opens its resource as MS932 text and parses each line with
 * ReadSeihin helpers into a bean. It then passes selected fields, labelled with a record key, to
 * checkByteLen. Nothing is written to the database; the only output is the error lines, framed by
 * start and end markers for each file.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.MedEngBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.user.CreateShinryouList;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Riyuu;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakuzai2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakuzai2PK;

public class CheckInitDataLength {

    private void checkSeihin() throws IOException {
        System.err.println("check seihin --->>");
        BufferedReader br;
        // getResourceAsStream returns null for a missing resource, which makes the
        // InputStreamReader constructor throw a NullPointerException.
        br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(
                "/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/Seihin.k3"), "MS932"));
        String temp = null;
        while ((temp = br.readLine()) != null) {
            String[] strs = ReadSeihin.parseCsvStr(temp);

            // The first line without exactly 19 fields ends the scan of the whole file, not just
            // that line, so rows after it are never checked.
            if (strs.length != 19) {
                break;
            }
            SeihinBean sb = new SeihinBean();
            sb.setYakkaCd(ReadSeihin.multiAlphabetToAscii(strs[0]));//アルファベットを全角から半角へ変換
            sb.setKanriId(ReadSeihin.multiAlphabetToAscii(strs[1]));//アルファベットを全角から半角へ変換
            sb.setName(ReadSeihin.multiAlphabetToAscii(strs[2], false));//アルファベットを全角から半角へ変換
            sb.setNameYomi(strs[3]);
            sb.setIppanName(ReadSeihin.multiAlphabetToAscii(strs[4], false));//アルファベットを全角から半角へ変換
            sb.setKaisyaName(strs[5]);
            sb.setZaikeiCd(ReadSeihin.toInt(ReadSeihin.multiAlphabetToAscii(strs[6])));//アルファベットを全角から半角へ変換
            sb.setZaikei(strs[7]);
            sb.setKikaku(ReadSeihin.multiAlphabetToAscii(strs[8], false));//アルファベットを全角から半角へ変換
            sb.setColor(strs[9]);
            sb.setShikibetu(ReadSeihin.multiAlphabetToAscii(strs[10]));//アルファベットを全角から半角へ変換
            sb.setYakka(ReadSeihin.toDouble(ReadSeihin.multiAlphabetToAscii(strs[11])));//アルファベットを全角から半角へ変換
            sb.setIppanYomi(strs[12]);
            sb.setIppanEng(ReadSeihin.multiAlphabetToAscii(strs[13]));//アルファベットを全角から半角へ変換
            sb.setYakkou(strs[14]);
            sb.setKoumokuCd(strs[15]);
            sb.setKisei(strs[16]);
            sb.setInjiZaikei(strs[17]);
            sb.setDousyuHikaku(strs[18]);
            // The route value is derived from the same field 18 that is stored as DousyuHikaku.
            sb.setTouyoKeiro(ReadSeihin.setTouyoKeiro(strs[18]));

            // The limits are byte counts, not character counts; the yakka code serves both as the
            // identifier and as the checked value for its own row.
            checkByteLen("yakkacd  ", sb.getYakkaCd(), sb.getYakkaCd(), 12);
            checkByteLen("yakuzai  ", sb.getYakkaCd(), sb.getName(), 80);
            checkByteLen("ippan    ", sb.getYakkaCd(), sb.getIppanName(), 80);
            checkByteLen("kaisha   ", sb.getYakkaCd(), sb.getKaisyaName(), 40);
            checkByteLen("zaikei   ", sb.getYakkaCd(), sb.getZaikei(), 16);
            checkByteLen("inzai    ", sb.getYakkaCd(), sb.getInjiZaikei(), 8);
            // The price is numeric, so it is checked by magnitude instead of bytes: 10,000,000 or
            // more is reported, while 9,999,999.99 passes.
            if (sb.getYakka() >= 10000000) {
                System.err.println("length error - yakka    : " + sb.getYakkaCd()
                        + " : " + sb.getYakka());
            }
            checkByteLen("kikaku   ", sb.getYakkaCd(), sb.getKikaku(), 60);
            checkByteLen("iro      ", sb.getYakkaCd(), sb.getColor(), 50);
            checkByteLen("shikibets", sb.getYakkaCd(), sb.getShikibetu(), 80);
            checkByteLen("hyoubou  ", sb.getYakkaCd(), sb.getYakkou(), 80);
            checkByteLen("kisei    ", sb.getYakkaCd(), sb.getKisei(), 13);


        }
        br.close();
        System.err.println("check seihin <<---");
        System.err.println();
        System.err.println();
    }

    public void checkMedEng() throws IOException {
        System.err.println("check medEng --->>");
        BufferedReader br;
        br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(
                "/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/薬剤英名.k3"), "MS932"));
        String temp = null;

        String yakkacd = "";
        while ((temp = br.readLine()) != null) {

            String[] strs = ReadSeihin.parseCsvStr(temp);

            // As in checkSeihin, the first line that lacks exactly six fields stops the scan.
            if (strs.length != 6) {
                break;
            }
            MedEngBean meb = new MedEngBean();
            // Every field here, the yakka code included, uses the two-argument conversion with
            // false, whereas checkSeihin converts the code with the one-argument form.
            meb.setYakkaCd(ReadSeihin.multiAlphabetToAscii(strs[0], false));//アルファベットを全角から半角へ変換
            meb.setSeihinEng(ReadSeihin.multiAlphabetToAscii(strs[1], false));//アルファベットを全角から半角へ変換
            meb.setKikakuEng(ReadSeihin.multiAlphabetToAscii(strs[2], false));//アルファベットを全角から半角へ変換
            meb.setYakkouEng(ReadSeihin.multiAlphabetToAscii(strs[3], false));//アルファベットを全角から半角へ変換
            meb.setZaikeiEng(ReadSeihin.multiAlphabetToAscii(strs[4], false));//アルファベットを全角から半角へ変換
            meb.setInjizaiEng(ReadSeihin.multiAlphabetToAscii(strs[5], false));//アルファベットを全角から半角へ変換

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

    public void checkRiyuu() throws IOException {
        System.err.println("check riyuu --->>");
        BufferedReader br;
        br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(
                "/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/理由.k3"), "MS932"));


        String temp = null;
        Riyuu riyuu;
        while ((temp = br.readLine()) != null) {
            // Full-width commas become ASCII commas and all double quotes are dropped before
            // splitting, so a line with one full-width comma yields two fields.
            temp = temp.replaceAll("，", ",");
            temp = temp.replaceAll("\"", "");
            String[] strs = ReadSeihin.parseCsvStr(temp);

            // Unlike the two checks above, short lines are skipped and reading continues; fields
            // beyond the second are ignored.
            if (strs.length < 2) {
                continue;
            }
            riyuu = new Riyuu();
            riyuu.setKumiCd(strs[0]);
            riyuu.setKinkiRiyuu(strs[1]);

            checkByteLen("riyuu   ", riyuu.getKumiCd(), riyuu.getKinkiRiyuu(), 120);

        }
        br.close();
        System.err.println("check riyuu <<---");
        System.err.println();
        System.err.println();
    }

    public void checkYakuzai2() throws IOException {
        System.err.println("check yakuzai2 --->>");

        BufferedReader br;
        br = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream(
                "/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/薬剤2.TXT"), "MS932"));
        String temp = null;

        String yakkacd = "";
        try {
            while ((temp = br.readLine()) != null) {
                String[] strs = ReadSeihin.parseCsvStr(temp, true);
                // Lines with fewer than 12 fields are echoed with an error prefix and skipped, and
                // reading continues.
                if (strs.length < 12) {
                    System.err.println("error " + temp);
                    continue;
                }
                Yakuzai2 yak2 = new Yakuzai2(new Yakuzai2PK());
                yak2.getYakuzai2PK().setYakkaCd(strs[0]);
                yak2.getYakuzai2PK().setShinryoucode(CreateShinryouList.shinryouCodeCheck(strs[1]));
                // Integer.valueOf and new BigInteger throw NumberFormatException on a non-numeric
                // field. That exception is unchecked, so it leaves this method after the finally
                // block closes the reader, and main, which catches only IOException, does not
                // catch it.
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
                yak2.setIssyoki(1);
                yak2.setSayou(0);

                checkByteLen("yakkacd  ", yak2.getYakuzai2PK().getYakkaCd(), yak2.getYakuzai2PK().getYakkaCd(), 12);
                checkByteLen("sayouuser", yak2.getYakuzai2PK().getYakkaCd(), yak2.getSayoustandard(), 120);
                checkByteLen("chuuiuser", yak2.getYakuzai2PK().getYakkaCd(), yak2.getTyuuistandard(), 240);

            }
        } finally {
            br.close();
        }

        System.err.println("check yakuzai2 <<---");
        System.err.println();
        System.err.println();
    }

    /**
     * Null becomes an empty string, so an absent field is measured instead of throwing. A value
     * that Validate.checkLengthByByte rejects for the limit is printed with its title, record key,
     * the byte count from Validate.countByte and the text itself.
     */
    private void checkByteLen(String title, String id, String str, int byteLen) {
        if (str == null) {
            str = "";
        }
        if (!Validate.checkLengthByByte(str, byteLen)) {
            System.err.println("length error - " + title + " : " + id
                    + " : length " + Validate.countByte(str)
                    + " : " + str);
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        // Runs the four checks in a fixed order on one instance; an IOException from any of them
        // is logged, and the later checks are skipped.
        try {
            CheckInitDataLength cidl = new CheckInitDataLength();
            cidl.checkSeihin();
            cidl.checkMedEng();
            cidl.checkRiyuu();
            cidl.checkYakuzai2();
        } catch (IOException ex) {
            Logger.getLogger(CheckInitDataLength.class.getName()).log(Level.SEVERE, null, ex);
        }

    }
}
