/*
 * Print layout that sends the record data to DoPrint with layout key "4hinmoku_2syashinGeneric" on
 * A4 portrait paper. Its remarks column is titled with generic-drug information and filled from
 * each detail line's generic info.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.util.List;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;

public class PrintPrescriptMedicineLayout4_2SyashinGeneric extends
		AbstractPrintPrescriptMedicineLayout4bikouGeneric {

	
	
	@Override
	public boolean DoPrint() throws PrintException {
		// The page settings are fixed here, so this layout ignores any paper size or orientation
		// the caller might want.
		return DoPrint("4hinmoku_2syashinGeneric", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT,false,true, 0);
	}

	@Override
	public void print(UserEstablishBean userEstablish, Patient patient,
			Hukuyaku hukuyaku, List<HukuyakuSub> subList,
			InitSettingBean initSettingBean, boolean nenrei, boolean kaisya, boolean yakka,
			boolean kouhatsu) {
		// print only stores its arguments in inherited fields and sets two flags; it produces no
		// output itself.
		this.userEstablish = userEstablish;
		this.patient = patient;
		this.hukuyaku = hukuyaku;
		this.subList = subList;
		this.iniseting = initSettingBean;
		this.nenrei = nenrei;
		this.kaisya = kaisya;
		this.yakka = yakka;
		this.kouhatsu = kouhatsu;

		this.setIsBikouNewLineDeal(true);//印刷処理でデータをTrimするときに改行文字を考慮するかのフラグを設定
		this.setIs2Pic(true);
	}

	@Override
	protected String getBikouTitle() {
		return "後発品情報";
	}
	
	@Override
	protected String getBikouString(HukuyakuSub hukuyakusub) {
		// hukuyakusub must be non-null because its getter is called directly. The text goes
		// through PrintUtil2.chkNullSpReturnEmpty before use.
		return PrintUtil2.chkNullSpReturnEmpty((hukuyakusub.getGenericInfo()));
	}

}
