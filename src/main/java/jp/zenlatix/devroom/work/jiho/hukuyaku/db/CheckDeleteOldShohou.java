/*
 * Finds and removes old issued-guidance records whose dispensing date is before a cutoff. The
 * cutoff comes from getSpeccifiedDeleteDate, which reads the retention period from the user
 * settings. check fills five lists in each instance with candidates from the medication, injection
 * prescription, two record-book and calendar memo tables. getDelCount reports their size, and
 * delete removes exactly the listed entries. check must run first, because before it every list is
 * empty, so delete does nothing and the count is 0.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import java.sql.Date;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouRp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TaiinziSidou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TouyakuCalendarMemoSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo1;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouCyuushashohouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouRpJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.TaiinziSidouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.TouyakuCalendarMemoSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakurekibo1JpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakurekibo2JpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;

/**
 * 発行指導データ自動削除
 *
 */
public class CheckDeleteOldShohou {

    //データリスト
    private List<Hukuyaku> hukuList_ = new ArrayList<Hukuyaku>();
    /**
     * Each list is replaced on every successful check and then read by getDelCount and delete, so
     * the lists reflect the last date checked.
     */
    private List<CyuushayakuShohou> chuuList_ = new ArrayList<CyuushayakuShohou>();
    private List<Yakurekibo1> yak1List_ = new ArrayList<Yakurekibo1>();
    private List<Yakurekibo2> yak2List_ = new ArrayList<Yakurekibo2>();
    private List<TouyakuCalendarMemoSub> calList_ = new ArrayList<TouyakuCalendarMemoSub>();

