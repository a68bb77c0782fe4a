/*
 * Creates the application's database schema by calling each table creator's main in a fixed
 * sequence on the current thread. Stored procedures come first, then product and master tables,
 * then the d4 and user tables, an index pass, the HRM, renal function and tracing tables, and last
 * the Chinese and Korean tables with the product update that uses them. The steps share no objects
 * in this class and return nothing to it, so call order is the only coordination between them.
 * After the last creator the database is shut down through HukuyakuDBUtil, and the elapsed
 * wall-clock time is printed.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateFukuJikakuTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateFukusayouTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateHRMClassificationDataTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateTracingTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateHRMClassificationMasterTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateHRMInstructionDataTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateHRMInstructionMasterTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateJikakuTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateMedChn;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateMedEng;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateMedKor;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateRenalFunctionInspectionDataTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateRenalFunctionNotesDataTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateSeihinForSearch;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateYakkaFukuTable;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateYjha;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.UpdateSeihinForeignLang;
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
 * Builds the whole embedded database by running each table initializer's main in this one process,
 * then shuts the database down once at the end.
 */
public class InitAllTables {

	/**
	 * These are plain method calls, so an unchecked exception from any step ends the run and skips
	 * every later step, including the shutdown.
	 */
	public static void main(String[] args) {

		// The start time is taken before the stored procedure step, so the printed duration covers
		// every creator and the shutdown.
		long s = System.currentTimeMillis();

		// The same banner text goes to the logger at INFO level and to stdout, so it shows up
		// whichever output is being watched.
		Logger.getLogger(InitAllTables.class.getName()).log(Level.INFO, "連動型DB作成");
		System.out.println("連動型DB作成");
		int i = 1;

		int total = 4;

		// Stored procedures are set up before any table is created.
		HukuyakuStoredProcedure.main(new String[] {});

		// Every creator gets a new empty array, so the args passed to this main never reach any
		// step, and each step runs with its own defaults.
		CreateFukuJikakuTable.main(new String[] {});

		CreateFukusayouTable.main(new String[] {});

		CreateJikakuTable.main(new String[] {});

		// The English table is created here, well before the Chinese and Korean ones, and all
		// three exist before the foreign-language product update near the end.
		CreateMedEng.main(new String[] {});

		// The search-oriented product table runs right after the base product table. Keep
		// CreateSeihin ahead of it, and ahead of CreateSeihinUser further down.
		CreateSeihin.main(new String[] {});

		CreateSeihinForSearch.main(new String[] {});

		CreateYjha.main(new String[] {});

		CreateYakkaFukuTable.main(new String[] {});

		// The d4 creators start here. Their call order differs from the alphabetical import list,
		// so match this sequence, not the imports, when inserting a table.
		CreateCalendarHyouki.main(new String[] {});

		// Each table here runs before the Sub and Rp tables whose names start with it. Keep that
		// parent-first order when adding tables.
		CreateCyuushaHanyouShohou.main(new String[] {});

		CreateCyuushaHanyouShohouCyuushaHanyouSub.main(new String[] {});

		CreateCyuushaHanyouShohouRp.main(new String[] {});

		CreateCyuushayakuShohou.main(new String[] {});

		// For injection prescriptions, the Rp table runs before both Sub tables. All three still
		// follow CreateCyuushayakuShohou, as the parent-first rule needs.
		CreateCyuushayakuShohouRp.main(new String[] {});

		CreateCyuushayakuShohouCyuushashohouSub.main(new String[] {});

		CreateCyuushayakuShohouTouyozikanSub.main(new String[] {});

		CreateHanyouShohou.main(new String[] {});

		CreateHanyouShohouHanyouSub.main(new String[] {});

		// Each base table here runs directly before its own Sub table. Put a new Sub creator right
		// after its parent, not at the end of the list.
		CreateHukuyaku.main(new String[] {});

		CreateHukuyakuSub.main(new String[] {});

		CreateIllust.main(new String[] {});

		CreateKinkisyo.main(new String[] {});

		CreateKomofuku.main(new String[] {});

		CreateKoumokubetsuHukusayou.main(new String[] {});

		CreateKoumokubetsuHukusayouHukusayouSub.main(new String[] {});

		// The patient table runs before the patient interaction table that shares its name prefix.
		CreatePatient.main(new String[] {});

		CreatePatientSougo.main(new String[] {});

		// Both the input Sub and the plain Sub table follow the prescription table. Their order
		// relative to each other is input Sub first.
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

		// Two medication-history pairs follow, each base table just before its ShohouSub table.
		CreateYakurekibo1.main(new String[] {});

		CreateYakurekibo1ShohouSub.main(new String[] {});

		CreateYakurekibo2.main(new String[] {});

		CreateYakurekibo2ShohouSub.main(new String[] {});

		// Both reading Sub tables run after CreateYakuzai2, and the gene-name one runs first.
		CreateYakuzai2.main(new String[] {});

		CreateYakuzaiGeneNameYomiSub.main(new String[] {});

		CreateYakuzaiYomiSub.main(new String[] {});

		CreateYouzi.main(new String[] {});

		// The user package creators begin here and run as one block up to CreateUsageShoki.
		CreateBizHour.main(new String[] {});

		CreateBizHourWeek.main(new String[] {});

		CreateGengou.main(new String[] {});

		CreateInitSetting.main(new String[] {});

		CreateShinryouList.main(new String[] {});

		CreateUsageList.main(new String[] {});

		// CreateUserEstablish runs between the two usage tables, not after both.
		CreateUserEstablish.main(new String[] {});

		CreateUsageShoki.main(new String[] {});

		// Five more d4 creators run after the user block, so the d4 calls are not contiguous. Any
		// of them that depends on a user table must stay below it.
		CreateDoctor.main(new String[] {});

		CreateSort.main(new String[] {});

		CreateSeihinUser.main(new String[] {});

		// CreateFukuSysZaikei and CreateFileChooserPath are the last creators to run before the
		// index pass.
		CreateFukuSysZaikei.main(new String[] {});

		CreateFileChooserPath.main(new String[] {});

		// The index step runs only after all d4 and user tables above exist.
		CreateDerbyIndex.main(new String[] {});

		// The HRM master tables run before their data tables, for both classification and
		// instruction. These and the renal and tracing tables all come after the index pass.
		CreateHRMClassificationMasterTable.main(new String[] {});

		CreateHRMClassificationDataTable.main(new String[] {});

		CreateHRMInstructionMasterTable.main(new String[] {});

		CreateHRMInstructionDataTable.main(new String[] {});

		// The two renal function tables run together, notes first, then inspection data.
		CreateRenalFunctionNotesDataTable.main(new String[] {});

		CreateRenalFunctionInspectionDataTable.main(new String[] {});

		// The tracing table is the last one created before the foreign-language block.
		CreateTracingTable.main(new String[] {});

		// These start and end markers go to stderr, apart from the timing line on stdout.
		System.err.println("中国語・韓国語　開始");
		// The Chinese and Korean creators run back to back, and both finish before
		// UpdateSeihinForeignLang starts.
		CreateMedChn.main(new String[] {});
		CreateMedKor.main(new String[] {});
		// This runs after the product table, the English table and both the Chinese and Korean
		// tables have been created.
		UpdateSeihinForeignLang.main(new String[] {});
		// The end marker is printed only if all three foreign-language steps return normally. A
		// missing end marker on stderr means one of them threw.
		System.err.println("中国語・韓国語　終了");

		// Keep this as the last database step, since every creator above must finish first.
		HukuyakuDBUtil.shutDownDB();

		// The end time is taken after the shutdown, so the figure printed below covers the full
		// run, shutdown included.
		long e = System.currentTimeMillis();
		// Elapsed time in seconds: 12345 ms prints 12.345.
		System.out.println("time : "
				+ (((double) e - (double) s) / (double) 1000));
	}
}
