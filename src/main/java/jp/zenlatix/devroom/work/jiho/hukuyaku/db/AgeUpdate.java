/*
 * Brings each patient's stored age in line with their birthday. Every patient is loaded through
 * PatientJpaController and the age is recomputed against today's date. Only records whose age is
 * missing or different are written back with edit. A failed write is logged and the loop moves on
 * to the next patient, so one bad record does not stop the rest.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PatientJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;

/**
 * 生年月日から年齢を補正
 *
 */
public class AgeUpdate {

    /**
     * 生年月日から年齢を補正
     * 
     */
    public static void updateAge() {
        PatientJpaController patCon = new PatientJpaController();
        List<Patient> patList = patCon.findPatientEntities();
        for (int i = 0; i < patList.size(); i++) {
            Patient pat = patList.get(i);
            Date birth = pat.getBirthday();
            Integer age = pat.getAge();
            // Patients without a birthday keep whatever age they already have.
            if(birth != null) {
                int nowAge = calculateAge(birth);
                // A negative result means the birthday lies after today, and such records are left
                // unchanged.
                if(nowAge >= 0 && 
                        (age == null || !age.equals(nowAge))) {//ageがnullか現在の年齢と違う
                    pat.setAge(calculateAge(birth));//年齢設定
                    try {
                        patCon.edit(pat);//更新
                    } catch (NonexistentEntityException ex) {
                        Logger.getLogger(AgeUpdate.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (Exception ex) {
                        Logger.getLogger(AgeUpdate.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }
        }
    }

    /**
     *
     * @param birth 生年月日
     * @return 計算した年齢
     */
    private static int calculateAge(Date birth) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(birth);
        Calendar now = Calendar.getInstance();
        // Starts from the plain difference of years and takes one off while this year's birthday
        // has not yet come. Example: born 20 May 1980, today 10 May 2024 gives 44; the months are
        // equal and 10 < 20, so the result is 43.
        int age = now.get(Calendar.YEAR) - cal.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < cal.get(Calendar.MONTH)) {
            age--;
        } else if (now.get(Calendar.MONTH) == cal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < cal.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }
}
