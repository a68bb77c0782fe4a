/*
 * Checks lists of drugs for combinations that may be contraindicated and builds a Japanese warning
 * text, one block per flagged pair. checkSougo first checks the current prescription, then loads
 * the same patient's other prescriptions whose drugs are still being taken on the reference date
 * (getSamePatientsOtherHukuInSameDays with checkInDate). It sorts those prescriptions by
 * dispensing date and checks the changed drug against each one. A pair is flagged when its
 * SougoSayou rows, found by generic name, share a group code but differ in branch number, or when
 * it matches a user-registered pair. A user pair matches either by yakka code or by the generic
 * names that getIppanName resolves from those codes. The four input lists are parallel and indexed
 * together, and the static yjIppanMap cache is shared state that checkSougo clears on entry and
 * exit.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Riyuu;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougoSayou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougosayouUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.RiyuuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SougoSayouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SougosayouUserJpaController;

/**
 * 禁忌チェックを行う
 */
public class KinkiCheck {

    //現在の処方内だけをチェック
    public static String checkSougo(
                List<String> ippanList,
                List<String> nameList,
                List<Integer> noList,
                    List<String> cdYakkaList)
    {
        // Null targetPlace, patientID and date make the other-prescription lookup return an empty
        // map, and checkSougoPrivate then checks every pair once.
        return checkSougo(ippanList, nameList, noList, cdYakkaList, null, null, null, null);
    }

    //同日のほかの処方も含めてチェックを行う
    //targetPlace : 変更対象薬剤の位置
    public static String checkSougo(
                List<String> ippanList,
                List<String> nameList,
                List<Integer> noList,
                    List<String> cdYakkaList,
                   Integer targetPlace,
                   Integer patientID,
                   Integer hukuyakuID,
                   Date resipeiDate )
    {

        long start = System.currentTimeMillis();

        // Messages are appended in a fixed order: the current prescription first, then each other
        // prescription in ascending dispensing-date order.
        StringBuffer buf = new StringBuffer();

        
        // The generic-name cache is cleared on entry and on exit, so cached names live only for
        // this call.
        yjIppanMap.clear();
        //まず現在の処方をチェック
        buf.append(checkSougoPrivate(ippanList, nameList, noList, cdYakkaList,targetPlace,""));

        /**
         * 同日同患者のほかの処方チェック
         */
        Map<Hukuyaku, List<HukuyakuSub>> hukuyakuMap = getSamePatientsOtherHukuInSameDays(patientID, hukuyakuID, resipeiDate);

        // HashMap key order is undefined, so the keys are copied into a list and sorted by
        // dispensing date, with undated ones last.
        List<Hukuyaku> hukuList = new ArrayList<Hukuyaku>(hukuyakuMap.keySet());

        //確実に同じ順序でくるためにソートしておく
        Collections.sort(hukuList, new HukuyakuComparator());
        
        for(int i = 0; i < hukuList.size(); i++)
        {
            Hukuyaku hukuyaku = hukuList.get(i);
            List<HukuyakuSub> subList = hukuyakuMap.get(hukuyaku);

            //対象の薬剤がなければ飛ばす
            if(subList.size() == 0)
                continue;

            // Each other prescription gets fresh parallel lists. The target drug goes at index 0
            // and that prescription's active coded drugs follow, so passing 0 as the target
            // compares only the target with each of them. For example, three coded drugs give
            // lists of four and the pairs (0,1), (0,2) and (0,3).
            List<String> tyusyaIppanList = new ArrayList<String>();

            List<String> tyusyaNameList = new ArrayList<String>();


            List<Integer> tyusyaNoList = new ArrayList<Integer>();


            List<String> tyusyaYakkaList = new ArrayList<String>();



            // With no target position nothing is compared against other prescriptions, so a null
            // targetPlace limits the check to the current prescription.
            if(targetPlace == null)
                break;
            //対象薬剤
            tyusyaYakkaList.add(cdYakkaList.get(targetPlace.intValue()));
            tyusyaNameList.add(nameList.get(targetPlace.intValue()));
            tyusyaIppanList.add(ippanList.get(targetPlace.intValue()));
            tyusyaNoList.add(noList.get(targetPlace.intValue()));


            for(int j = 0; j < subList.size(); j++)
            {
                HukuyakuSub sub = subList.get(j);
                //薬価コードのないものは省く
                if(sub == null || sub.getYakkaCd() == null)
                    continue;
                // The No. shown in a message for these drugs is the number from the other
                // prescription, which the header identifies.
                tyusyaYakkaList.add(sub.getYakkaCd());
                tyusyaNameList.add(sub.getYakuzaiName());
                tyusyaIppanList.add(sub.getIppanName());
                tyusyaNoList.add(sub.getNoNum());
            }



            //ヘッダ
            String header = getHeader(hukuyaku);

            //対象薬剤との比較となる。表示では前者にする。
            buf.append(checkSougoPrivate(tyusyaIppanList,
                        tyusyaNameList,
                        tyusyaNoList,
                        tyusyaYakkaList,
                        0,
                        header));

            
        }

        yjIppanMap.clear();

        return buf.toString();
    }

