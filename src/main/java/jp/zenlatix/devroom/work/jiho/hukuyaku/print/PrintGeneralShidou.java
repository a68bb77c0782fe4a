/*
 * Prints a general-audience guidance sheet for one prescription and can also print an interaction
 * sheet. It picks a layout printer from the layout code, fills it with data, and then either
 * previews or prints it. Each layout case follows the same order: construct the object, call print
 * to load the data, set the dialog flags, then preview or DoPrint. The returned flag comes from
 * the layout step and, when the interaction sheet is produced, is combined with that sheet's
 * result.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print;

import java.util.ArrayList;
import java.util.List;

import javax.print.PrintException;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.PrintPreviewDlg;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.BeanPrintPatient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicineLayout2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicineLayout4;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicineLayout4_2Syasin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicineLayout4_Bikou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicineLayout6;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicineLayout6English;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicineLayoutNoNotes;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicineLayoutNoPic8;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine.PrintGeneralPrescriptMedicineSougoSayou;

/**
 * 一般向け指導箋印刷クラス
 *
 */
public class PrintGeneralShidou {

	/**
	 * 一般向け指導箋印刷
	 * @param layout       指導箋のレイアウト
	 * @param dialogHyouji ダイアログ表示フラグ
	 * @param isPreview プレビューフラグ
	 * @return 印刷結果
	 * @throws javax.print.PrintException
	 */
	public boolean print(int layout,UserEstablishBean userEstablish,HanyouShohou hanyouShohou, List<HanyouShohouHanyouSub> hanyoSubList, InitSettingBean initset, boolean nenrei, boolean kouhatsu, boolean sougosayou, boolean dialogHyouji,boolean isPreview) throws PrintException  {

		boolean bret = false;
		
		// Built once before the switch, although case 107 and the interaction sheet do not take
		// it.
		BeanPrintPatient patient = PrintUtil2.hanyousyohou2Patient(hanyouShohou);

		// Only codes 101, 102, 104, 105, 106, 107, 113 and 115 print a layout. Any other code
		// reaches default and leaves bret false, but the interaction sheet below still runs.
		switch (layout) {
			case 101:	// 印刷クラスインスタンスを生成
			{
				PrintGeneralPrescriptMedicineLayout4_2Syasin p42s = new PrintGeneralPrescriptMedicineLayout4_2Syasin();
				p42s.print(userEstablish,patient, hanyouShohou, hanyoSubList, initset, nenrei ,kouhatsu);

				// When no dialog is wanted, DIALOG_SHOW and renzokuPrintflag are set after print
				// loads the data and before output, as in every case below.
				if (!dialogHyouji) {
					// 印刷ダイアログを表示しない
					p42s.DIALOG_SHOW = 2;
					p42s.renzokuPrintflag= true;
				}
				if(isPreview){
					// Preview reports true whatever the user does in the dialog, because
					// showPreviewDlg always returns true.
					bret = showPreviewDlg(p42s);
				} else {
					// 印刷
					bret = p42s.DoPrint();
				}
				break;
			}
			// 印刷クラスインスタンスを生成
			case 102:
			{
				PrintGeneralPrescriptMedicineLayout6 p6 = new PrintGeneralPrescriptMedicineLayout6();
				p6.print(userEstablish,patient, hanyouShohou, hanyoSubList, initset, nenrei ,kouhatsu);

				if (!dialogHyouji) {
					// 印刷ダイアログを表示しない
					p6.DIALOG_SHOW = 2;
					p6.renzokuPrintflag = true;
				}
				if(isPreview){
					bret = showPreviewDlg(p6);
				} else {
					// 印刷
					bret = p6.DoPrint();
				}
				break;
			}
			case 104:
			{
				PrintGeneralPrescriptMedicineLayoutNoNotes pn = new PrintGeneralPrescriptMedicineLayoutNoNotes();
				pn.print(userEstablish, patient, hanyouShohou,hanyoSubList, initset, nenrei ,kouhatsu);

				if (!dialogHyouji) {
					// 印刷ダイアログを表示しない
					pn.DIALOG_SHOW = 2;
					pn.renzokuPrintflag = true;
				}
				if(isPreview){
					bret = showPreviewDlg(pn);
				} else {
					// 印刷
					bret = pn.DoPrint();
				}
				break;
			}
			case 105:
			{
				PrintGeneralPrescriptMedicineLayoutNoPic8 pnp8 = new PrintGeneralPrescriptMedicineLayoutNoPic8();
				pnp8.print(userEstablish, patient, hanyouShohou, hanyoSubList, initset, nenrei ,kouhatsu);

				if (!dialogHyouji) {
					// 印刷ダイアログを表示しない
					pnp8.DIALOG_SHOW = 2;
					pnp8.renzokuPrintflag = true;
				}
				if(isPreview){
					bret = showPreviewDlg(pnp8);
				} else {
					// 印刷
					bret = pnp8.DoPrint();
				}
				break;
			}
			// 印刷クラスインスタンスを生成
			case 106:
			{
				PrintGeneralPrescriptMedicineLayout6English p6e = new PrintGeneralPrescriptMedicineLayout6English();
				p6e.print(userEstablish,patient, hanyouShohou, hanyoSubList, initset, nenrei ,kouhatsu);

				if (!dialogHyouji) {
					// 印刷ダイアログを表示しない
					p6e.DIALOG_SHOW = 2;
					p6e.renzokuPrintflag = true;
				}
				if(isPreview){
					bret = showPreviewDlg(p6e);
				} else {
					// 印刷
					bret = p6e.DoPrint();
				}
				break;
			}
			// 印刷クラスインスタンスを生成
			case 107:
			{
				PrintGeneralPrescriptMedicineLayout2 p2 = new PrintGeneralPrescriptMedicineLayout2();
				// This layout takes no patient bean, only the prescription, its item list and the
				// settings.
				p2.print(userEstablish, hanyouShohou, hanyoSubList, initset, nenrei, kouhatsu);

				if (!dialogHyouji) {
					// 印刷ダイアログを表示しない
					p2.DIALOG_SHOW = 2;
					p2.renzokuPrintflag = true;
				}
				if(isPreview){
					bret = showPreviewDlg(p2);
				} else {
					// 印刷
					bret = p2.DoPrint();
				}
				break;
			}
			// 印刷クラスインスタンスを生成
			case 113:
			{
				PrintGeneralPrescriptMedicineLayout4 p4 = new PrintGeneralPrescriptMedicineLayout4();
				p4.print(userEstablish, patient, hanyouShohou, hanyoSubList, initset, nenrei, kouhatsu);

				if (!dialogHyouji) {
					// 印刷ダイアログを表示しない
					p4.DIALOG_SHOW = 2;
					p4.renzokuPrintflag = true;
				}
				if(isPreview){
					bret = showPreviewDlg(p4);
				} else {
					// 印刷
					bret = p4.DoPrint();
				}
				break;
			}
			// 印刷クラスインスタンスを生成
			case 115:
			{
				PrintGeneralPrescriptMedicineLayout4_Bikou p4b = new PrintGeneralPrescriptMedicineLayout4_Bikou();
				p4b.print(userEstablish, patient, hanyouShohou, hanyoSubList, initset, nenrei, kouhatsu);

				if (!dialogHyouji) {
					// 印刷ダイアログを表示しない
					p4b.DIALOG_SHOW = 2;
					p4b.renzokuPrintflag = true;
				}
				if(isPreview){
					bret = showPreviewDlg(p4b);
				} else {
					// 印刷
					bret = p4b.DoPrint();
				}
				break;
			}
			default:

		}

		// 総合指導表
		if(sougosayou){

			// 総合指導表の印刷対象薬剤
			List<Integer> vSougoList = new ArrayList<Integer>();

			// Collects the indexes of items whose drug code yields a non-empty interaction
			// message; a null or empty code leaves the message empty and is skipped. For example,
			// three items where only the second has a message give [1].
			for(int i = 0; i < hanyoSubList.size(); i++){
				HanyouShohouHanyouSub HukuyakuSub_now = hanyoSubList.get(i);
				String yakkaCd = HukuyakuSub_now.getYakkaCd();

				String  sougosayo = "";
				if(yakkaCd != null && !yakkaCd.equals("")) {
					sougosayo = DlgUtil.getSougoSayouWithoutInitSetting(yakkaCd);
				}

				//総合指導にメッセージがある場合
				if(sougosayo.length()>0){
					vSougoList.add(i);
				}
			}

			// 印刷対象薬剤数を取得
			if (vSougoList.size() > 0) {
				// The index list only decides whether the sheet prints: the sheet receives the
				// full item list, with true as the last argument. Its dialog flags are never set,
				// so dialogHyouji does not apply to it.
				PrintGeneralPrescriptMedicineSougoSayou pss = new PrintGeneralPrescriptMedicineSougoSayou();
				pss.print(userEstablish, hanyouShohou, hanyoSubList, initset, nenrei, true);

				if(isPreview){
					// The sheet's result is combined with bret, so the layout's own result is kept
					// when the sheet prints.
					bret = showPreviewDlg(pss) && bret;
				} else {
					// DoPrint is on the left of && so the sheet still prints when the layout step
					// failed.
					bret = pss.DoPrint() && bret;
				}
			}
		}
		// An unmatched layout code always returns false, even when the interaction sheet printed,
		// because bret stays false and is combined with &&.
		return bret;
	}

	/**
	 * Opens a preview dialog over the application's main frame for the given print object and
	 * returns true regardless of what happens in the dialog.
	 */
	private boolean showPreviewDlg(Print p) {
		// プレビューの表示処理
		PrintPreviewDlg oPrevDlg
				= new PrintPreviewDlg( HukuyakuApp.getApplication().getMainFrame(), true);
		oPrevDlg.setPrintLayout(p);

		oPrevDlg.setVisible(true);
		return true;
	}
}