    /**
     * 設定値より指定日取得
     *
     */
    public static Date getSpeccifiedDeleteDate() {
        // Returns null when saving guidance is switched off, when both year and month are zero, or
        // when the settings cannot be read.
        try {
            UserEstablishBean ue = UserEstablishDAO.select();
            if (!ue.isIsSaveShido()) { //設定にあわせて処理をするかしないか判断
                return null;
            }

            int year = ue.getSaveShidoYear();
            int month = ue.getSaveShidoMonth();

            // Negative settings count as zero.
            if(year < 0) {
                year = 0;
            }
            if(month < 0) {
                month = 0;
            }

            if(year == 0 && month == 0) {
                return null;
            }
            
            //基準日は今日基準
            Calendar cal =  Calendar.getInstance();
            // The month may go negative here; the default lenient Calendar rolls it back into the
            // earlier year when the date is computed. Example: month index 2 (March) minus 10
            // gives -8, which becomes May of the year before.
            int delY = cal.get(Calendar.YEAR) - year;
            int delM = cal.get(Calendar.MONTH) - month;
            int delD = cal.get(Calendar.DAY_OF_MONTH);

            // Clearing drops the current time of day, so the cutoff starts at midnight.
            cal.clear();//指定時間にリセット
            cal.set(delY, delM, 1);
            // The day is clamped to the target month's length and then reduced by one, so the
            // cutoff falls on the day before the matching date. Example: today 31 March with a
            // 1-month period; February of a common year has 28 days, so min(31, 28) - 1 gives 27
            // February. A day of 1 becomes 0, which the lenient Calendar turns into the last day
            // of the previous month.
            cal.set(Calendar.DAY_OF_MONTH, Math.min(delD, cal.getActualMaximum(Calendar.DAY_OF_MONTH)) - 1);
            return new Date(cal.getTimeInMillis());

        } catch (SQLException ex) {
            Logger.getLogger(CheckDeleteOldShohou.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }

    /**
     * 設定値より指指定日の長さの文字列を取得
     *
     * @return 例「2年3カ月」
     */
    public static String getSpeccifiedDeleteLengthString() {
        // Returns null when the feature is off. It returns an empty string when neither part is
        // positive or when the settings cannot be read. Example: 0 years and 6 months gives 6カ月.
        String str = "";
        try {
            UserEstablishBean ue = UserEstablishDAO.select();
            if (!ue.isIsSaveShido()) { //設定にあわせて処理をするかしないか判断
                return null;
            }

            int year = ue.getSaveShidoYear();
            int month = ue.getSaveShidoMonth();

            if(year < 0) {
                year = 0;
            }
            if(month < 0) {
                month = 0;
            }

            if(year > 0) { //0など入っていたら表記しない
                str = year + "年";
            }
            if(month > 0) {
                str = str + month + "カ月";
            }
        } catch (SQLException ex) {
            Logger.getLogger(CheckDeleteOldShohou.class.getName()).log(Level.SEVERE, null, ex);
        }
        return str;
    }

    private boolean isCheck_ = false;//チェックしたか

    /**
     * 指定日より前のデータチェック
     *
     * @param date
     */
    public boolean check(Date date) {
        // A null cutoff, as returned when deletion is off, reports nothing to delete and keeps the
        // lists from any earlier check.
        if(date == null)
            return false;
        checkByDate(date);
        isCheck_ = true;
        return getDelCount() > 0;
    }

    /**
     * 発行指導の削除件数を取得しておく
     * 
     * @return 
     */
    public int getDelCount() {
        // The calendar part counts distinct patients rather than memo rows, so the total mixes
        // record counts with patient counts.
        return hukuList_.size() + chuuList_.size() + yak1List_.size() + yak2List_.size() + countCalList();
    }
    
    /**
     * 指定日より前のデータ削除(HUKUYAKUから作られたテーブル)
     *
     */
    public void delete() throws NonexistentEntityException {

        HukuyakuJpaController hukCon = new HukuyakuJpaController();
        HukuyakuSubJpaController subCon = new HukuyakuSubJpaController();
        TaiinziSidouJpaController taiCon = new TaiinziSidouJpaController();
        // Headers without an id are skipped. A NonexistentEntityException from any destroy leaves
        // this method at once, so later entries in this list and in the following lists stay in
        // place.
        for (int i = 0; i < hukuList_.size(); i++) {
            Hukuyaku huku = hukuList_.get(i);
            if (huku.getHukuyakuId() != null) {
                List<HukuyakuSub> subList = subCon.findHukuyakuSubByHukuyakuID(huku.getHukuyakuId());
                List<TaiinziSidou> taiList = taiCon.findByHukuyakuId(huku.getHukuyakuId());
                for (int j = 0; j < subList.size(); j++) {
                    HukuyakuSub sub = subList.get(j);
                    subCon.destroy(sub.getHukuyakuSubPK());//子から削除
                }
                for (int j = 0; j < taiList.size(); j++) {
                    TaiinziSidou tai = taiList.get(j);
                    taiCon.destroy(tai.getHukuyakuId());//子から削除
                }
                hukCon.destroy(huku.getHukuyakuId());
            }
        }

        CyuushayakuShohouJpaController cyuCon = new CyuushayakuShohouJpaController();
        CyuushayakuShohouCyuushashohouSubJpaController cSubCon = new CyuushayakuShohouCyuushashohouSubJpaController();
        CyuushayakuShohouRpJpaController cRpCon = new CyuushayakuShohouRpJpaController();
        for (int i = 0; i < chuuList_.size(); i++) {
            CyuushayakuShohou chuu = chuuList_.get(i);
            // Injection prescriptions follow the same pattern: their sub rows and Rp rows are
            // destroyed before the prescription itself.
            if (chuu.getCyuushayakuShohouId() != null) {
                List<CyuushayakuShohouCyuushashohouSub> cSubList = cSubCon.findByCyuushaShohouID(chuu.getCyuushayakuShohouId());
                List<CyuushayakuShohouRp> cRpList = cRpCon.findCyuushayakuShohouRpByCyuushayakuShohouId(chuu.getCyuushayakuShohouId());
                for (int j = 0; j < cSubList.size(); j++) {
                    CyuushayakuShohouCyuushashohouSub sub = cSubList.get(j);
                    cSubCon.destroy(sub.getCyuushayakuShohouCyuushashohouSubPK());//子から削除
                }
                for (int j = 0; j < cRpList.size(); j++) {
                    CyuushayakuShohouRp rp = cRpList.get(j);
                    cRpCon.destroy(rp.getCyuushayakuShohouRpPK());//子から削除
                }
                cyuCon.destroy(chuu.getCyuushayakuShohouId());
            }
        }

        Yakurekibo1JpaController yak1Con = new Yakurekibo1JpaController();
        for (int i = 0; i < yak1List_.size(); i++) {
            Yakurekibo1 yak1 = yak1List_.get(i);
            // Record-book entries are destroyed by patient code alone.
            if (yak1.getPatientCd() != null) {
                yak1Con.destroy(yak1.getPatientCd());
            }
        }

        Yakurekibo2JpaController yak2Con = new Yakurekibo2JpaController();
        for (int i = 0; i < yak2List_.size(); i++) {
            Yakurekibo2 yak2 = yak2List_.get(i);
            if (yak2.getPatientCd() != null) {
                yak2Con.destroy(yak2.getPatientCd());
            }
        }

        TouyakuCalendarMemoSubJpaController calSubCon = new TouyakuCalendarMemoSubJpaController();
        // Calendar memo rows are removed one at a time by their full key, even though getDelCount
        // counts them per patient.
        for (int i = 0; i < calList_.size(); i++) {
            TouyakuCalendarMemoSub memoSub = calList_.get(i);
            calSubCon.destroy(memoSub.getTouyakuCalendarMemoSubPK());//PK削除
        }
    }

    /**
     * 指定日より前のデータをそれぞれの発行指導データに対してリストにしておく
     *
     * @param date
     */
    private void checkByDate(Date date) {
        // Each table is queried with the same date, and each result replaces the list from the
        // previous check.
        HukuyakuJpaController hukCon = new HukuyakuJpaController();
        hukuList_ = hukCon.findHukuyakuByTyouzaibi(date);

        CyuushayakuShohouJpaController cyuuCon = new CyuushayakuShohouJpaController();
        chuuList_ = cyuuCon.findByTyouzaibi(date);

        Yakurekibo1JpaController yak1Con = new Yakurekibo1JpaController();
        yak1List_ = yak1Con.findByTyouzaibi(date);

        Yakurekibo2JpaController yak2Con = new Yakurekibo2JpaController();
        yak2List_ = yak2Con.findByTyouzaibi(date);

        TouyakuCalendarMemoSubJpaController calSubCon = new TouyakuCalendarMemoSubJpaController();
        calList_ = calSubCon.findByTyouzaibi(date);

    }

    /**
     * 何人患者が対象になっているかを表す(観察カレンダー用)
     * @return
     */
    private int countCalList() {
        // List.contains keeps each patient code only once. Example: memo rows for patients 5, 5
        // and 7 give 2.
        List<Integer> list = new ArrayList<Integer>();
        for (int i = 0; i < calList_.size(); i++) {
            TouyakuCalendarMemoSub sub = calList_.get(i);
            
            if(!list.contains(sub.getTouyakuCalendarMemoSubPK().getPatientCd())) {//未追加ならば
                list.add(sub.getTouyakuCalendarMemoSubPK().getPatientCd());
            }
        }
        return list.size();
    }
    /**
     * 日付計算の確認用
     *
     * @param args
     */
    public static void main(String[] args) {
        // Prints today and the date with the year and month subtracted. Unlike
        // getSpeccifiedDeleteDate, it keeps today's day of the month without clamping it or
        // subtracting one.
        int year = 0;

        int month = 10;
        Calendar cal =  Calendar.getInstance();
        int delY = cal.get(Calendar.YEAR) - year;
        int delM = cal.get(Calendar.MONTH) - month;
        int delD = cal.get(Calendar.DAY_OF_MONTH);
        System.out.println(cal.getTime());
        cal.clear();
        cal.set(delY, delM, delD);
        System.out.println(cal.getTime());
        System.out.println("");

        int year1 = 0;

        int month1 = 1;
        Calendar cal1 =  Calendar.getInstance();
        int delY1 = cal1.get(Calendar.YEAR) - year1;
        int delM1 = cal1.get(Calendar.MONTH) - month1;
        int delD1 = cal1.get(Calendar.DAY_OF_MONTH);
        System.out.println(cal1.getTime());
        cal1.clear();
        cal1.set(delY1, delM1, delD1);
        System.out.println(cal1.getTime());
        System.out.println("");
    }
}