    /**
     * Builds the message prefix that names another prescription, for example "3月5日 " for a
     * dispensing date of 5 March, followed by the department value and "調剤の". With no date, only
     * the department and suffix remain.
     */
    private static String getHeader(Hukuyaku huku)
    {
         StringBuffer buf = new StringBuffer();

         Date d = huku.getTyouzaibi();
         if(d != null){
            Calendar cal = Calendar.getInstance();
            cal.setTime(d);

            // Calendar.MONTH is zero-based, hence the +1.
            int m = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);

            buf.append(m);
            buf.append("月");
            buf.append(day);
            buf.append("日 ");
         }
            // StringBuffer.append of a null String writes "null".
            buf.append(huku.getSinryouka());
            buf.append("調剤の");
            return buf.toString();
    }

    //すべてのチェックをするのは重いので必要な部分だけチェック
    //targetNum : 変更したのがどの薬剤か
    //spac : 各メッセージの先頭に付ける文字列
    private static String checkSougoPrivate(
                List<String> ippanList, 
                List<String> nameList,
                List<Integer> noList,
                    List<String> cdYakkaList,
                    Integer targetNum,
                    String spac
                    )
    {
        long start = System.currentTimeMillis();

        SougoSayouJpaController control = new SougoSayouJpaController();
        
        SougosayouUserJpaController controlU = new SougosayouUserJpaController();

        // Maps each drug index to the SougoSayou rows found by that drug's generic name. Every
        // index is looked up even when only a target is checked, because each pair needs rows for
        // both sides.
        HashMap<Integer,List<SougoSayou>> list = new HashMap<Integer, List<SougoSayou>>();
        
        for(int i = 0; i < ippanList.size(); i++)
        {
            //一般名をキーとして検索
            String inputIppan = ippanList.get(i);
            // One query per drug, and the results are reused for every pair.
            List<SougoSayou> sougoList = control.findSougosayouByIppanName(inputIppan);

            list.put(i, sougoList);
        }

        RiyuuJpaController controlR = new RiyuuJpaController();

        StringBuffer buf = new StringBuffer();

        int start_i = 0;
        // The loop bounds come from nameList, so all four lists must have the same length and
        // order.
        int end_i = nameList.size();

        // With a target, only the pairs (target, every other drug) are checked. Without one, every
        // pair is checked once, with j > i.
        if(targetNum != null)
        {
            // targetNum must be a valid index. For example, targetNum 2 with 5 drugs gives i = 2
            // only and j = 0..4 skipping 2, which is 4 pairs; without a target, 5 drugs give 10
            // pairs.
            start_i = targetNum.intValue();
            end_i = start_i + 1;
        }
        //ユーザー登録の相互作用も取得
        List<SougosayouUser> userYakkaList = controlU.findSougosayouUserEntities();


        for(int i = start_i; i < end_i; i++){

            List<SougoSayou> sougoList1 = list.get(i);
            if(sougoList1 == null)
            continue;

            int start_j = i +1;

            //targetNumの設定があれば全範囲チェック
            if(targetNum != null)
            {
                start_j = 0;
            }
            
            for(int j = start_j; j < nameList.size(); j++){

                if(i == j)
                    continue;
                List<SougoSayou> sougoList2 = list.get(j);
            
                // Every matching row pair appends its own message, so one drug pair can be
                // reported several times when several rows qualify.
                for(int k = 0; k < sougoList1.size(); k++)
                {
                    SougoSayou soug1 = sougoList1.get(k);
                    for(int l = 0; l < sougoList2.size(); l++)
                    {
                        SougoSayou soug2 = sougoList2.get(l);


                        //組コードが同じなら組だから同じ
                        if(soug1.getSougoCode().equals(soug2.getSougoCode())){
                            
                            //枝番の確認　違っていれば禁忌の組み合わせ
                            if(soug1.getEdaban().equals(soug2.getEdaban()) == false)
                            {
                                // The reason is looked up by group code, and only its first row is
                                // printed.
                                List<Riyuu> riyuuList = controlR.findRiyuuByKumiCD(soug1.getSougoCode());

                                buf.append(spac);
                                // Database matches name drug j first, while user-registered
                                // matches name drug i first.
                                buf.append("No.");buf.append(noList.get(j));buf.append("の薬剤");buf.append("\n");
                                buf.append(nameList.get(j));buf.append("と");buf.append("\n");
                                buf.append(nameList.get(i));buf.append("は");buf.append("\n");
                                buf.append("併用禁忌の可能性があります。");buf.append("\n");
                                // The reason and the package-insert note, including the blank
                                // separator line, are added only when a reason row exists.
                                if(riyuuList.size() > 0){
                                    buf.append("『理由：");buf.append(riyuuList.get(0).getKinkiRiyuu());buf.append("』");buf.append("\n");
                                    buf.append("念のため、製品添付文書をご参照ください。");buf.append("\n\n");
                                }
                            }
                        }
                    }
                }
                //製品番号名での確認
                for(int k = 0; k < userYakkaList.size(); k++)
                {
                    // Each user-registered row holds two yakka codes in its key, together with a
                    // group code for the reason lookup.
                    SougosayouUser soug = userYakkaList.get(k);
                    String com1 = soug.getSougosayouUserPK().getCode1();
                    String com2 = soug.getSougosayouUserPK().getCode2();

                    //両方の製品番号の見比べ
                    String yakka1 = cdYakkaList.get(i);
                    String yakka2 = cdYakkaList.get(j);

                    boolean eq = false;
                    // The comparison ignores order, so a pair registered as (P, Q) also matches
                    // drugs given as (Q, P).
                    if(com1.equals(yakka1) && com2.equals(yakka2))
                            eq = true;
                    else if(com1.equals(yakka2) && com2.equals(yakka1))
                            eq = true;
                    
                    if(eq){
                            List<Riyuu> riyuuList = controlR.findRiyuuByKumiCD(soug.getSougoCode());

                            buf.append(spac);
                            buf.append("No.");buf.append(noList.get(i));buf.append("の薬剤");buf.append("\n");
                            buf.append(nameList.get(i));buf.append("と");buf.append("\n");
                            buf.append(nameList.get(j));buf.append("は");buf.append("\n");
                            buf.append("併用禁忌の可能性があります。");buf.append("\n");
                            if(riyuuList.size() > 0){
                                buf.append("『理由：");buf.append(riyuuList.get(0).getKinkiRiyuu());buf.append("』");buf.append("\n");
                                buf.append("念のため、製品添付文書をご参照ください。");buf.append("\n\n");
                            }
                    }
                    else{
                            //ここにyjコードで誤ったものがあっても検索できるようにする
                        try{
                            // Reached only when the codes do not match directly. Comparing generic
                            // names lets a registered pair also match drugs that have other yakka
                            // codes but the same generic names. Repeated codes are served from
                            // yjIppanMap after their first lookup.
                            String ippan_1 = getIppanName(com1);
                            String ippan_2 = getIppanName(com2);
                            String ippanINput1 = ippanList.get(i);
                            String ippanINput2 = ippanList.get(j);

                            // && binds before ||, so the condition holds when either ordering of
                            // the generic names matches.
                            if((ippan_1.equals(ippanINput1) && ippan_2.equals(ippanINput2)
                                    || ippan_1.equals(ippanINput2) && ippan_2.equals(ippanINput1)))
                            {
                                List<Riyuu> riyuuList = controlR.findRiyuuByKumiCD(soug.getSougoCode());

                                buf.append(spac);
                                buf.append("No.");buf.append(noList.get(i));buf.append("の薬剤");buf.append("\n");
                                buf.append(nameList.get(i));buf.append("と");buf.append("\n");
                                buf.append(nameList.get(j));buf.append("は");buf.append("\n");
                                buf.append("併用禁忌の可能性があります。");buf.append("\n");
                                if(riyuuList.size() > 0){
                                    buf.append("『理由：");buf.append(riyuuList.get(0).getKinkiRiyuu());buf.append("』");buf.append("\n");
                                    buf.append("念のため、製品添付文書をご参照ください。");buf.append("\n\n");
                                }
                            }

                        }
                        //ログだけ出して続行
                        catch(SQLException ex)
                        {
                            // A lookup failure is logged at SEVERE with no message, only this
                            // registered pair is skipped, and the loop goes on.
                            Logger.getLogger(KinkiCheck.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        
                    }

                    }
                }
            }
        
        // An empty string means no pair in the checked range was flagged.
        return buf.toString();
    }

    /**
     * 同じ患者のほかの処方のうち、指定日に投与中の薬剤を取得する
     */

    public static Map<Hukuyaku, List<HukuyakuSub>> getSamePatientsOtherHukuInSameDays(Integer patienID, Integer currentHukuyakuID, Date date)
    {
        // Every kept prescription is put in the map, even when none of its drugs is active;
        // checkSougo skips those with empty lists.
        Map<Hukuyaku, List<HukuyakuSub>> result = new HashMap<Hukuyaku, List<HukuyakuSub>>();

        // A null patient or date yields an empty map, so only the current prescription gets
        // checked.
        if(patienID == null || date == null)
            return result;

        //時間部分を切り捨て
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        Calendar cal2 = Calendar.getInstance();
        // clear() zeroes the time fields, so the reference date is midnight and the exact-instant
        // comparisons in checkInDate work by day.
        cal2.clear();
        cal2.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        // The reference date becomes local midnight of the given day, and later comparisons use
        // this instant.
        date = cal2.getTime();


        HukuyakuJpaController control = new HukuyakuJpaController();
        // All of the patient's prescriptions are loaded and filtered here in memory, with one
        // further query per kept prescription for its drugs.
        List<Hukuyaku> hukuList = control.findByPatientCd(patienID);

        HukuyakuSubJpaController subCon = new HukuyakuSubJpaController();

        for(int i = 0; i < hukuList.size(); i++)
        {
            Hukuyaku huku = hukuList.get(i);

            //自分を除外
            if(currentHukuyakuID != null && currentHukuyakuID.equals(huku.getHukuyakuId()))
                continue;

            //調剤日がないもの、基準日より後の調剤は除外
            Date d = huku.getTyouzaibi();
            // Prescriptions dispensed after the reference date cannot be active yet.
            if (d == null || date.before(d))
                continue;


            List<HukuyakuSub> listHukuSub = subCon.findHukuyakuSubByHukuyakuID(huku.getHukuyakuId());
            //基準日に投与中の薬だけを入れる
            List<HukuyakuSub> listSub = new ArrayList<HukuyakuSub>();

            //複数の薬を見ていく
            for(int j = 0; j < listHukuSub.size(); j++)
            {
                HukuyakuSub subFromControl = listHukuSub.get(j);

                // Each drug has its own day count, so drugs in one prescription can be active for
                // different periods.
                Integer dayFromHukuyaku = subFromControl.getTyouzainissuuNum();

                //長さが指定されていなければ0にする
                int len = 0;
                if(dayFromHukuyaku != null)
                    len = dayFromHukuyaku.intValue();

                //投与期間内であれば対象
                if(checkInDate(date, d, len))
                {
                    // For example, a prescription dispensed on 1 March with a 7-day drug, checked
                    // on 5 March, is kept; with a 3-day drug it is dropped.
                    listSub.add(subFromControl);
                }
            }
            result.put(huku, listSub);
        }

        return result;
    }

    /**
     * Orders prescriptions by ascending dispensing date and puts undated and null ones last, so
     * checkSougo appends messages in a stable order.
     */
    private static class HukuyakuComparator implements Comparator<Hukuyaku>
    {

        @Override
        public int compare(Hukuyaku o1, Hukuyaku o2) {
            // Null prescriptions, then prescriptions with no dispensing date, sort last.
            if(o1 == null && o2 != null) return 1;
            if(o1 != null && o2 == null) return -1;
            if(o1 == null && o2 == null) return 0;

            //調剤日のないものは後ろに
            if(o1.getTyouzaibi() == null && o2.getTyouzaibi() != null) return 1;
            if(o1.getTyouzaibi() != null && o2.getTyouzaibi() == null) return -1;
            if(o1.getTyouzaibi() == null && o2.getTyouzaibi() == null) return 0;

            // Date.compareTo compares exact instants, so two prescriptions on the same day are
            // ordered by their time parts.
            return o1.getTyouzaibi().compareTo(o2.getTyouzaibi());
        }
    
    }

    /**
     * 基準日が調剤日からの投与期間内にあるかを判定する
     */
    public static boolean checkInDate(Date standard, Date checkDate, int len)
    {

        //調剤日が同日ならどんな薬にたいしても禁忌を実行
        if(standard.equals(checkDate)) return true;

        //基準日が調剤日より前なら当たり前だけど投与されてない
        if(standard.before(checkDate)) return false;


        //調剤日当日も投与日数に含めるので1を引く
        if(len > 0) len--;
        else len= 0;

        // For example, dispensing on 1 March with len 7 becomes 6 days and ends on 7 March, so a
        // reference date of 7 March returns true and 8 March returns false. With len 0 or 1 the
        // end is the dispensing date itself, so after the same-day case only earlier dates can
        // pass. All comparisons here are exact instants, so a time part on either date shifts the
        // result.
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.setTime(checkDate);

        //調剤日から投与日数分進めた日を終端とする
        cal.add(Calendar.DATE, len);
        // The end date keeps the time part of the dispensing date.
        checkDate = cal.getTime();

        //基準日が終端日と同じか、それより前であれば投与中
        if(
                standard.equals(checkDate) ||
                        standard.before(checkDate))
        {
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * This cache is static and keyed by yakka code. It is cleared at the start and end of
     * checkSougo and whenever it grows past 10000 entries.
     */
    private static Map<String, String> yjIppanMap = new HashMap<String, String>();

    /**
     * 一般名称を取得
     */
    public static String getIppanName(String yakkaCD) throws SQLException
    {
        //すでにあるようであればそっちを優先

        if(yjIppanMap.containsKey(yakkaCD)){
            // A hit skips the product lookup entirely.
            return yjIppanMap.get(yakkaCD);
        }

        //大量に入るので初期化
        if(yjIppanMap.size() > 10000)
            yjIppanMap.clear();
        
        // Reached only on a miss, after the size check above. The whole cache is dropped once it
        // exceeds 10000 entries, so it never holds more than 10001.
        SeihinBean sb = SearchSeihin.getSeihinByYakkaCd(yakkaCD);

        String ippanName = sb.getIppanName();
        // The cache is keyed by yakka code, so later calls in the same checkSougo run reuse this
        // name.
        yjIppanMap.put(yakkaCD, ippanName);
      
        return ippanName;
    }

}
