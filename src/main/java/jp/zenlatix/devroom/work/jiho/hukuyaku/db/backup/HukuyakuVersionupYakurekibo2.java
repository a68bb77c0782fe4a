/*
 * Restores Yakurekibo2 records from a tab-separated backup file in which each patient header row
 * is followed by a run of sub-rows belonging to it. execute reads the lines as a two-state reader.
 * A header is mapped by setYakurekibo2Bean, and its last column says how many of the next lines
 * are sub-rows. Each sub-row is mapped by setYakurekibo2SubBean to a Yakurekibo2ShohouSub keyed by
 * that header's patient code. Patient codes are remapped through the inherited patientMap,
 * patCdList decides between create and edit for headers across the whole run, and the inherited
 * oldVersion selects how sub-rows are read.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2ShohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2ShohouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakurekibo2JpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakurekibo2ShohouSubJpaController;

/**
 * 薬歴簿2のリストア・バージョンアップ処理を行うクラス.
 */
class HukuyakuVersionupYakurekibo2 extends
        AbstractHukuyakuVersionup {

    /** 重複をさけるために患者の処方済みリスト */
    private List<Integer> patCdList = new ArrayList<>();

    /**
     * @param conn
     *            コネクション
     * @param dir
     *            ファイルディレクトリ
     * @param fileName
     *            ファイル名
     * @param oldVersion
     *            旧バージョン
     * @param rescom
     *            レセコン対応かどうか
     */
    HukuyakuVersionupYakurekibo2(Connection conn, File dir, String fileName,
            int oldVersion, boolean rescom) {
        super(conn, dir, fileName, oldVersion, rescom);
    }

    /**
     * Reads until readLine returns null, splits each line on tabs, and handles it as a header
     * while yakurekiFlag is set, otherwise as one of the sub-rows announced by the last header.
     * For example, a header ending in 2 makes the next two lines sub-rows and the third a header
     * again, while a header ending in 0 keeps the following line a header. Every entity is
     * persisted at once through one of the two JPA controllers, one call per line.
     */
    @Override
    protected void execute(BufferedReader in) throws Exception {
        Yakurekibo2JpaController yakurekibo2JpaController = new Yakurekibo2JpaController();
        Yakurekibo2ShohouSubJpaController yakurekibo2SubJpaController = new Yakurekibo2ShohouSubJpaController();

        String line;

        int index;
        // yakurekiFlag starts true, so the first line is always read as a header. yakurekiSubCnt
        // holds the number of sub-rows the current header announced, and insertedSubCnt counts how
        // many of them have been written.
        boolean yakurekiFlag = true;
        int yakurekiSubCnt = 0;
        int insertedSubCnt = 0;
        Yakurekibo2ShohouSub yakurekibo2Sub;
        // Carries the header's patient code, remapped or not, over to the sub-rows that follow it,
        // since no sub-row column is read for a patient code.
        int patientId = 0;
        Integer code2;

        while ((line = in.readLine()) != null) {
            // タブで分離
            String values[] = Common.parseTabStr(line);

            index = 0;
            if (yakurekiFlag) {
                // Taken from the first column, the same value setYakurekibo2Bean stores as the
                // patient code; it is replaced below when patientMap has an entry for it.
                patientId = Common.getParseInt(values[index]);

                Yakurekibo2 yakurekibo2 = new Yakurekibo2();
                setYakurekibo2Bean(yakurekibo2, values);

                // patientMap translates a code from the backup into the code to use now; with no
                // entry, the code from the file is used for both the header and its sub-rows.
                code2 = patientMap.get(yakurekibo2.getPatientCd());
                if (code2 != null) {
                    patientId = code2.intValue();
                    yakurekibo2.setPatientCd(patientId);
                }

                // A patient already written earlier in this run is edited instead of created, so a
                // repeated header for the same code overwrites the first one rather than inserting
                // a second. The code is appended on every header, so the list can hold a code more
                // than once, which contains tolerates.
                if (patCdList.contains(yakurekibo2.getPatientCd())) {
                    yakurekibo2JpaController.edit(yakurekibo2);
                } else {
                    yakurekibo2JpaController.create(yakurekibo2);
                }
                patCdList.add(yakurekibo2.getPatientCd());

                // The count comes from the last column, not a fixed index, so it does not depend
                // on how many fields setYakurekibo2Bean consumes. A count of zero or less leaves
                // yakurekiFlag set, so the next line is again read as a header.
                yakurekiSubCnt = Common.getParseInt(values[values.length - 1]);
                if (yakurekiSubCnt > 0) {
                    yakurekiFlag = false;
                    insertedSubCnt = 0;
                }

            } else {
                yakurekibo2Sub = new Yakurekibo2ShohouSub();

                // The key is the current maximum auto_ID in yakurekibo2_shohou_sub plus one,
                // queried again for every sub-row rather than counted locally.
                int autoId = HukuyakuDBUtil.getMaxId(
                        "yakurekibo2_shohou_sub",
                        "auto_ID") + 1;
                setYakurekibo2SubBean(yakurekibo2Sub, values, patientId, autoId);

                yakurekibo2SubJpaController.create(yakurekibo2Sub);

                // Once the announced number of sub-rows has been written, the reader returns to
                // header mode and resets both counters. For a count of 3, ++insertedSubCnt yields
                // 3 after the third sub-row, 3 <= 3 holds, and the next line is read as a header.
                if (yakurekiSubCnt <= ++insertedSubCnt) {
                    yakurekiFlag = true;
                    yakurekiSubCnt = 0;
                    insertedSubCnt = 0;
                }
            }
        }
    }

    /**
     * 薬歴簿2Beanの設定を行う.
     *
     * @param yakurekibo2
     *            yakurekibo2Bean
     * @param values
     *            値リスト
     */
    private void setYakurekibo2Bean(Yakurekibo2 yakurekibo2, String values[]) {
        // Columns are consumed strictly in file order through the post-incremented index, so the
        // order of these setters must match the backup layout; adding or dropping one shifts every
        // later field. Short text fields are cut by Validate.cutStringByByteLength to the stated
        // limit. Free-text fields first go through Common.decodeTsvValueAsToReturnCode and are
        // then limited to 4096 by VersionupUtil.getTrancateText.
        int index = 0;
        yakurekibo2.setPatientCd(Common.getParseInt(values[index++]));
        yakurekibo2.setByoutouName(Validate.cutStringByByteLength(values[index++], 20));
        yakurekibo2.setHeader(Validate.cutStringByByteLength(values[index++], 80));
        yakurekibo2.setSinryouka(Validate.cutStringByByteLength(values[index++], 64));
        yakurekibo2.setShuzii(Validate.cutStringByByteLength(values[index++], 20));

        // A height outside the range from 0 inclusive to 1000 exclusive is stored as 0. For
        // example, 172.5 is kept, while -1 or 1000 becomes 0.
        Float height = Common.getParseFloatYama(this, "身長", values[index++], 8);
        if (0F <= height.floatValue()
                && height.floatValue() < 1000F) {
            yakurekibo2.setHeight(height);
        } else {
            yakurekibo2.setHeight(0F);
        }

        // Weight gets the same range check as height, so 1200 is stored as 0 and 65 is kept.
        Float weight = Common.getParseFloatYama(this, "体重", values[index++], 8);
        if (0F <= weight.floatValue()
                && weight.floatValue() < 1000F) {
            yakurekibo2.setWeight(weight);
        } else {
            yakurekibo2.setWeight(0F);
        }

        yakurekibo2.setByousitsu(Validate.cutStringByByteLength(values[index++], 20));
        yakurekibo2.setJob(Validate.cutStringByByteLength(values[index++], 20));
        yakurekibo2.setShindanName(Validate.cutStringByByteLength(
                Common.decodeTsvValueAsToReturnCode(values[index++]), 60));
        // These date columns and createDate below are parsed with Common.parseDateFrom4D, the same
        // parser used for the sub-row dates.
        yakurekibo2.setShoshinbi(Common.parseDateFrom4D(values[index++]));
        yakurekibo2.setNyuuinbi(Common.parseDateFrom4D(values[index++]));
        yakurekibo2.setTaiinbi(Common.parseDateFrom4D(values[index++]));
        yakurekibo2.setNyuuinMokuteki(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[index++]), 4096));
        yakurekibo2.setFree(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[index++]), 4096));
        yakurekibo2.setShuso(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[index++]), 4096));
        yakurekibo2.setKioureki(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[index++]), 4096));
        yakurekibo2.setGenbyoureki(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[index++]), 4096));
        yakurekibo2.setAllergyreki(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[index++]), 4096));
        yakurekibo2.setHukusayoureki(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[index++]), 4096));
        yakurekibo2.setHeader2(Validate.cutStringByByteLength(values[index++], 50));
        yakurekibo2.setByoukiTishiki(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[index++]), 4096));
        yakurekibo2.setUketomekata(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[index++]), 4096));
        yakurekibo2.setNyuuinziHukuyouyaku(Validate.cutStringByByteLength(values[index++], 60));
        yakurekibo2.setHukuyouyakuList(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[index++]), 4096));
        yakurekibo2.setOtcYaku(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[index++]), 4096));
        yakurekibo2.setHealthFood(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[index++]), 4096));
        yakurekibo2.setInshu(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[index++]), 4096));
        yakurekibo2.setTabaco(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[index++]), 4096));
        yakurekibo2.setShikouhin(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[index++]), 4096));
        yakurekibo2.setSeikaku(Validate.cutStringByByteLength(values[index++], 50));
        yakurekibo2.setKyouyouTishiki(Validate.cutStringByByteLength(values[index++], 50));
        yakurekibo2.setHukuyouhou2(Validate.cutStringByByteLength(values[index++], 50));
        yakurekibo2.setShokujiKankei(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[index++]), 4096));
        yakurekibo2.setHaisetsu(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[index++]), 4096));
        yakurekibo2.setSuimin(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[index++]), 4096));
        yakurekibo2.setJinkinou2(Validate.cutStringByByteLength(values[index++], 50));
        yakurekibo2.setKankinou2(Validate.cutStringByByteLength(values[index++], 50));
        yakurekibo2.setShinkinou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[index++]), 4096));
        yakurekibo2.setHukuyouJouhou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[index++]), 4096));
        yakurekibo2.setProblem(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[index++]), 4096));
        yakurekibo2.setTaisaku(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[index++]), 4096));
        yakurekibo2.setKisaiYmd(Validate.cutStringByByteLength(values[index++], 40));
        yakurekibo2.setKisaiYakuzaishi(Validate.cutStringByByteLength(values[index++], 40));
        yakurekibo2.setCreateDate(Common.parseDateFrom4D(values[index++]));
        // From here on, several short fields are limited by VersionupUtil.getTrancateText instead
        // of the byte cut and are stored without passing through decodeTsvValueAsToReturnCode.
        yakurekibo2.setHukuyouhou1(VersionupUtil.getTrancateText(values[index++], 8));
        yakurekibo2.setHukuyouhou3(VersionupUtil.getTrancateText(values[index++], 8));
        yakurekibo2.setYakkou1(VersionupUtil.getTrancateText(values[index++], 8));
        yakurekibo2.setYakkou2(VersionupUtil.getTrancateText(values[index++], 50));
        yakurekibo2.setYakkou3(VersionupUtil.getTrancateText(values[index++], 8));
        yakurekibo2.setYakuzaimei1(VersionupUtil.getTrancateText(values[index++], 8));
        yakurekibo2.setYakuzaimei2(VersionupUtil.getTrancateText(values[index++], 50));
        yakurekibo2.setYakuzaimei3(VersionupUtil.getTrancateText(values[index++], 8));
        yakurekibo2.setHukusayou1(Validate.cutStringByByteLength(values[index++], 8));
        yakurekibo2.setHukusayou2(Validate.cutStringByByteLength(values[index++], 50));
        yakurekibo2.setHukusayou3(Validate.cutStringByByteLength(values[index++], 8));
        yakurekibo2.setComp1(Validate.cutStringByByteLength(values[index++], 8));
        yakurekibo2.setComp2(Validate.cutStringByByteLength(values[index++], 50));
        yakurekibo2.setComp3(Validate.cutStringByByteLength(values[index++], 8));
        yakurekibo2.setKanri1(Validate.cutStringByByteLength(values[index++], 8));
        yakurekibo2.setKanri2(Validate.cutStringByByteLength(values[index++], 50));
        yakurekibo2.setKanri3(Validate.cutStringByByteLength(values[index++], 8));
        yakurekibo2.setSougouHyouka1(Validate.cutStringByByteLength(values[index++], 8));
        yakurekibo2.setSougouHyouka2(Validate.cutStringByByteLength(values[index++], 50));
        yakurekibo2.setSougouHyouka3(Validate.cutStringByByteLength(values[index++], 8));
        yakurekibo2.setJinkinou1(Validate.cutStringByByteLength(values[index++], 8));
        yakurekibo2.setJinkinou3(Validate.cutStringByByteLength(values[index++], 8));
        yakurekibo2.setClcr1(Validate.cutStringByByteLength(values[index++], 8));
        yakurekibo2.setClcr2(Validate.cutStringByByteLength(values[index++], 50));
        yakurekibo2.setClcr3(Validate.cutStringByByteLength(values[index++], 8));
        yakurekibo2.setScr1(Validate.cutStringByByteLength(values[index++], 8));
        yakurekibo2.setScr2(Validate.cutStringByByteLength(values[index++], 50));
        yakurekibo2.setScr3(Validate.cutStringByByteLength(values[index++], 8));
        yakurekibo2.setBun1(Validate.cutStringByByteLength(values[index++], 8));
        yakurekibo2.setBun2(Validate.cutStringByByteLength(values[index++], 50));
        yakurekibo2.setBun3(Validate.cutStringByByteLength(values[index++], 8));
        yakurekibo2.setKankinou1(Validate.cutStringByByteLength(values[index++], 8));
        yakurekibo2.setKankinou3(Validate.cutStringByByteLength(values[index++], 8));
        yakurekibo2.setAst1(Validate.cutStringByByteLength(values[index++], 8));
        yakurekibo2.setAst2(Validate.cutStringByByteLength(values[index++], 50));
        yakurekibo2.setAst3(Validate.cutStringByByteLength(values[index++], 8));
        yakurekibo2.setAlt1(Validate.cutStringByByteLength(values[index++], 8));
        yakurekibo2.setAlt2(Validate.cutStringByByteLength(values[index++], 50));
        yakurekibo2.setAlt3(Validate.cutStringByByteLength(values[index++], 8));
        yakurekibo2.setFree0(Validate.cutStringByByteLength(values[index++], 20));
        yakurekibo2.setFree1(Validate.cutStringByByteLength(values[index++], 8));
        yakurekibo2.setFree2(Validate.cutStringByByteLength(values[index++], 50));
        yakurekibo2.setFree3(Validate.cutStringByByteLength(values[index++], 8));
        yakurekibo2.setNomizuraiYakuzai(Validate.cutStringByByteLength(values[index++], 30));
        yakurekibo2.setHukuyouhou(Validate.cutStringByByteLength(values[index++], 30));
        yakurekibo2.setZaikei(Validate.cutStringByByteLength(values[index++], 30));
        yakurekibo2.setHukuyouZikan(Validate.cutStringByByteLength(values[index++], 30));
        // The flag column is passed through Common.toBigInteger, the same conversion the sub-row
        // sequence uses.
        yakurekibo2.setFlag(Common.toBigInteger(values[index++]));
        yakurekibo2.setAllergy(VersionupUtil.getTrancateText(values[index++], 60));
        yakurekibo2.setHukusayou(VersionupUtil.getTrancateText(values[index++], 60));
        yakurekibo2.setOther1(VersionupUtil.getTrancateText(values[index++], 80));
        yakurekibo2.setHanjou(VersionupUtil.getTrancateText(values[index++], 80));
        yakurekibo2.setHunsai(VersionupUtil.getTrancateText(values[index++], 80));
        yakurekibo2.setOther2(VersionupUtil.getTrancateText(values[index++], 80));
        // This is the last field read here; the sub-row count is read by execute from the final
        // column, not by this method.
        yakurekibo2.setNotes(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[index++]), 4096));
    }

    /**
     * 薬歴簿2サブBeanの設定を行う.
     *
     * @param yakurekibo2Sub
     *            yakurekibo2ShohouSub
     * @param values
     *            値リスト
     * @param patientId
     *            患者ID
     * @param autoId
     *            自動作成ID
     */
    private void setYakurekibo2SubBean(Yakurekibo2ShohouSub yakurekibo2Sub, String values[], int patientId, int autoId) {
        // The composite key pairs the autoId computed in execute with the header's patient code,
        // so every sub-row of one header shares the patient part of the key.
        Yakurekibo2ShohouSubPK yakurekibo2PK = new Yakurekibo2ShohouSubPK(autoId, patientId);
        yakurekibo2Sub.setYakurekibo2ShohouSubPK(yakurekibo2PK);

        int index = 0;
        // Sub-row columns are read in this order: a date, two free-text fields decoded and limited
        // to 4096, a second date, two short text fields, the sequence number and, for version 100
        // or later, the flag.
        yakurekibo2Sub.setDate(Common.parseDateFrom4D(values[index++]));
        yakurekibo2Sub.setSidouNaiyou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[index++]), 4096));
        yakurekibo2Sub.setShohouNaiyou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[index++]), 4096));
        yakurekibo2Sub.setShohoubi(Common.parseDateFrom4D(values[index++]));
        yakurekibo2Sub.setShinryouka(VersionupUtil.getTrancateText(values[index++], 64));
        yakurekibo2Sub.setShohouiName(VersionupUtil.getTrancateText(values[index++], 20));

        int seq = Common.getParseInt(values[index++]);
        boolean isHuku = false;
        // For backups older than version 100, the flag is looked up with the old sequence before
        // it is replaced, because after searchNewSeq only the new number remains.
        if (oldVersion < 100) {
            isHuku = VersionUpIDManager.getSeqIsHukuyaku(seq);
        }

        // Only positive sequences are remapped; a sequence of 0 or below is stored unchanged.
        if (oldVersion < 100 && seq > 0) {
            // 旧シーケンスを新しいシーケンスに置き換える
            seq = VersionUpIDManager.searchNewSeq(seq);
        }
        // The int is converted by way of its decimal string, so 42 becomes "42" and then the value
        // 42.
        yakurekibo2Sub.setSeq(Common.toBigInteger(Integer.toString(seq)));

        // Both branches store 1 for true and 2 for false, so isHuku is never set to 0 here.
        if (oldVersion < 100) {
            // バージョンが100未満の場合は新しいisHukuに変換
            if (isHuku) {
                yakurekibo2Sub.setIsHuku(1);
            } else {
                yakurekibo2Sub.setIsHuku(2);
            }
        } else {
            // For versions 100 and above, the flag is read from its own column after the sequence.
            yakurekibo2Sub.setIsHuku(Common.toBooleanFlag(values[index++]) ? 1 : 2);
        }
    }

}
