/*
 * Runs, in one fixed order, the main method of each imported setup program with an empty argument
 * array, starting with the stored-procedure program, then prints the total wall-clock time in
 * seconds. No state passes between the steps through this class, and any order dependence between
 * them is kept only by the sequence written here. Each call returns before the next begins, so the
 * steps run strictly one after another. An unchecked exception from any step ends the run,
 * skipping the remaining steps and the timing output.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateFukuJikakuTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateFukusayouTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateJikakuTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateMedEng;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateSeihinForSearch;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateYakkaFukuTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateYjha;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateCalendarHyouki;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateCyuushaHanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateCyuushaHanyouShohouCyuushaHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateCyuushaHanyouShohouRp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateCyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateCyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateCyuushayakuShohouRp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateCyuushayakuShohouTouyozikanSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateDoctor;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateFileChooserPath;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateFukuSysZaikei;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateHanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateHanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateHukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateHukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateIllust;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateKinkisyo;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateKomofuku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateKoumokubetsuHukusayou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateKoumokubetsuHukusayouHukusayouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreatePatient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreatePatientSougo;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreatePrescription;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreatePrescriptionInputSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreatePrescriptionSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreatePrinter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateRiyuu;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateSeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateShinryouShoki;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateSort;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateSougoJouhou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateSougoMaster;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateSougoSayou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateSougoSayouUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateSuitei;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateTaiinziCyuui;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateTaiinziSidou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateTouyakuCalendar;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateTouyakuCalendarMemoSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateYakurekibo1;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateYakurekibo1ShohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateYakurekibo2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateYakurekibo2ShohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateYakuzai2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateYakuzaiGeneNameYomiSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateYakuzaiYomiSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateYouzi;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.user.CreateBizHour;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.user.CreateBizHourWeek;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.user.CreateGengou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.user.CreateInitSetting;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.user.CreateShinryouList;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.user.CreateUsageList;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.user.CreateUsageShoki;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.user.CreateUserEstablish;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.stored.HukuyakuStoredProcedure;

/**
 * 全テーブルを作成する
 *
 */
public class InitAllTables {

    /**
     * Takes no arguments and ignores args. It declares no checked exceptions, so by Java's rules
     * none of the main methods it calls can declare one either. A called program must therefore
     * handle its own failures or throw an unchecked exception, which aborts the rest of the
     * sequence.
     */
    public static void main(String args[]) {

        // Captured before the first step, so the reported time covers the stored-procedure run as
        // well as every table step.
        long startTime = System.currentTimeMillis();

        int i = 1;
        int total = 4;
        // Printed before any step runs, so it comes ahead of anything the called programs write to
        // standard output.
        System.out.println("服薬指導モックアック用DB作成");
        
        // ストアドプロシージャ
        HukuyakuStoredProcedure.main(new String[]{});
        
        // 辞書マスタ用
        CreateFukuJikakuTable.main(new String[]{});
        // This call and the one just above begin the dictionary group of eight steps, all from the
        // init package, which run after the stored-procedure step. Because steps run strictly in
        // sequence, moving one changes what earlier steps have already done by the time it starts.
        CreateFukusayouTable.main(new String[]{});
        CreateJikakuTable.main(new String[]{});
        CreateMedEng.main(new String[]{});
        CreateSeihin.main(new String[]{});
        CreateSeihinForSearch.main(new String[]{});
        CreateYjha.main(new String[]{});
        CreateYakkaFukuTable.main(new String[]{});
        
        // システム用
        CreateCalendarHyouki.main(new String[] {});
        // The system group begins with the call above and runs 42 steps, all from the d4 package.
        // Each entry point receives a fresh empty array rather than null, so a called main that
        // reads args.length sees zero.
        CreateCyuushaHanyouShohou.main(new String[] {});
        CreateCyuushaHanyouShohouCyuushaHanyouSub.main(new String[] {});
        CreateCyuushaHanyouShohouRp.main(new String[] {});
        CreateCyuushayakuShohou.main(new String[] {});
        CreateCyuushayakuShohouRp.main(new String[] {});
        CreateCyuushayakuShohouCyuushashohouSub.main(new String[] {});
        CreateCyuushayakuShohouTouyozikanSub.main(new String[] {});
        CreateHanyouShohou.main(new String[] {});
        CreateHanyouShohouHanyouSub.main(new String[] {});
        CreateHukuyaku.main(new String[] {});
        CreateHukuyakuSub.main(new String[] {});
        CreateIllust.main(new String[] {});
        CreateKinkisyo.main(new String[] {});
        CreateKomofuku.main(new String[] {});
        CreateKoumokubetsuHukusayou.main(new String[] {});
        CreateKoumokubetsuHukusayouHukusayouSub.main(new String[] {});
        CreatePatient.main(new String[] {});
        CreatePatientSougo.main(new String[] {});
        CreatePrescription.main(new String[] {});
        CreatePrescriptionInputSub.main(new String[] {});
        CreatePrescriptionSub.main(new String[] {});
        CreatePrinter.main(new String[] {});
        CreateRiyuu.main(new String[] {});
        CreateShinryouShoki.main(new String[] {});
        CreateSougoJouhou.main(new String[] {});
        CreateSougoMaster.main(new String[] {});
        CreateSougoSayou.main(new String[] {});
        CreateSougoSayouUser.main(new String[] {});
        CreateSuitei.main(new String[] {});
        CreateTaiinziCyuui.main(new String[] {});
        CreateTaiinziSidou.main(new String[] {});
        CreateTouyakuCalendar.main(new String[] {});
        CreateTouyakuCalendarMemoSub.main(new String[] {});
        CreateYakurekibo1.main(new String[] {});
        CreateYakurekibo1ShohouSub.main(new String[] {});
        CreateYakurekibo2.main(new String[] {});
        CreateYakurekibo2ShohouSub.main(new String[] {});
        CreateYakuzai2.main(new String[] {});
        CreateYakuzaiGeneNameYomiSub.main(new String[] {});
        CreateYakuzaiYomiSub.main(new String[] {});
        CreateYouzi.main(new String[] {});

        // 設定用
        CreateBizHour.main(new String[] {});
        // Together with the call above, the settings group runs eleven steps: eight from the user
        // package, then three from d4.
        CreateBizHourWeek.main(new String[] {});
        CreateGengou.main(new String[] {});
        CreateInitSetting.main(new String[] {});
        CreateShinryouList.main(new String[] {});
        CreateUsageList.main(new String[] {});
        CreateUserEstablish.main(new String[] {});
        CreateUsageShoki.main(new String[] {});
        // From here the group switches to d4-package programs, the same package as the system
        // group, yet they run only after every user-package step has finished.
        CreateDoctor.main(new String[] {});
        CreateSort.main(new String[] {});
        CreateSeihinUser.main(new String[] {});
        
        // These two d4-package steps run last, after the settings group, outside any commented
        // group.
        CreateFukuSysZaikei.main(new String[] {});
        CreateFileChooserPath.main(new String[] {});

        
        // Taken after the final step, so the difference spans the whole sequence in milliseconds
        // of system-clock time. An adjustment of that clock during the run would skew the figure.
        long endTime = System.currentTimeMillis();
        // The cast turns the millisecond difference into a double before dividing, so fractional
        // seconds survive: 2345 ms prints as 2.345, whereas integer division would print 2.
        System.out.println("time : " + (double)(endTime - startTime) / 1000);
    
    }

}
