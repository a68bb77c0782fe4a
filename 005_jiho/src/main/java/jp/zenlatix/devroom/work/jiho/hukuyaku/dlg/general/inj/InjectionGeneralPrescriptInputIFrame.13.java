package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.inj;

import java.awt.Dimension;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouRp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.CancelTabTextArea;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.DlgUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HighLightNextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.HukuyakuTableClipboardOwner;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.MaximizableUseMenuIFrameAdapter;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.NextFocusDealTextField;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;

/**
 * Internal frame for entering generic injection prescriptions. Each prescription row is split
 * across jTable1 and jTable2. Row i of both tables and key i of seihinMap all describe
 * subList_.get(i).
 */
public class InjectionGeneralPrescriptInputIFrame extends
		MaximizableUseMenuIFrameAdapter implements
		HukuyakuTableClipboardOwner {

	/**
	 * Static holder for this frame. setVisible(false) sets it back to null.
	 */
	private static InjectionGeneralPrescriptInputIFrame own_ = null;

	List<SeihinBean> seihinList_ = new ArrayList<SeihinBean>();
	private List<CyuushaHanyouShohouCyuushaHanyouSub> subList_ = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>();
	/**
	 * Keyed by row position in subList_, not by product code. Every row index must have an entry
	 * before the tables are rebuilt.
	 */
	private Map<Integer, SeihinBean> seihinMap = new HashMap<Integer, SeihinBean>();
	private boolean isChange_ = false;

	private String latestInputShinryoCd = ""; // 最後に入力された診療行為コード
	private String latestInputShinryoName = ""; // 最後に入力された診療行為名称

	/**
	 * A pending added drug: its product code and target row. A row of -1 means nothing is pending.
	 */
	private String SavedYakkaCd  = ""; //追加薬品のYakkaCd保持
	private int SavedRow = -1;		   //追加薬品のRow保持

	private List<CyuushaHanyouShohouRp> rpList_ = new ArrayList<CyuushaHanyouShohouRp>();

	private JTextArea forPatientTextArea1;
	private JTextArea forPatientTextArea2;
	private JTextArea forPatientTextArea3;
	private JTextArea forPatientTextArea4;
	private JTextField inputDateTextField;
	private JTable jTable1;
	private JTable jTable2;
	private JTextField shinryouCdTextField;
	private JTextField shinryouTextField;
	private JTextField shohouNoTextField;
	private JTextArea toPatientTextArea;
	/**
	 * 処方No設定
	 *
	 * @param shohouno
	 *            処方No
	 */
	private void setShohouNo(String shohouno) {
		// 表示設定
		shohouNoTextField.setText(shohouno);

		// カーソル設定
		shohouNoTextField.setCaretPosition(0);

		// 初期状態を設定
		((NextFocusDealTextField) shohouNoTextField).clearUndoEdit();
	}

	/**
	 * 入力日設定
	 *
	 * @param date
	 *            入力日
	 */
	private void setInputDate(String date) {
		// YYYY/MM/DDマッチング
		date = HukuyakuDBUtil.parseDateToStringX("yyyy/MM/dd", date);

		// 表示設定
		inputDateTextField.setText(date != null ? date : "");

		// 初期状態を設定
		((NextFocusDealTextField) inputDateTextField).clearUndoEdit();
	}

	/**
	 * 診療行為コード設定
	 *
	 * @param code
	 *            診療行為コード
	 */
	private void setShinryouCd(String code) {
		// 表示設定
		shinryouCdTextField.setText(code);

		// 最後に入力された診療行為コードを設定
		this.latestInputShinryoCd = shinryouCdTextField.getText();

		// 初期状態を設定
		((NextFocusDealTextField) shinryouCdTextField).clearUndoEdit();
	}

	/**
	 * 診療行為名設定
	 *
	 * @param shinryou
	 *            診療行為名
	 */
	private void setShinryou(String shinryou) {
		// 表示設定
		shinryouTextField.setText(shinryou);

		// カーソル設定
		shinryouTextField.setCaretPosition(0);

		// 最後に入力された診療行為名を設定
		this.latestInputShinryoName = shinryouTextField.getText();

		// 初期状態を設定
		((NextFocusDealTextField) shinryouTextField).clearUndoEdit();
	}

	/**
	 * 患者には設定
	 *
	 * @param memo
	 *            患者には
	 */
	private void setToPatient(String memo) {
		// 表示設定
		toPatientTextArea.setText(memo);

		// 初期状態を設定
		((CancelTabTextArea) toPatientTextArea).clearUndoEdit();
	}

	/**
	 * 対象薬剤を設定
	 * @param yakkaCd
	 */
	public void updateTargetYakuzai(String yakkaCd) {

		/**
		 * Case1
		 * 薬剤選択後の呼び出しの場合
		 */
		setCurrentDataToCyuushaHanyouShohouSubList();
		// This is the same list object as subList_, not a copy.
		java.util.List<CyuushaHanyouShohouCyuushaHanyouSub> fukulist = this.subList_;

		// The row is replaced only when the code matches the pending one and a row was recorded.
		// Any other call just clears the pending state below.
		if(SavedYakkaCd.equals(yakkaCd) && SavedRow != -1){

			// 選択された薬剤を対象薬剤へ設定
			List<SeihinBean> Updated_seihinList = SearchSeihin.searchSeihinByYakkaCD(yakkaCd);

			if(fukulist.size() > 0 && Updated_seihinList.size() > 0){

				// Returning here, or when the check below fails, leaves SavedYakkaCd and SavedRow
				// set.
				if(fukulist.size() < SavedRow){
					return;
				}

				SeihinBean tmpsb = ((Updated_seihinList.get(0)));
				CyuushaHanyouShohouCyuushaHanyouSub tmpHukusub = null;

				// The sub object is put back unchanged. What this row shows as the new product
				// comes from seihinMap.
				tmpHukusub = fukulist.get(SavedRow);
				fukulist.set(SavedRow, tmpHukusub);
				seihinMap.put(SavedRow,tmpsb);

				// Rebuilds both tables, reading the product just stored in seihinMap.
				setCyuushaHanyouSubList(fukulist);

				if(!resistCheck(false, false))
				{
					return;
				}

				save();

			}

		}

		// 保持していた追加薬品の情報をクリア
		SavedYakkaCd = "";
		// -1 marks that no added drug is pending.
		SavedRow = -1;

	}

	/***
	 * 注射汎用処方データをテーブルに設定する。(1or2行)
	 *
	 * @param subList 注射汎用処方子のリスト
	 */
	private void setCyuushaHanyouSubList(java.util.List<CyuushaHanyouShohouCyuushaHanyouSub> subList) {

		// テーブルモデル取得
		DefaultTableModel model1 = (DefaultTableModel) jTable1.getModel();
		DefaultTableModel model2 = (DefaultTableModel) jTable2.getModel();

		// テーブルクリア
		while (model1.getRowCount() > 0) {
			// Both models are cleared in step, so jTable2 must have at least as many rows as
			// jTable1.
			model1.removeRow(0);
			model2.removeRow(0);
		}

		// Keeps a copy, so later changes to the caller's list do not alter the table data.
		this.subList_ = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>(subList);
		Object[] objs = {};

		for (int j = 0; j < subList_.size(); j++) {
			String kaisuu_s;
			CyuushaHanyouShohouCyuushaHanyouSub sub = subList_.get(j);
			// 表示設定(1行目)
			objs = new Object[] {
					sub.getRp(),	// RP
					objToInt(sub.getMain()) ==  1,	// *
					seihinMap.get(j).getName(), // 品名
					seihinMap.get(j).getKikaku(),// 規格
					sub.getYouryou(), // 用量
					sub.getTanni(), // 単位
					sub.getRoute(), // ルート
					sub.getTouyohou(), // 投与方法
			};

			model1.addRow(objs);

			// For example, 3 shows as "×3". A count of 0 shows as "×0" on a main row and as blank
			// on any other row.
			int kaisuu_i = HukuyakuUtil.objToInt(sub.getKaisuu());
			kaisuu_s =  "×" + kaisuu_i;

			if(objToInt(sub.getMain()) != 1 && kaisuu_i == 0)
				kaisuu_s = "";

			objs = new Object[] {
					kaisuu_s,	// 回数
					sub.getTouyoZikan(),	// 用法情報
					HukuyakuDBUtil.dateToString(sub.getStartDate(), ""), // カレンダーマーク
					sub.getNissuu(), // 日数
					sub.getTouyoSpeed(), // 投与スピード
					sub.getComment() // 用法説明
			};

			model2.addRow(objs);
		}

		// テーブルのソート
		sortTable();

		// 表示状態を初期状態にする
		isChange_ = false;

		for (CyuushaHanyouShohouCyuushaHanyouSub sub : subList) {
			if (sub.getCyuushaHanyouShohouCyuushaHanyouSubPK().getCyuushaHanyouShohouId() == 0) {
				isChange_ = true;
				break;
			}
		}
	}

	/**
	 * 処方剤に対するRPの備考を取得する
	 * @param rp int 対象RP
	 * @return RPの備考
	 */
	private CyuushaHanyouShohouRp getBikou(int rp) {
		// Returns the first entry with this RP, or null if there is none.
		for (int i = 0; i < getRpList().size(); i++) {
			CyuushaHanyouShohouRp rpBean = getRpList().get(i);
			if (rpBean.getCyuushaHanyouShohouRpPK().getRp() == rp) {
				return rpBean;
			}
		}
		return null;
	}

	public List<CyuushaHanyouShohouRp> getRpList() {
		return rpList_;
	}

	public void setRpList(List<CyuushaHanyouShohouRp> list) {
		rpList_ = list;
	}

	/**
	 * 印刷するビンラベル用データ作成
	 * @param cs 注射汎用処方
	 * @param ssl 注射汎用処方子リスト
	 * @param bikouList RPリスト
	 * @param userEstablish 病院情報
	 * @return 印刷用データリスト
	 */
	private List<HashMap<String, String>> getBottlePrintData(CyuushaHanyouShohou cs, List<CyuushaHanyouShohouCyuushaHanyouSub> ssl, List<CyuushaHanyouShohouRp> bikouList, UserEstablishBean userEstablish, InitSettingBean initSetting) {
		// Drug names are printed without half-width kana conversion.
		return getBottlePrintData( cs, ssl, bikouList, userEstablish, initSetting, false);
	}

	/**
	 * 印刷するビンラベル用データ作成
	 *
	 * @param cs
	 *            注射汎用処方
	 * @param ssl
	 *            注射汎用処方子リスト
	 * @param bikouList
	 *            RPリスト
	 * @param userEstablish
	 *            病院情報
	 * @return 印刷用データリスト
	 */
	private List<HashMap<String, String>> getBottlePrintData(
			CyuushaHanyouShohou cs,
			List<CyuushaHanyouShohouCyuushaHanyouSub> ssl,
			List<CyuushaHanyouShohouRp> bikouList,
			UserEstablishBean userEstablish,
			InitSettingBean initSetting,
			boolean isYakuzainameKanaTohalf) {

		List<HashMap<String, String>> printMapList = new ArrayList<HashMap<String, String>>();
		// A single map is filled for every RP and added once per RP. Every element of the returned
		// list is therefore the same object, and the page and drug suffixes on the keys keep pages
		// apart.
		HashMap<String, String> printMap = new HashMap<String, String>();

		String shinryouka = "Shinryouka";
		String date = "Date";
		String drugName = "DrugName";
		String drugText = "DrugText";
		String comment = "Comment";
		String image = "Image";
		String clinicName = "ClinicName";
		String cPostNo = "CPostNo";
		String cAddress = "CAddress";
		String cTelNo = "CTelNo";
		String pageNo = "PageNo";

		// 表示設定
		printMap.put(shinryouka, "診療科:"
				+ HukuyakuUtil.objToString(cs.getShinryouka()));
		printMap.put("Contact", HukuyakuUtil.objToString(cs.getRenrakuJikou()));

		// A sentinel no real RP equals, so the first row always starts a new group. Only adjacent
		// rows are grouped: RPs 1,1,2,1 give the groups [1,1], [2], [1].
		int oldRP = -99999;
		int mCount = 0;
		int rpCount = 0;

		Vector<ArrayList> mVec = new Vector<ArrayList>();

		for (int z = 0; z < ssl.size(); z++) {
			CyuushaHanyouShohouCyuushaHanyouSub csb = ssl.get(z);

			// 同一RPメインは一つのみ出力のため
			if (oldRP == csb.getRp()) {
				// oldRPと同じ場合
				mCount++;
				ArrayList tmpab = mVec.get(rpCount - 1);
				tmpab.add(csb);
				mVec.set(rpCount - 1, tmpab);
			} else {
				// oldRPと違う場合、SET(末尾)
				mCount = 1;
				oldRP = csb.getRp();
				ArrayList<CyuushaHanyouShohouCyuushaHanyouSub> tmpa = new ArrayList<CyuushaHanyouShohouCyuushaHanyouSub>();
				tmpa.add(csb);
				// rpCount always equals mVec.size() here, so this appends.
				mVec.add(rpCount, tmpa);
				rpCount++;

			}
		}

		// 対象RPループ
		for (int i = 0; i < mVec.size(); i++) {
			ArrayList<CyuushaHanyouShohouCyuushaHanyouSub> alcscs = mVec.get(i); // mVec（印刷用にセットしたsubList）のi番目

			// The first row of the group supplies the date, the remarks and the picture.
			CyuushaHanyouShohouCyuushaHanyouSub cscs = alcscs.get(0); // iRP、ループの最初1つ

			// 印刷対象の備考を取得
			CyuushaHanyouShohouRp bikou = null;

			for (int j = 0; j < bikouList.size(); j++) {
				CyuushaHanyouShohouRp temp = bikouList.get(j);

				if (cscs.getRp().intValue() == temp.getCyuushaHanyouShohouRpPK().getRp()) {
					bikou = temp;
					break;
				}
			}

			// 表示設定
			printMap.put(pageNo + (i + 1), (i + 1) + "/" + (mVec.size()));

			// Formats the date with the kanji year, month and day separators. A missing start date
			// prints as an empty string.
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy'年'MM'月'dd'日'");
			String startDate = cscs.getStartDate() != null ? HukuyakuUtil
					.objToString(sdf1.format(cscs.getStartDate())) : "";

			// 表示設定
			printMap.put(date + (i + 1), startDate);

			// 誘導文
			String textForPatient = "";
			textForPatient = bikou != null ? HukuyakuUtil
					.objToString(bikou.getForPatient()) : "";

			// 表示設定
			printMap.put(comment + (i + 1), textForPatient);

			// A picture is added only when the group's first row is a main drug.
			if (cscs.getMain() != null && cscs.getMain() == 1) {
				HukuyakuSub hukuSub = new HukuyakuSub(new HukuyakuSubPK());
				hukuSub.setYakkaCd(cscs.getYakkaCd());

				// 画像を取得
				InputStream iss[] = DlgUtil.getPictureInputStream(
						hukuSub.getYakkaCd(),
						DlgUtil.getPic3FromYakkaCD(hukuSub));



				// Setting 2 uses the second stream. Setting 1 and any other value use the first.
				// If reading fails, the Image key is left out for this page.
				if (initSetting.getZaikeipicture() == 1) {	// 通常画像
					if (iss[0] != null) {
						try {
							// 表示設定
							printMap.put(image + (i + 1), HukuyakuUtil.inputStreamToString(iss[0]));
						} catch (IOException ie) {
						}
					}
				} else if (initSetting.getZaikeipicture() == 2) {	// 大きい画像
					if (iss[1] != null) {
						try {
							// 表示設定
							printMap.put(image + (i + 1), HukuyakuUtil.inputStreamToString(iss[1]));
						} catch (IOException ie) {
						}
					}
				} else {
					if (iss[0] != null) {
						try {
							// 表示設定
							printMap.put(image + (i + 1), HukuyakuUtil.inputStreamToString(iss[0]));
						} catch (IOException ie) {
						}
					}
				}
			}

			// 対象RPが持つ薬剤をループ
			for (int j = 0; j < alcscs.size(); j++) {
				SeihinBean seihin = new SeihinBean();

				// The name stays empty when no product in seihinList_ has this code.
				String yakuzaiName = "";
				for (int n = 0; n < seihinList_.size(); n++) {
					seihin = seihinList_.get(n);
					if (seihin.getYakkaCd()
						.equals(alcscs.get(j).getYakkaCd())) {
						yakuzaiName = seihin.getName();
						break;
					}
				}

				// 表示設定
				if(isYakuzainameKanaTohalf){
					// Keys look like "DrugName2-3": page 2, drug 3.
					printMap.put(drugName + (i + 1) + "-" + (j + 1),
						 ReadSeihin.kanaToHalfKana(HukuyakuUtil.objToString(yakuzaiName)));
				}else{
					printMap.put(drugName + (i + 1) + "-" + (j + 1),
							HukuyakuUtil.objToString(yakuzaiName));
				}
			    String kouka = PrintUtil2.chkNullSpReturnEmpty(DlgUtil.getSayou(seihin, null, null)[0]);

				// 表示設定
				printMap.put(drugText + (i + 1) + "-" + (j + 1),
						HukuyakuUtil.objToString(kouka));
			}

			// These values are the same on every pass, so each pass overwrites them with identical
			// text.
			printMap.put(clinicName, HukuyakuUtil.objToString(userEstablish.getName()));
			 printMap.put(cPostNo, HukuyakuUtil.objToString(userEstablish.getZipcode()));
			 printMap.put(cAddress + 1, HukuyakuUtil.objToString(userEstablish.getAddress1()));
			 printMap.put(cAddress + 2, HukuyakuUtil.objToString(userEstablish.getAddress2()));
			 printMap.put(cTelNo, HukuyakuUtil.objToString(userEstablish.getTel()));

			printMapList.add(printMap);
		}

		return printMapList;
	}

	/**
	 * RP1-4,5-6などの印刷に関する整合性チェックを行い、OK/NGを返す
	 *
	 * @param list
	 *            RPを格納した注射汎用処方子のリスト
	 * @return OK/NG OKなら true NGならfalse
	 */
	private boolean rpBottoleCheck(List<CyuushaHanyouShohouCyuushaHanyouSub> list) {
		boolean result = false;
		// RPs that are null are skipped. A null or empty list passes the check.
		if (list != null && list.size() > 0) {
			List<Integer> rpNoList = new ArrayList<Integer>();
			for (int i = 0; i < list.size(); i++) {
				CyuushaHanyouShohouCyuushaHanyouSub sub = list.get(i);
				Integer rpNo = sub.getRp();
				if (rpNo != null) {
					rpNoList.add(rpNo);
				}
			}

			int[] array = new int[rpNoList.size()];
			for (int i = 0; i < rpNoList.size(); i++) {
				array[i] = rpNoList.get(i);
			}

			result = HukuyakuUtil.rpBottoleCheck(array);

			return result;
		}
		return true;
	}

	/**
	 * XMLデータをビン名/Date-RPの複数データに応じたXMLデータに変換する
	 *
	 * @param strXML
	 *            変換対象の列文字
	 * @param pageIdx
	 *            Pageインデックス
	 * @return 変換後の列文字
	 */
	private String convertStrXMLForBottoleLayout(String strXML, int pageIdx) {
		// Drops the first 43 characters. It then renames page-1 fields for page pageIdx+1; for
		// example, pageIdx 2 turns "DrugName1-1" into "DrugName3-1". Only drugs 1 to 6 are
		// renamed.
		strXML = strXML.substring(43);
		strXML = strXML.replaceAll("idx=\"0\"", "idx=\"" + pageIdx + "\"");
		strXML = strXML.replaceAll("MainText1", "MainText" + (pageIdx + 1));
		strXML = strXML.replaceAll("RenrakuText1", "RenrakuText" + (pageIdx + 1));
		strXML = strXML.replaceAll("Image1", "Image" + (pageIdx + 1));
		strXML = strXML.replaceAll("DrugName1-1",
				"DrugName" + (pageIdx + 1) + "-1");
		strXML = strXML.replaceAll("DrugText1-1",
				"DrugText" + (pageIdx + 1) + "-1");
		strXML = strXML.replaceAll("DrugName1-2",
				"DrugName" + (pageIdx + 1) + "-2");
		strXML = strXML.replaceAll("DrugText1-2",
				"DrugText" + (pageIdx + 1) + "-2");
		strXML = strXML.replaceAll("DrugName1-3",
				"DrugName" + (pageIdx + 1) + "-3");
		strXML = strXML.replaceAll("DrugText1-3",
				"DrugText" + (pageIdx + 1) + "-3");
		strXML = strXML.replaceAll("DrugName1-4",
				"DrugName" + (pageIdx + 1) + "-4");
		strXML = strXML.replaceAll("DrugText1-4",
				"DrugText" + (pageIdx + 1) + "-4");
		strXML = strXML.replaceAll("DrugName1-5",
				"DrugName" + (pageIdx + 1) + "-5");
		strXML = strXML.replaceAll("DrugText1-5",
				"DrugText" + (pageIdx + 1) + "-5");
		strXML = strXML.replaceAll("DrugName1-6",
				"DrugName" + (pageIdx + 1) + "-6");
		strXML = strXML
				.replaceAll("DrugText1-6", "DrugText" + (pageIdx + 1) + "-6");
		return strXML;
	}

	/**
	 * Runs the focus-lost handler of whichever patient text area has focus, so its pending input
	 * is handled. The handlers are called with a null event.
	 */
	void createFocusForPatientTextArea() {
		if (forPatientTextArea1.isFocusOwner()) {
			forPatientTextArea1FocusLost(null);
		}
		else if (forPatientTextArea2.isFocusOwner()) {
			forPatientTextArea2FocusLost(null);
		}
		else if (forPatientTextArea3.isFocusOwner()) {
			forPatientTextArea3FocusLost(null);
		}
		else if (forPatientTextArea4.isFocusOwner()) {
			forPatientTextArea4FocusLost(null);
		}
	}
	/**
	 * 以前のサイズならびに表示位置を保持する
	 */
	private static int exWidth=0, exHeight=0;
	/**
	 * Static, so the last size and position carry over to the next frame opened. A value of 0
	 * means nothing is stored.
	 */
	private static int exX=0, exY=0;
	public void setVisible(boolean b) {
		if (b) {
			if ((exWidth > 0) && (exHeight > 0)) {
				setPreferredSize(new Dimension(exWidth,exHeight));
				this.pack();
			}
			// When the frame is maximized, the stored position is reset instead of applied.
			if ((exX > 0) && (exY > 0)) {
				if (isSetMaximize()) {
					exX = 0;
					exY = 0;
				} else {
					setLocation(exX,exY);
				}
			}
		} else {
			if ((this.getWidth() > 0) && (this.getHeight() > 0)) {
				exWidth = this.getWidth();
				exHeight = this.getHeight();
			}
			// A position is stored only when both coordinates are positive, so a frame at x = 0 is
			// not remembered.
			if ((this.getX() > 0) && (this.getY() > 0)) {
				exX = this.getX();
				exY = this.getY();
			}
			own_ = null;
		}
		super.setVisible(b);
	}

	public 	void setClipboardSelectedjtableData()
	{
	/*変数宣言*/
		//行及び列数カウント用
		int SelectedRowsCount = 0;
		int SelectedColumsCount = 0;

	//1.選択行の取得
		int jTable1Column = jTable1.getColumnCount(); //テーブルの列の数
		int jTable2Column = jTable2.getColumnCount(); //テーブルの列の数

		//行を選択してもデータが取れるように
		int[] SelectRows = jTable1.getSelectedRows();

	//2.コピーする項目と項目数分の領域を確保
		//(テーブル１、２列数)*行数*10を初期容量とする。
		StringBuffer SelectedDatas = new StringBuffer((jTable1Column + jTable2Column)*SelectRows.length*10);

	//3.コピーデータの取得
		for(SelectedRowsCount = 0; SelectedRowsCount < SelectRows.length ; SelectedRowsCount++){

			for(SelectedColumsCount = 0; SelectedColumsCount < jTable1Column; SelectedColumsCount++){

				TableColumn column = jTable1.getColumnModel().getColumn(SelectedColumsCount);
				// Columns with a maximum width of 0 are hidden and are not copied.
				if (column.getMaxWidth() != 0) {
					Object obj = jTable1.getValueAt(SelectRows[SelectedRowsCount], SelectedColumsCount);
					if (obj == null) {
						obj = "";
					}
					// Every copied cell is followed by a tab, including the last cell of a row.
					SelectedDatas.append(obj + "\t");
				}
			}

			for(SelectedColumsCount = 0; SelectedColumsCount < jTable2Column; SelectedColumsCount++){

				TableColumn column = jTable2.getColumnModel().getColumn(SelectedColumsCount);
				if (column.getMaxWidth() != 0) {
					// jTable1's selected row indices are used on jTable2, which relies on the two
					// tables being row-aligned.
					Object obj = jTable2.getValueAt(SelectRows[SelectedRowsCount], SelectedColumsCount);
					if (obj == null) {
						obj = "";
					}
					SelectedDatas.append(obj + "\t");
				}
			}

			// Rows are separated by CRLF, with none after the last row.
			if (SelectedRowsCount != SelectRows.length - 1) {
				// 行の区切りに改行を加える。
				SelectedDatas.append("\r\n");
			}

		}

	//4.クリップボードに一括でコピー。
		//Obtain the system clipboard.
		Clipboard clp = getToolkit().getSystemClipboard();
		StringSelection target = new StringSelection(SelectedDatas.toString());
		// This frame is registered as the clipboard owner. lostOwnership does nothing.
		clp.setContents(target, this);
	}

	public void lostOwnership(Clipboard clipboard, Transferable contents) {
		//nothing to do
	}

	/**
	 * Undo履歴をクリアする。
	 */
	private void clearUndoHistory(){
		((CancelTabTextArea) forPatientTextArea1).clearUndoEdit();
		((CancelTabTextArea) forPatientTextArea2).clearUndoEdit();
		((CancelTabTextArea) forPatientTextArea3).clearUndoEdit();
		((CancelTabTextArea) forPatientTextArea4).clearUndoEdit();

		((CancelTabTextArea) this.toPatientTextArea).clearUndoEdit();

		((HighLightNextFocusDealTextField) shohouNoTextField).clearUndoEdit();
		((HighLightNextFocusDealTextField) inputDateTextField).clearUndoEdit();
		((HighLightNextFocusDealTextField) shinryouCdTextField).clearUndoEdit();
		((HighLightNextFocusDealTextField)  shinryouTextField).clearUndoEdit();
	}
}
