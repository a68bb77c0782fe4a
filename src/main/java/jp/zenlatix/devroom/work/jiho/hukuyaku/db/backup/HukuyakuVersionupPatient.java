/*
 * Loads patient rows from a tab-separated backup, merges duplicates, then inserts the rest. All
 * lines are first read into Patient beans and sorted by birthday, nulls first, so patients with
 * equal birthdays sit next to each other. Each patient is compared with the later ones by chart
 * number, normalized name, sex and birthday. A match is removed from the list, and patientMap maps
 * its code to the kept patient's code. Only the patients left in the list are inserted, one create
 * call each.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo1;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PatientJpaController;

class HukuyakuVersionupPatient extends AbstractHukuyakuVersionup {

    HukuyakuVersionupPatient(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
        super(conn, dir, fileName, oldVersion, rescom);
    }

    @Override
    protected void execute(BufferedReader in) throws Exception {
        // The whole file is held in memory because merging needs every patient at once, after
        // sorting.
        List<Patient> patList = new ArrayList<Patient>();
        // patientMap is inherited state; it is emptied here so it holds only this run's merges,
        // each mapping a removed patient code to the kept one.
        patientMap.clear();
        PatientJpaController patientJpaController = new PatientJpaController();

        String tsv;
        String[] values;
        while ((tsv = in.readLine()) != null) {
            values = Common.parseTabStr(tsv);

            Patient patient = new Patient();
            setPatientBean(patient, values);
            patList.add(patient);
        }

        // 生年月日でソート(NULLが一番上にソートされる)
        sortPatientListByBirthDay(patList);

        // 患者基本データの名寄せ
        for (int i = 0; i < patList.size() - 1; i++) {

            // patList.size() is read again on every pass because matches are removed. pat1 at
            // index i is never removed later, since every removal touches only indices after the
            // current i, so each value put in patientMap is the code of a patient that gets
            // inserted.
            Patient pat1 = patList.get(i);

            for (int j = i + 1; j < patList.size(); j++) {
                // Starts true and any differing field clears it, so chart number, name and sex
                // must all agree for a merge.
                boolean isEqual = true;
                Patient pat2 = patList.get(j);
                
                String id1 = pat1.getId();
                String name1 = pat1.getName();
                Date date1 = pat1.getBirthday();
                Integer sex1 = pat1.getSex();

                String id2 = pat2.getId();
                String name2 = pat2.getName();
                Date date2 = pat2.getBirthday();
                Integer sex2 = pat2.getSex();

                //比較対象の誕生日がnullか判断
                if(!(date1 == null ? date2 == null : date2 != null)){
                    // A pair where exactly one birthday is null is never merged; since nulls sort
                    // first, a null pat1 skips every dated patient after it.
                    continue;
                }
                
                //誕生日にnullがある場合、誕生日の比較はスキップ
                if(date1 == null || date2 == null){
                    //チャート番号比較
                    if(!id1.equals(id2)) {
                        isEqual = false;
                    }
                    //名前比較
                    if(!nameCheck(name1, name2)){
                        isEqual = false;
                    }
                    //性別比較
                    if(!sex1.equals(sex2)){
                        isEqual = false;
                    }

                    // Here both birthdays are null, so the birthday plays no part: two undated
                    // patients with chart number 123, the same normalized name and the same sex
                    // are merged into the earlier one.
                    if (isEqual) {
                        patientMap.put(pat2.getPatientCd(), pat1.getPatientCd());
                        //重複データを消したので繰り返しも一つ後ろに戻す
                        patList.remove(j);
                        // Stepping j back makes the loop revisit index j, which now holds the
                        // element after the removed one.
                        j--;
                    }
                    continue;
                }else{
                    // With the list sorted ascending, date1 is never later than date2 here, and
                    // Date.compareTo returns only -1, 0 or 1.
                    int compare = date1.compareTo(date2);

                    //日付の比較、大きいときは比較するデータから使える誕生日はなくなる
                    if(compare == 1){
                    }else if(compare == -1){
                        // An earlier date1 means every later entry also has a later birthday, so
                        // pat1 can have no further match and the inner loop stops.
                        break;
                    }else{
                        //チャート番号比較
                        if(!id1.equals(id2)) {
                            isEqual = false;
                        }
                        //名前比較
                        if(!nameCheck(name1, name2)){
                            isEqual = false;
                        }
                        //性別比較
                        if(!sex1.equals(sex2)){
                            isEqual = false;
                        }

                        // Same birthday plus matching chart number, name and sex: pat2 is dropped
                        // and its code is mapped to pat1's.
                        if (isEqual) {
                            patientMap.put(pat2.getPatientCd(), pat1.getPatientCd());
                            //重複データを消したので繰り返しも一つ後ろに戻す
                            patList.remove(j);
                            j--;
                        }
                    }
                }
            }
        }

        // 患者専用のINSERT単位でデータベース情報を登録
        for(int i = 0; i < patList.size(); i++){
            // Inserts the remaining patients in birthday order, undated ones first.
            Patient pat = patList.get(i);
            patientJpaController.create(pat);
        }

    }

    /**
     * 患者リストを生年月日の昇順に並べ替える(nullが先頭)
     * @param  list 対象の患者リスト
     */
    private void sortPatientListByBirthDay(List<Patient> list){
        // Collections.sort is stable, so patients with equal birthdays keep their file order, and
        // the one earlier in the file is the one kept when a pair merges.
        Collections.sort(list, new Comparator<Patient>() {
            @Override
            public int compare(Patient p1, Patient p2) {
                Date date1 = p1.getBirthday();
                Date date2 = p2.getBirthday();
                if (date1 == null) {
                    if (date2 == null) {
                        return 0;
                    }
                    return -1;
                } else {
                    if (date2 == null) {
                        return 1;
                    }
                    return date1.compareTo(date2);
                }
            }
        });
    }

    /**
     * Maps columns 0 to 19 of a line to the Patient fields in that order, cutting text to fixed
     * lengths and parsing numbers and dates through the Common helpers.
     */
    private void setPatientBean(Patient patient, String[] values) {
        //患者コード
        patient.setPatientCd(Common.getParseInt(values[0]));
        //患者氏名
        patient.setName(Validate.cutStringByByteLength(values[1], 20));
        //よみ
        patient.setKana(Validate.cutStringByByteLength(values[2], 40));
        //満年齢
        patient.setAge(Common.getParseInt(values[3]));
        //性別
        patient.setSex(Common.getBooleanAsIntTwoMeanFalse(values[4]));
        //生年月日
        patient.setBirthday(Common.parseDateFrom4D(values[5]));
        //患者記事
        patient.setMemo(Validate.cutStringByByteLength(values[6], 40));
        //チャート番号
        patient.setId(Validate.cutStringByByteLength(values[7], 10));
        //請求月
        patient.setSeigappi(Common.getParseInt(values[8]));
        //保険者番号
        patient.setHokenshaNum(VersionupUtil.getTrancateText(values[9], 8));
        //被保険者証等の記号番号
        patient.setHihokenshaNum(VersionupUtil.getTrancateText(values[10], 20));
        //公費負担者番号
        patient.setKouhihutannshaNum(VersionupUtil.getTrancateText(values[11], 8));
        //公費負受給者番号
        patient.setJukyuushaNum(VersionupUtil.getTrancateText(values[12], 7));
        //加入制度
        patient.setKanyuuseido(VersionupUtil.getTrancateText(values[13], 36));
        //本人・家族区分
        patient.setHonninkazoku(VersionupUtil.getTrancateText(values[14], 6));
        //患者負担区分
        patient.setKanjahutan(Validate.cutStringByByteLength(values[15], 6));
        //第２公費負担者番号
        patient.setKouhihutannshaNum2(VersionupUtil.getTrancateText(values[16], 8));
        //第２公費負受給者番号
        patient.setJukyuushaNum2(VersionupUtil.getTrancateText(values[17], 7));
        //患者氏名（英字(ローマ字)）
        patient.setNameEng(Validate.cutStringByByteLength(values[18], 40));
        //患者がんの告知有無
        patient.setGan(Common.getBooleanAsIntTwoMeanFalse(values[19]));
    }

    /**
     * Sets the patient code from column 0 and the weight from column 15, and sets every other
     * field to null.
     */
    private void setYakurekibo1Bean(Yakurekibo1 yakurekibo1, String[] values) {
      //患者コード
        yakurekibo1.setPatientCd(Common.getParseInt(values[0]));
        //登録日
        yakurekibo1.setCreateDate(null);
        //データ種別
        yakurekibo1.setSyurui(null);
        //データ区分
        yakurekibo1.setSyubetsu(null);
        //レコード区分
        yakurekibo1.setKubun(null);
        //負担割合
        yakurekibo1.setHutanWariai(null);
        //市町村番号(公費1)
        yakurekibo1.setShichousonNo1(null);
        //受給者番号(公費1)
        yakurekibo1.setJukyuushaNo1(null);
        //市町村番号(公費2)
        yakurekibo1.setShichousonNo2(null);
        //受給者番号(公費2)
        yakurekibo1.setJukyuushaNo2(null);
        //保険者番号
        yakurekibo1.setHokenshaNo(null);
        //被保険者証の記号・番号
        yakurekibo1.setHihokenshaShou(null);
        //体重(kg)
        yakurekibo1.setWeight(Common.getParseFloatYama(this, "体重", values[15], 8));
        //電話番号
        yakurekibo1.setTel(null);
        //郵便番号
        yakurekibo1.setZipCode(null);
        //住所
        yakurekibo1.setAddress(null);
        //薬剤アレルギー(問診)
        yakurekibo1.setYesOrNo1(null);
        //薬剤アレルギー(検査)
        yakurekibo1.setYesOrNo2(null);
        //メモ
        yakurekibo1.setNotes(null);
    }

    /**
     * Takes the patient code from column 0, the attending doctor from column 12, the room from
     * column 11, admission and discharge dates from columns 13 and 14, and weight from column 15;
     * height is set to 0 and the remaining fields to null.
     */
    private void setYakurekibo2Bean(Yakurekibo2 yakurekibo2, String[] values) {
      //患者コード
        yakurekibo2.setPatientCd(Common.getParseInt(values[0]));
        //病態３・病名
        yakurekibo2.setByoutouName(null);
        //臨床情報
        yakurekibo2.setHeader(null);
        //診療科名
        yakurekibo2.setSinryouka(null);
        //主治医
        yakurekibo2.setShuzii(VersionupUtil.getTrancateText(values[12], 20));
        //身長（cm）
        yakurekibo2.setHeight(new Float(0));
        //体重（kg）
        yakurekibo2.setWeight(Common.getParseFloatYama(this, "体重", values[15], 8));
        //病室
        yakurekibo2.setByousitsu(VersionupUtil.getTrancateText(values[11], 20));
        //職業
        yakurekibo2.setJob(null);
        //診断名
        yakurekibo2.setShindanName(null);
        //初診日
        yakurekibo2.setShoshinbi(null);
        //入院日
        yakurekibo2.setNyuuinbi(Common.parseDateFrom4D(values[13]));
        //退院日
        yakurekibo2.setTaiinbi(Common.parseDateFrom4D(values[14]));
    }

    /**
     * Both names are normalized with ReadSeihin.changeChar and then multiAlphabetToAscii, and any
     * ASCII spaces left afterwards are removed, so names that differ only in such spaces compare
     * equal.
     */
    private boolean nameCheck(String strA, String strB){

        strA = ReadSeihin.multiAlphabetToAscii(ReadSeihin.changeChar(strA));
        strA = strA.replaceAll(" ", "");
        strB = ReadSeihin.multiAlphabetToAscii(ReadSeihin.changeChar(strB));
        strB = strB.replaceAll(" ", "");
        return strA.equals(strB);

    }

}
