/*
 * Serializes the pharmacy's system settings as one tab-separated backup line. writeData loads one
 * InitSettingBean and one UserEstablishBean and appends their fields in a fixed order. It converts
 * some values: layout codes are remapped, out-of-range numbers are clamped, and groups of flags
 * are packed into bit masks. The inherited isRendou flag picks between two column layouts, which
 * differ in both their extra columns and their bit assignments. Because the columns carry no
 * names, their position is their only identity. Any column added, removed or moved in one branch
 * changes every later column of that layout.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;

public class HukuyakuBackupSystem extends AbstractHukuyakuBackup {

	/**
	 * Builds an instance with no connection, isRendou false and the version from HukuyakuUtil,
	 * then hands it to the inherited test method.
	 */
	public static void main(String[] args) {
		HukuyakuBackupSystem obj = new HukuyakuBackupSystem(null, new File(""),
			"", HukuyakuUtil.getSystemVersion(), false);
		
		HukuyakuBackupSystem.test(obj);
		
	}

	/**
	 * Every argument is passed to the superclass. writeData reads an inherited isRendou field to
	 * choose one of the two column layouts.
	 */
	public HukuyakuBackupSystem(Connection conn, File dir, String fileName,
			int newVersion, boolean isRendou) {
		super(conn, dir, fileName, newVersion, isRendou);
	}

	/**
	 * Reads both beans, assembles the whole record in memory, and writes it only at the end. An
	 * exception from a DAO or a getter therefore leaves the writer untouched. Most fields are
	 * followed by a tab, so each later append opens the next column; the exceptions are the
	 * column-layout digits and the grouped tails near the end.
	 */
	@Override
	protected void writeData(BufferedWriter writer) throws IOException,
			SQLException {
		
		//インスタンスの取得
		InitSettingBean initSetBean = InitSettingDAO.select();
		// Both beans are read once and used for the whole record, so every column reflects the
		// same snapshot.
		UserEstablishBean userEstabBean = UserEstablishDAO.select();
		
		StringBuffer buffer = new StringBuffer();
		
		// The first column is the latest access time, formatted by Common.
		buffer.append(Common.getDateFormatAsString(userEstabBean.getLatestAccess()));
		buffer.append("\t");
		
		//レイアウトを変換して出力
		if (isRendou) {
			//レセコンの場合
			int value = initSetBean.getLayout();
			// Remaps the stored layout code to its backup number. For example, 101 becomes 1 and
			// 102 becomes 3. Codes 123 to 125 are kept as stored. Any other code, such as 103, is
			// logged with its old value and written as 1.
			switch (value) {
			case 101:
				value = 1;
				break;
			case 102:
				value = 3;
				break;
			case 104:
				value = 4;
				break;
			case 105:
				value = 5;
				break;
			case 106:
				value = 6;
				break;
			case 107:
				value = 7;
				break;
			case 108:
				value = 8;
				break;
			case 109:
				value = 9;
				break;
			case 110:
				value = 10;
				break;
			case 111:
				value = 11;
				break;
			case 112:
				value = 12;
				break;
			case 123:	//3分綴り横向き
			case 124:	//x端末
			case 125:	//3分綴り縦向き
				break;
			default:
				writeLog("SYSTEM", Common.integerToString(value), "1");
				value = 1;
				break;
			}
			buffer.append(Common.integerToString(value));
			buffer.append("\t");
		} else {
			//複薬君の場合
			int value = initSetBean.getLayout();
			// This branch has its own mapping: 101 becomes 7, 102 becomes 1 and 113 becomes 2.
			// Codes 123 to 125 pass through unchanged. An unlisted code such as 104 is logged and
			// written as 1, just as in the other branch.
			switch (value) {
			case 101: value = 7; break;
			case 102: value = 1; break;
			case 105: value = 8; break;
			case 111: value = 11; break;
			case 113: value = 2; break;
			case 115: value = 3; break;
			case 123: break;	//3分綴り横向き
			case 124: break;	//x端末
			case 125: break;	//3分綴り縦向き
			default:
				writeLog("SYSTEM", Common.integerToString(value), "1");
				value = 1;
				break;
			}
			buffer.append(Common.integerToString(value));
			buffer.append("\t");
		}
		
		//在庫薬剤写真
		int value = initSetBean.getZaikeipicture();
		// Only the upper bound is clamped: 5 is written as 2, while 0 or a negative value is
		// written as is.
		if (2 < value) {
			//2より大きい値は2として出力する
			value = 2;
		}
		buffer.append(Common.integerToString(value));
		buffer.append("\t");
		
		buffer.append(Common.booleanToString(initSetBean.isIsInfoTyuui()));
		buffer.append("\t");
		// The year is written only when saving is enabled; otherwise the column holds "0". The
		// month column further down follows the same rule.
		if (userEstabBean.isIsSaveShido()) {
			buffer.append(Common.integerToString(userEstabBean.getSaveShidoYear()));
		} else {
			buffer.append("0");
		}
		buffer.append("\t");
		buffer.append(Common.nullToString(userEstabBean.getYouhouCd()));
		buffer.append("\t");
		buffer.append(Common.nullToString(userEstabBean.getName()));
		buffer.append("\t");
		buffer.append(Common.nullToString(userEstabBean.getZipcode()));
		buffer.append("\t");
		buffer.append(Common.nullToString(userEstabBean.getAddress1()));
		
		//住所2が空でない場合は、住所を２行に変換して出力します。
		String address2 = Common.nullToString(userEstabBean.getAddress2());
		// A non-empty second address line is joined to the first with the literal marker inside
		// the same column, so the column count does not change. An empty or null second line adds
		// nothing.
		if (0 < address2.length()) {
			buffer.append("ﾗCR" + address2);
		}
		
		buffer.append("\t");
		buffer.append(Common.nullToString(userEstabBean.getTel()));
		buffer.append("\t");
		buffer.append(userEstabBean.getPatientNo());
		buffer.append("\t");
		buffer.append(userEstabBean.getHukuyakuSeq());
		buffer.append("\t");
		buffer.append(userEstabBean.getVersion());
		buffer.append("\t");
		buffer.append(userEstabBean.getHanyouSeq());	//一般名シーケンス
		buffer.append("\t");
		
		//処方期材情報認識
		int infoSayou = initSetBean.getInfoSayou();
		// Both branches append the same value. A value other than 1 or 2 is still written
		// unchanged; it is only preceded by a log entry that passes the value twice.
		if ((infoSayou == 1) || (infoSayou == 2)) {
			buffer.append(infoSayou);
			buffer.append("\t");
		} else {
			writeLog("SYSTEM", Common.integerToString(infoSayou), Common.integerToString(infoSayou));
			buffer.append(infoSayou);
			buffer.append("\t");
		}
		
		//適用処方箋の向き
		int person = initSetBean.getPerson();
		// As with infoSayou, a value outside 1 to 4 is logged and then written unchanged.
		if ((1 <= person) && (person <= 4)) {
			buffer.append(person);
			buffer.append("\t");
		} else {
			writeLog("SYSTEM", Common.integerToString(person), Common.integerToString(person));
			buffer.append(person);
			buffer.append("\t");
		}

		//調剤日マーク位置
		int tyouzaibi = initSetBean.getTyouzaibi();
		// Same rule as the person column: a value outside 1 to 4 is logged but kept.
		if ((1 <= tyouzaibi) && (tyouzaibi <= 4)) {
			buffer.append(tyouzaibi);
			buffer.append("\t");
		} else {
			writeLog("SYSTEM", Common.integerToString(tyouzaibi), Common.integerToString(tyouzaibi));
			buffer.append(tyouzaibi);
			buffer.append("\t");
		}
		//年令出力（isPrintAgeの反転値を出力する）
		buffer.append(Common.booleanToString(!initSetBean.isIsPrintAge()));
		buffer.append("\t");
		if (userEstabBean.isIsSaveShido()) {
			buffer.append(Common.integerToString(userEstabBean.getSaveShidoMonth()));
		} else {
			buffer.append("0");
		}
		buffer.append("\t");
		buffer.append(Common.booleanToString(userEstabBean.isIsDelStart()));
		buffer.append("\t");
		buffer.append(userEstabBean.getYakurekibo());
		buffer.append("\t");
		
		//総合薬・併用薬の設定値
		int sougosayouValue = 0;
		// When isRendou is true, the two extension settings are packed into one bit mask.
		// Otherwise the two boolean settings are packed instead. Either result fills a single
		// column.
		if (isRendou) {
			//レセコンの総合薬・病名
			int extendSougo = userEstabBean.getExtendSougo(); 	//総合薬拡張形式
			int extendHeiyou = userEstabBean.getExtendHeiyou();	//併用薬拡張形式
			// Out-of-range extension values are reset to 1, which adds no bits to sougosayouValue.
			if ((extendSougo < 1) || (4 < extendSougo)) {
				writeLog("SYSTEM", Common.integerToString(extendSougo), "1");
				extendSougo = 1;
			}
			if ((extendHeiyou < 1) || (4 < extendHeiyou)) {
				writeLog("SYSTEM", Common.integerToString(extendHeiyou), "1");
				extendHeiyou = 1;
			}
			// For example, extendSougo 3 and extendHeiyou 2 give 16 | 1 = 17.
			sougosayouValue = makeOutputSogosayoValueForRendo(extendSougo, extendHeiyou);
		} else {
			//複薬君の場合
			sougosayouValue = makeOutputSogosayoValueForHukuyaku(userEstabBean.isIsSogosayou(), userEstabBean.isIsSuiteibyoumei());
		}
		buffer.append(sougosayouValue);
		buffer.append("\t");
			
		//患者様向け説明文
		buffer.append(Common.nullToString(userEstabBean.getForPatient()));
		buffer.append("\t");
		
		//事業所セットで個別ヘッダ文
		buffer.append(Common.nullToString(userEstabBean.getPrintHeader()));
		buffer.append("\t");
		
		//24列目のデータ
		int col24Value = 0;
		// The 24th-column mask has a different bit layout in each branch, so the same flag can
		// land on different bits.
		if (isRendou) {
			col24Value = set24ColForRendou(initSetBean, userEstabBean);
		} else {
			col24Value = set24ColForHukuyaku(initSetBean, userEstabBean);
		}
		buffer.append(col24Value);
		buffer.append("\t");
		
		buffer.append(Common.nullToString(userEstabBean.getPerson()));
		buffer.append("\t");
		buffer.append(Common.nullToString(userEstabBean.getFax()));
		buffer.append("\t");
		buffer.append(userEstabBean.getHoliday());
		buffer.append("\t");
		// Business start and end times are written as time of day only, in the HH:mm:ss pattern.
		buffer.append(Common.dateToString(userEstabBean.getBizhourSt(), "HH:mm:ss"));
		buffer.append("\t");
		buffer.append(Common.dateToString(userEstabBean.getBizhourEd(), "HH:mm:ss"));
		buffer.append("\t");
		//総合病院コード
		buffer.append(userEstabBean.getSogoCd());
		buffer.append("\t");
		
		// Four extra columns appear only when isRendou is true, so every later column sits four
		// positions further right in that layout.
		if (isRendou) {
			//レセコンのみ追加データ
			buffer.append("レセコン" + Common.nullToString(userEstabBean.getFolderPath()));
			buffer.append("\t");
			buffer.append(Common.integerToString(userEstabBean.getSeparate()));
			buffer.append("\t");
			buffer.append(Common.nullToString(userEstabBean.getMail()));
			buffer.append("\t");
			
			String patientIdHeader = userEstabBean.getPatientIdHeader();
			// Only an 11-character header is changed: a space goes after its first character, so
			// "12345678901" becomes "1 2345678901". A null header is written as an empty value.
			if (patientIdHeader != null && patientIdHeader.length() == 11) {
				//レセコン顔写真ヘッダーが11桁だった場合、2桁目以降の前にスペースを挟む
				patientIdHeader = patientIdHeader.substring(0, 1) + " " + patientIdHeader.substring(1);
			}
			buffer.append(Common.nullToString(patientIdHeader));
			buffer.append("\t");
		}
		
		buffer.append(userEstabBean.getTyuusyaSeq());
		buffer.append("\t");
		
		if (!isRendou) {
			//複薬君のみ追加データ（注射用）
			buffer.append(userEstabBean.getTyuusyaHanyouSeq());
			buffer.append("\t");
			//業者様宛文書用メールアドレス
			buffer.append(Common.nullToString(userEstabBean.getMail()));
			buffer.append("\t");
			// The flag digit and the single-dose text share one column with no tab between them.
			// For example, a false flag with "x" is written as "1x".
			if (initSetBean.isIsIkkairyou()) {
				buffer.append("0");
			} else {
				buffer.append("1");
			}
			buffer.append(Common.nullToString(initSetBean.getIkkairyou()));
			buffer.append("\t");
		}
		
		// Nine extra injection columns are written only when isRendou is true.
		if (isRendou) {
			//注射箋用データ
			//注射箋ファイル保存先
			buffer.append(Common.nullToString(userEstabBean.getInjFolderPath()));
			buffer.append("\t");
			//注射箋レイアウト
			buffer.append(userEstabBean.getInjLayout());
			buffer.append("\t");
			//注射箋患者用文書
			buffer.append(Common.nullToString(userEstabBean.getInjToPatient()));
			buffer.append("\t");
			//注射箋個別ヘッダ
			buffer.append(Common.nullToString(userEstabBean.getInjHeader()));
			buffer.append("\t");
			//注射箋調剤記録保存日数
			buffer.append(userEstabBean.getInjSaveDays());
			buffer.append("\t");
			//注射箋定期指導薬剤師保存月
			buffer.append(userEstabBean.getInjSaveMonth());
			buffer.append("\t");
			//注射箋作成所設名
			buffer.append(Common.nullToString(userEstabBean.getInjShisetsuName()));
			buffer.append("\t");
			//注射箋作成所郵便番号
			buffer.append(Common.nullToString(userEstabBean.getInjZipCode()));
			buffer.append("\t");
			//注射箋作成所住所
			buffer.append(Common.nullToString(userEstabBean.getInjAddress()));
			buffer.append("\t");
			//注射箋作成所電話番号
			buffer.append(Common.nullToString(userEstabBean.getInjTel()));
			buffer.append("\t");
		}
		
		//患者様向け説明文（英語）
		buffer.append(Common.nullToString(userEstabBean.getForPatientEng()));
		buffer.append("\t");
		//保険薬局名（英語）
		buffer.append(Common.nullToString(userEstabBean.getNameEng()));
		buffer.append("\t");
		//保険薬局の住所（英語）
		buffer.append(Common.nullToString(userEstabBean.getAddressEng()));
		buffer.append("\t");
		//保険薬局の電話番号（英語）
		buffer.append(Common.nullToString(userEstabBean.getTelEng()));
		buffer.append("\t");
		
		// The reader path sits at a different position in each branch: here, before the
		// item-layout column when isRendou is false, and after it when true.
		if (!isRendou) {
			//複薬君の場合の読取パス
			buffer.append(Common.nullToString(userEstabBean.getReaderPath()));
			buffer.append("\t");
		}
		
		// A "1" is prepended only when mono printing is on. The item-layout column is then either
		// the nine values alone or "1" followed by them.
		if (initSetBean.isIsPrintMono()) {
			buffer.append("1");
		}
		//薬品一覧表の項目レイアウト設定
		buffer.append(initSetBean.getColPatient());
		buffer.append(initSetBean.getColYakuzai());
		buffer.append(initSetBean.getColEstablish());
		buffer.append(initSetBean.getColHeader());
		buffer.append(initSetBean.getColForPatient());
		buffer.append(initSetBean.getColForPatientEng());
		buffer.append(initSetBean.getColYouhou());
		buffer.append(initSetBean.getColGeneric());
		buffer.append(initSetBean.getColSayou());
		buffer.append("\t");
		
		if (isRendou) {
			//レセコンの場合の読取パス
			buffer.append(Common.nullToString(userEstabBean.getReaderPath()));
			buffer.append("\t");
		}
		
		// These three codes are written here only when isRendou is false. The other branch writes
		// the same three codes later, after the QR column.
		if (!isRendou) {
			//都道府県、点数、医機関コード
			buffer.append(Common.nullToString(userEstabBean.getTodouhukenNo()));
			buffer.append("\t");
			buffer.append(Common.nullToString(userEstabBean.getTensuuNo()));
			buffer.append("\t");
			buffer.append(Common.nullToString(userEstabBean.getMedicalCode()));
			buffer.append("\t");
		}
		
		//薬品一覧（服薬指導項目チェック記録保存）用患者様向け文書
		if (isRendou) {
			buffer.append(Common.nullToString(userEstabBean.getOkusuriChuui()));
			buffer.append("\t");
		}
		
		// This column is always the constant "0". Nothing follows it directly, so each group below
		// starts with its own tab.
		buffer.append("0");
		
		//レセコンのみ必要情報
		if (isRendou) {
			//処方箋注意事項表示（true:必須）
			buffer.append("\t");
			buffer.append(Common.booleanToString(initSetBean.isIsQuitSetRun()));
			buffer.append("\t");
			//ユーザー写真パス
			buffer.append(Common.nullToString(initSetBean.getPathUserPictureDir()));
			buffer.append("\t");
			//デフォルト写真パス
			buffer.append(Common.nullToString(initSetBean.getPathDefaltPictureDir()));
		}
		
		//複薬君のみ
		if (!isRendou) {
			//注射箋用外用患者用、説明文			
			buffer.append("\t");
			buffer.append(Common.nullToString(userEstabBean.getInjToPatient()));
			buffer.append("\t");
			//注射箋用外用患者用、ヘッダ文
			buffer.append(Common.nullToString(userEstabBean.getInjHeader()));
			buffer.append("\t");
			//注射箋用外用患者用、留意事項
			buffer.append(Common.nullToString(userEstabBean.getOkusuriChuui()));
		}
		
		buffer.append("\t");
		//重複服薬場合に薬品名を表示
		buffer.append(Common.booleanToString(userEstabBean.getIsJuutokuFukusayou()));
		
		buffer.append("\t");
		//小児の休憩処方を印刷するかを制御するための項目
		buffer.append(Common.booleanToString(userEstabBean.isNyuuyouji()));
		
		//不足情報出力
		buffer.append("\t");
		buffer.append(Common.nullToString(userEstabBean.getGenericOther5())); //その他５
		buffer.append("\t");
		buffer.append(Common.nullToString(userEstabBean.getGenericOther6())); //その他６
		// The boot-watch flag, the single-dose field and the reception flag are written only when
		// isRendou is true. The single-dose field uses the same digit-plus-text form as in the
		// other branch.
		if (isRendou) {
			//起動時の監視、一回量（先頭は"0"/"1"）、お薬受付
			buffer.append("\t");
			buffer.append(Common.booleanToString(userEstabBean.getIsWatchAtBoot()));
			buffer.append("\t");
			buffer.append(initSetBean.isIsIkkairyou() ? "0" : "1");
			buffer.append(Common.nullToString(initSetBean.getIkkairyou()));
			buffer.append("\t");
			buffer.append(Common.booleanToString(initSetBean.isIsOkusuriUketsuke()));
		}
		buffer.append("\t");
		buffer.append(Common.booleanToString(initSetBean.isPrintHenkoumae())); //変更前の薬品情報を印刷する
		buffer.append("\t");
		buffer.append(Common.booleanToString(initSetBean.isPrintIppanName())); //一般名表示ON
		buffer.append("\t");
		buffer.append(Common.booleanToString(initSetBean.isPrintJinhaisetsu())); //人体廃棄物処方指導文表示ON
		buffer.append("\t");
		buffer.append(Common.booleanToString(initSetBean.isPrintQRCode())); //薬品一覧QRコード表示ON
		// Besides the three region codes, this group ends with the QR error value appended as it
		// is.
		if (isRendou) {
			//都道府県、点数、医療機関コード、QRエラー訂正レベル
			buffer.append("\t");
			buffer.append(Common.nullToString(userEstabBean.getTodouhukenNo()));
			buffer.append("\t");
			buffer.append(Common.nullToString(userEstabBean.getTensuuNo()));
			buffer.append("\t");
			buffer.append(Common.nullToString(userEstabBean.getMedicalCode()));
			buffer.append("\t");
			buffer.append(userEstabBean.getQRPrintError());
		}
		buffer.append("\t");
		// Every remaining column is written in both branches. The final column ends without a tab.
		buffer.append(Common.integerToString(initSetBean.getTypeOfHRMGuidance())); //ハイリスク薬と地域支援の指導の分け方
		buffer.append("\t");
		buffer.append(Common.booleanToString(initSetBean.getDoPrintHRM())); //ハイリスク薬チェックシートを印刷する
		buffer.append("\t");
		buffer.append(Common.booleanToString(initSetBean.getDoPrintHRMFukusayo())); //ハイリスク薬の副作用を印刷する
		buffer.append("\t");
		buffer.append(Common.booleanToString(initSetBean.getDoPrintHRMHeiyoKinki())); //ハイリスク薬の併用禁忌を印刷する
		buffer.append("\t");
		buffer.append(Common.booleanToString(initSetBean.getDoPrintRenalFunctionNotes())); //腎機能低下時の注意事項を印刷する
		buffer.append("\t");
		buffer.append(Common.booleanToString(initSetBean.getAgreeHRMMenseki())); //ハイリスク薬の免責に同意した
		buffer.append("\t");
		buffer.append(Common.booleanToString(initSetBean.getDoPrintHRMSayo())); //ハイリスク薬の作用を印刷する
		buffer.append("\t");
		buffer.append(Common.booleanToString(initSetBean.getOkusuriYouhouTorimatome())); //お薬手帳の用法をまとめる
		buffer.append("\t");
		buffer.append(Common.booleanToString(initSetBean.getCyuushaLblRoll())); //注射ラベルをロール紙に印刷する
		
		//出力内容をファイルに出力
		writer.write(Common.convertReturnCode(buffer.toString()));
		writer.newLine();
	}

	/**
	 * レセコン用の総合薬・併用薬の設定値をバックアップファイルに保存する
	 * @return 総合薬・併用薬のバックアップファイル保存値
	 */
	private int makeOutputSogosayoValueForRendo(int extendSougo, int extendHeiyou) {
		int value = 0;
		
		//併用薬
		if (extendHeiyou != 1) {
			if (extendHeiyou == 2) {
				value |= 1;
			} else if (extendHeiyou == 3) {
				value |= 2;
			} else if (extendHeiyou == 4) {
				value |= 4;
			}
		}
		
		//総合薬
		if (extendSougo != 1) {
			if (extendSougo == 2) {
				value |= 8;
			} else if (extendSougo == 3) {
				value |= 16;
			} else if (extendSougo == 4) {
				value |= 32;
			}
		}
		
		//総合薬・併用薬の処理分岐値調節終了
		return value;
	}
	
	/**
	 * 複薬君用の設定値をバックアップファイルに保存するために変換処理を行う
	 * @return 複薬君用の変換処理済み総合薬・併用薬処理分岐値
	 */
	private int makeOutputSogosayoValueForHukuyaku(boolean isSogosayou, boolean isSuiteibyoumei) {
		int value = 0;
		//総合薬・病名の設定値を取得
		if (isSogosayou) {
			value |= 1;
		}
		
		if (isSuiteibyoumei) {
			value |= 2;
		}
		
		//総合薬・併用薬の処理分岐値調節終了
		return value;
	}
	
	/**
	 * レセコン用の24列目のデータを作成して返す
	 * @return 24列目データ
	 */
	private int set24ColForRendou(InitSettingBean initSetBean, UserEstablishBean userEstabBean) {
		//変換処理を行う
		int col24 = 0;
		
		if (initSetBean.isIsPrintComp()) {
			col24 |= 1;
		}
		if (initSetBean.isIsPrintYakka()) {
			col24 |= 2;
		}
		//レセコン用情報印刷設定
		if (initSetBean.getOkusuriSetsumei() == 2) {
			col24 |= 8;
		}
		//レセコン用
		if (userEstabBean.getPrintOkusuri() == 1) {
			col24 |= 16;
			col24 |= 32;
		}
		if (userEstabBean.getPrintOkusuri() == 2) {
			col24 |= 16;
		}
		if (userEstabBean.getPrintOkusuri() == 3) {
			col24 |= 32;
		}
		if (initSetBean.getOkusuriSetsumei() == 1) {
			col24 |= 64;
		}
		if (initSetBean.isIsPrintGeneric()) {
			col24 |= 128;
		}
		//レセコン用設定
		if (userEstabBean.isIsPrintShinryou()) {
			col24 |= 256;
		}
		//レセコン用設定
		if (userEstabBean.isShowBeforePrint()) {
			col24 |= 512;
		}
		//レセコン用設定
		if (userEstabBean.getPrintAsahiru() != 1) {
			col24 |= 1024;
		}
		//レセコン用設定
		if (!userEstabBean.isIsShinryouRead()) {
			col24 |= 2048;
		}
		if (initSetBean.getPrintSougo() == 2) {
			col24 |= 4096;
		}
		if (initSetBean.getOkusuriSougo() == 2) {
			col24 |= 8192;
		}
		if (userEstabBean.isIsStartMinimum()) {
			col24 |= 16384;
		}
		if (initSetBean.getPrintSougo() == 1) {
			col24 |= 32768;
		}
		if (initSetBean.getOkusuriSougo() == 1) {
			col24 |= 65536;
		}
		if (initSetBean.getOkusuriYakuzaiNum() == 2) {
			col24 |= 131072;
		}
		// okusuruYohaku 4 sets both bits that 2 and 3 set on their own, so 4 equals 2 and 3
		// combined.
		if (initSetBean.getOkusuruYohaku() == 2) {
			col24 |= 524288;
		}
		if (initSetBean.getOkusuruYohaku() == 3) {
			col24 |= 1048576;
		}
		if (initSetBean.getOkusuruYohaku() == 4) {
			col24 |= 524288;
			col24 |= 1048576;
		}
		if (initSetBean.isIsTyuusyaLabel()) {
			col24 |= 2097152;
		}
		if (initSetBean.isIsJoukenCdsyuuroku()) {
			col24 |= 4194304;
		}
		if (initSetBean.isIsJoukenTekiougai()) {
			col24 |= 8388608;
		}
		if (userEstabBean.getPrintNoSeihin() == 1) {

		}
		//レセコン用情報印刷設定
		if (userEstabBean.getPrintNoSeihin() == 2) {
			col24 |= 16777216;
		}
		//レセコン用情報印刷設定
		if (userEstabBean.getPrintNoSeihin() == 3) {
			col24 |= 33554432;
		}
		if (initSetBean.getOkusuriYakuzaiNum() == 3) {
			col24 |= 67108864;
		}
		
		return col24;
	}

	/**
	 * 複薬君用の24列目のデータを作成して返す
	 * @return 24列目データ
	 */
	private int set24ColForHukuyaku(InitSettingBean initSetBean, UserEstablishBean userEstabBean) {
		int col24 = 0;
		//変換処理を行う
		if (initSetBean.isIsPrintComp()) {
			col24 |= 1;
		}
		if (initSetBean.isIsPrintYakka()) {
			col24 |= 2;
		}
		//複薬君のみ設定する
		if (initSetBean.getPrintSyohouyakuzaiNum() == 1) {
			col24 |= 4;
		}
		//新規処方設定
		if (initSetBean.getOkusuriSetsumei() == 2) {
			col24 |= 8;
		}
		//新規処方設定
		if (initSetBean.getPrintSyohouCode() == 1) {
			col24 |= 16;
		}
		if (initSetBean.getOkusuriSetsumei() == 1) {
			col24 |= 64;
		}
		if (initSetBean.isIsPrintGeneric()) {
			col24 |= 128;
		}
		if (initSetBean.getPrintSougo() == 2) {
			col24 |= 512;
		}
		if (initSetBean.getOkusuriSougo() == 2) {
			col24 |= 1024;
		}
		if (initSetBean.getOkusuriYakuzaiNum() == 2) {
			col24 |= 2048;
		}
		if (initSetBean.getPrintSougo() == 1) {
			col24 |= 4096;
		}
		if (initSetBean.getOkusuriSougo() == 1) {
			col24 |= 8192;
		}
		// Here okusuruYohaku uses bits 16384 and 32768, and 4 sets both of them.
		if (initSetBean.getOkusuruYohaku() == 2) {
			col24 |= 16384;
		}
		if (initSetBean.getOkusuruYohaku() == 3) {
			col24 |= 32768;
		}
		if (initSetBean.getOkusuruYohaku() == 4) {
			col24 |= 16384;
			col24 |= 32768;
		}
		//複薬君のみ出力する
		if (initSetBean.isIsOkusuriUketsuke()) {
			col24 |= 131072;
		}
		if (initSetBean.isIsTyuusyaLabel()) {
			col24 |= 262144;
		}
		//複薬君のみ出力する
		if (userEstabBean.isIsPerson()) {
			col24 |= 524288;
		}
		if (initSetBean.isIsJoukenCdsyuuroku()) {
			col24 |= 4194304;
		}
		if (initSetBean.isIsJoukenTekiougai()) {
			col24 |= 8388608;
		}
		// This branch ends with three bits that have the same values in both versions: 4194304,
		// 8388608 and 67108864.
		if (initSetBean.getOkusuriYakuzaiNum() == 3) {
			col24 |= 67108864;
		}
		
		return col24;
	}
}
