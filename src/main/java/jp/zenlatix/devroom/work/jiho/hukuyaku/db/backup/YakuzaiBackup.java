/*
 * Backs up adopted drug records from the database reached through HukuyakuDBUtil into one
 * tab-separated MS932 text file, and restores such a file back into the tables. backupYakuzai
 * takes the adopted seihin_user rows and joins each with its product and English-name beans. It
 * renders one line per row in one of two column layouts, chosen by the user-registration flag, and
 * puts 1 or 0 in the first column so restoreYakuzai can pick the matching index map.
 * restoreYakuzai splits each line and loads the current product, yjha, English and user rows for
 * its code. It then inserts all four for a user-registered code unknown to seihin_user, updates
 * through the narrow SQL helpers for a known one, or updates the existing rows field by field for
 * the other layout. Every private JDBC helper loads the embedded Derby driver, opens its own
 * connection and closes it in finally, so no connection is shared between calls.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchMedEnglish;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchYJHA;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.MedEngBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.YjhaBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateMedEng;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateSeihinForSearch;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateYjha;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateSeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;

/**
 * <p>
 * 薬剤マスタのバックアップ／リストア用ユーティリティクラス
 * </p>
 *
 */
public class YakuzaiBackup {

	/** バックアップファイルの名称 */
	public static final String YAKUZAI_BACKUPFILE_NAME = "薬剤.TXT";

	/**
	 * <p>
	 * 薬剤データのバックアップ処理
	 * </p>
	 *
	 * @param output 出力パス
	 * @throws Exception
	 */
	public static void backupYakuzai(String output) throws Exception {
		StringBuffer buf = new StringBuffer();
		FileOutputStream fosStream = null;
		OutputStreamWriter outWriter = null;
		BufferedWriter bufWriter = null;
		// A single JPA controller serves the whole backup; it is used only for the query that
		// selects adopted rows.
		SeihinUserJpaController suJpa = new SeihinUserJpaController();

		try {
			File outputDir = new File(output);
			if (!outputDir.exists()) {
				// mkdir creates only the last directory level, so if a parent directory is missing
				// it returns false and opening the file below throws FileNotFoundException.
				outputDir.mkdir();
			}

			// The fixed file name means each backup replaces any earlier file of that name in the
			// same directory, because FileOutputStream truncates an existing file.
			outputDir = new File(outputDir, YAKUZAI_BACKUPFILE_NAME);
			// MS932 must match the charset restoreYakuzai reads with, or the Japanese text and the
			// regulatory marks will not survive the round trip.
			bufWriter = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(outputDir), "MS932"));

			// 採用中の薬剤のみ対象
			List<SeihinUser> list = suJpa.findSeihinBySaiyou(true);
			// Each adopted row produces one output line in list order; the restore then processes
			// lines top to bottom in that same order.
			for (int i = 0; i < list.size(); i++) {
				SeihinUser seihinUserBean = list.get(i);
				// Both tab builders dereference seihinBean without a null check, so a product must
				// be found for every adopted code or the backup stops with an exception.
				SeihinBean seihinBean = SearchSeihin.getSeihinByYakkaCd(seihinUserBean.getYakkaCd());
				MedEngBean engBean = SearchMedEnglish.searchMedEnglish(seihinUserBean.getYakkaCd());

				// Rows with isuserregist 1 use the full user-registered layout. Other rows are
				// written only when checkNakami finds them adopted. The yjha bean is passed as
				// null, so the yjha pair is written empty, and the English bean is read by yakka
				// code.
				if (seihinUserBean != null && seihinUserBean.getIsuserregist() != null && seihinUserBean.getIsuserregist().intValue() == 1) {
					/* 使用者登録 */
					buf.append(getUserResistTabString(seihinBean, null, engBean, seihinUserBean));
				} else {
					// checkNakami is true only when issaiyou equals 1, so a non-user row whose
					// issaiyou is null or 0 adds no text here.
					boolean isHaveIpp = checkNakami(seihinUserBean);
					if (isHaveIpp) {
						buf.append(getNotUserResistTabString(seihinBean, null, engBean, seihinUserBean));
					}
				}
				// The text and a line break are written for every list entry, so an entry that
				// added no text still produces an empty line in the file.
				bufWriter.write(buf.toString());
				bufWriter.newLine();
				// A fresh buffer per record keeps one record's text from leaking into the next
				// line.
				buf = new StringBuffer();
			}

			bufWriter.flush();
		} catch (Exception e) {
			// The exception is rethrown unchanged; the finally block still closes the writer, so a
			// partly written file is left on disk.
			throw e;
		} finally {
			// Closing the BufferedWriter also closes the OutputStreamWriter and FileOutputStream
			// it wraps, which flushes any remaining text.
			if (bufWriter != null) {
				bufWriter.close();
			}
			if (outWriter != null) {
				outWriter.close();
			}
			if (fosStream != null) {
				fosStream.close();
			}
		}
	}

	/**
	 * <p>
	 * 薬剤データのリストア処理
	 * </p>
	 *
	 * @param backupFile バックアップファイル
	 * @param oldVerNo バックアップ元のバージョン番号
	 * @throws Exception
	 */
	public static void restoreYakuzai(String backupFile, int oldVerNo) throws Exception {
		// The reader stays null until the file opens, so the finally block closes it only when
		// opening succeeded.
		BufferedReader reader = null;
		SeihinBean seihinBean = null;
		YjhaBean yjhaBean = null;
		MedEngBean engBean = null;
		SeihinUser userBean = null;
		// isInsert and isRegist together choose the write path after parsing: insert into all
		// tables, update a known user-registered drug, or update a non-user drug.
		boolean isInsert = true;
		boolean isRegist = true;
		String line = "";
		// These four flags record which of the product, yjha, English and user beans exist for the
		// current code; they gate every later setter block and every write.
		boolean isSetSeihin = false;
		boolean isSetYjha = false;
		boolean isSetEng = false;
		boolean isSetUser = false;
		try {
			//リストアするファイル
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(
					backupFile), "MS932"));

			while((line = reader.readLine()) != null){
				// All flags are reset per line so that one record's lookups never decide the
				// writes of the next record.
				isInsert = true;
				isRegist = true;
				isSetSeihin = false;
				isSetYjha = false;
				isSetEng = false;
				isSetUser = false;
				/* タブ区切りで分割 */
				String[] datas = Common.parseTabStr(line);
				isInsert = true;
				// The current rows are loaded before the layout check; on the update paths these
				// beans are changed in place, so any column the file does not carry keeps its
				// stored value.
				seihinBean = getSeihinByYakkaCd(datas[1]);
				yjhaBean = SearchYJHA.searchYJHA(datas[1]);
				engBean = SearchMedEnglish.searchMedEnglish(datas[1]);
				userBean = getSeihinUserByYakkaCd(datas[1]);

				// A product bean without a yakka code is treated the same as a missing product.
				if(seihinBean != null && seihinBean.getYakkaCd() != null){
					isSetSeihin = true;
				}
				if(yjhaBean != null){
					isSetYjha = true;
				}
				if(engBean != null){
					isSetEng = true;
				}
				if(userBean != null){
					isSetUser = true;
				}

				// A new controller is created per line; it does the create on the insert path and
				// the edit on the non-user update path.
				SeihinUserJpaController suJpa = new SeihinUserJpaController();
				/* 使用者登録 */
				if ("1".equals(datas[0])) {
					// Existence is judged by seihin_user alone: a code present in seihin but
					// absent from seihin_user is treated as new, and all four tables get an
					// insert.
					int count = getYakuzaiCountByCode12(datas[1]);				//薬価コードで比較
					if (count == 0) {								//DB内に存在しなければ新規登録
						// 新規インサート
						seihinBean = new SeihinBean();
						yjhaBean = new YjhaBean();
						engBean = new MedEngBean();
						userBean = new SeihinUser();
						seihinBean.setName(datas[2]);
						seihinBean.setIppanName(datas[3]);
						seihinBean.setKaisyaName(datas[4]);
						seihinBean.setZaikei(datas[5]);
						seihinBean.setKikaku(datas[6]);
						seihinBean.setColor(datas[7]);
						seihinBean.setShikibetu(datas[8]);
						userBean.setIsuserregist(1);					//使用者登録の区別　1:使用者登録　0:非使用者登録

						// Indexes follow the column order of getUserResistTabString: 18 and 19 are
						// the yjha pair, 20 is bunreisyuuroku and 22 is tyuui.
						yjhaBean.setSayouC1(datas[18]);
						yjhaBean.setSayouC2(datas[19]);
						userBean.setBunreisyuuroku(Common.getParseInt(datas[20]));
						userBean.setTyuui(Common.getParseInt(datas[22]));

						seihinBean.setYakka(Common.getParseFloat(datas[23]));			//薬価
						seihinBean.setZaikeiCd(Common.getParseInt(datas[30]));
						seihinBean.setIppanEng(datas[31]);								//一般名英名
						// Kisei is rebuilt from the True/False columns 35 to 43 and 52 to 54 in a
						// fixed order; for example, True in columns 35 and 40 only gives 毒後発. The
						// writer's test for 後 matches this 後発.
						String Kisei = "";
						if("True".equals(datas[35])){
							Kisei = "毒";
						}
						if("True".equals(datas[36])){
							Kisei +="劇";
						}
						if("True".equals(datas[37])){
							Kisei +="覚";
						}
						if("True".equals(datas[38])){
							Kisei +="麻";
						}
						if("True".equals(datas[39])){
							Kisei +="向";
						}
						if("True".equals(datas[40])){
							Kisei +="後発";
						}
						if("True".equals(datas[41])){
							Kisei +="生物";
						}
						if("True".equals(datas[42])){
							Kisei +="特生";
						}
						if("True".equals(datas[43])){
							Kisei +="経";
						}

						// Columns 44 to 48 are the English names, which the backup writes only
						// when it found an English bean for the code.
						engBean.setSeihinEng(datas[44]);
						engBean.setKikakuEng(datas[45]);
						engBean.setYakkouEng(datas[46]);
						engBean.setZaikeiEng(datas[47]);
						engBean.setInjizaiEng(datas[48]);
						if("True".equals(datas[52])){
							Kisei += "処";
						}
						if("True".equals(datas[53])){
							Kisei += "習";
						}
						if("True".equals(datas[54])){
							Kisei += "指";
						}
						seihinBean.setKisei(Kisei);

						// All four flags are forced on so the shared setter blocks below fill in
						// the key and the remaining fields of the new beans.
						isInsert = true;					//新規登録
						isSetSeihin = true;
						isSetUser = true;
						isSetYjha = true;
						isSetEng = true;
					} else {
						// For a known user-registered drug the looked-up beans are kept, and the
						// flags from the lookups decide which tables are updated.
						isInsert = false;					//更新のため
						isRegist = true;					//使用者登録として更新
					}

					if(isSetSeihin){
						// Every bean that will be written takes its key from column 1.
						seihinBean.setYakkaCd(datas[1]);

						if(!"".equals(datas[32]) || datas[32] != null){
							seihinBean.setInjiZaikei(datas[32]);
						}
						if( 0 == (Common.getParseInt(datas[33]) & 0)){
							// Yakkou is replaced only by a non-empty column 34, so an empty field
							// never clears the stored text.
							if(!"".equals(datas[34])){
								seihinBean.setYakkou(datas[34]);					//薬効
							}
						}
					}

					if(isSetUser){
						userBean.setYakkaCd(datas[1]);
						// Column 9 holds the adoption flag as True or False, which Common converts
						// back to an int.
						userBean.setIssaiyou(Common.getBooleanAsInt(datas[9]));

						userBean.setSayouhyoujun(datas[10]);
						userBean.setTyuuihyoujun(datas[11]);
						userBean.setBikou(datas[12]);
						// Values at or below 2, negative ones included, are kept as parsed; for
						// example 5 is stored as 2 and 1 stays 1.
						if(Common.getParseInt(datas[13])>2){			//2より大きい値は2とする
							userBean.setPichyoujun(2);
						}else{
							userBean.setPichyoujun(Common.getParseInt(datas[13]));
						}

						userBean.setSayouno(Common.getParseInt(datas[14]));
						userBean.setTyuuino(Common.getParseInt(datas[15]));
						userBean.setIllustno(Common.toBigInteger(datas[16]));

						userBean.setRyakusyou(datas[17]);
						userBean.setMemo(datas[21]);
						userBean.setPic3(Common.toBigInteger(datas[24]));
						userBean.setDflag(Common.getParseInt(datas[25]));
						userBean.setSuuryou(Common.getParseFloat(datas[26]));
						userBean.setYuukoukigen(Common.toBigInteger(datas[27]));
						userBean.setKakeritsu(Common.getParseFloat(datas[28]));
						// The marker the backup writes in place of CRLF is turned back into line
						// breaks, which restores multi-line text.
						userBean.setDmemo(datas[29].replace("ﾗCR", "\r\n"));
						// userchange is stored as read and also serves as a bit mask that decides
						// which optional columns override stored values.
						userBean.setUserchange(Common.getParseInt(datas[33]));

						// Both bits 1 and 8 must be set: a mask of 9 gives 9 and sets the text,
						// while a mask of 8 gives 8 and leaves it unchanged.
						if( 9 == (Common.getParseInt(datas[33]) & 9)){
							if(!"".equals(datas[49])){
								userBean.setSougosayou(datas[49].replace("ﾗCR", "\r\n"));
							}
						}
						if( 9 == (Common.getParseInt(datas[33]) & 9)){
							if(!"".equals(datas[50])){
								userBean.setTaisyouyakumei(datas[50].replace("ﾗCR", "\r\n"));
							}
						}
						userBean.setFlag(Common.getParseInt(datas[51]));
						// The sayou column is read only from backups whose version number is above
						// 53; a file from version 53 leaves the bean's sayou as it was.
						if(oldVerNo > 53 ){
							userBean.setSayou(Common.getParseInt(datas[55]));
						}
					}

					// Only the key is set on the yjha and English beans here; for new rows their
					// other fields were filled in above.
					if(isSetYjha){
						yjhaBean.setYakkaCd(datas[1]);
					}
					if(isSetEng){
						engBean.setYakkaCd(datas[1]);
					}
				} else {
					/* 非使用者登録 */
					if(isSetSeihin){
						// In the non-user layout the indexes follow getNotUserResistTabString, and
						// column 19 holds the userchange bit mask.
						seihinBean.setYakkaCd(datas[1]);
						if(datas[18] != null && !"".equals(datas[18])){
							seihinBean.setInjiZaikei(datas[18]);				//印字剤形
						}
						if(isSetUser && 0 == (Common.getParseInt(datas[19]) & 0)){
							if(!"".equals(datas[20])){
								seihinBean.setYakkou(datas[20]);				//薬効
							}
						}

						// Each override needs an existing user row as well as the mask bits. With
						// userchange 5: 5&1 is 1, so color is taken; 5&2 is 0, so shikibetu is
						// not; 5&5 is 5, so ippanEng is taken.
						if(isSetUser && 1 == (Common.getParseInt(datas[19]) & 1)){
							if(!"".equals(datas[21])){
								seihinBean.setColor(datas[21]);
							}
						}
						if(isSetUser && 2 == (Common.getParseInt(datas[19]) & 2)){
							if(!"".equals(datas[22])){	//識別
								seihinBean.setShikibetu(datas[22]);
							}
						}
						if(isSetUser && 5 == (Common.getParseInt(datas[19]) & 5)){
							if(!"".equals(datas[25])){ //一般名英名
								seihinBean.setIppanEng(datas[25]);
							}
						}
					}

					if(isSetYjha){
						yjhaBean.setYakkaCd(datas[1]);
					}

					if(isSetEng){
						engBean.setYakkaCd(datas[1]);

						// Continuing with 5: 5&3 is 1, so seihinEng is not taken, and 5&4 is 4, so
						// kikakuEng is. 5&6 is 4 and 5&7 is 5, so yakkouEng and zaikeiEng are not
						// taken. Each override also requires a non-empty column.
						if(isSetUser && isSetUser && 3 == (Common.getParseInt(datas[19]) & 3)){
							if(!"".equals(datas[23])){
								engBean.setSeihinEng(datas[23]);	//薬品英名
							}
						}
						if(isSetUser && isSetUser && 4 == (Common.getParseInt(datas[19]) & 4)){
							if(!"".equals(datas[24])){
								engBean.setKikakuEng(datas[24]);
							}
						}
						if(isSetUser && 6 == (Common.getParseInt(datas[19]) & 6)){
							if(!"".equals(datas[26])){
								engBean.setYakkouEng(datas[26]);
							}
						}
						if(isSetUser && 7 == (Common.getParseInt(datas[19]) & 7)){
							if(!"".equals(datas[27])){
								engBean.setZaikeiEng(datas[27]);
							}
						}
						if(isSetUser && 8 == (Common.getParseInt(datas[19]) & 8)){
							if(!"".equals(datas[28])){
								engBean.setInjizaiEng(datas[28]);
							}
						}
					}

					if(isSetUser){
						userBean.setYakkaCd(datas[1]);
						// The row is marked as non-user-registered whatever value it held before.
						userBean.setIsuserregist(0);
						userBean.setIssaiyou(Common.getBooleanAsInt(datas[2]));

						userBean.setSayouhyoujun(datas[3]);
						userBean.setTyuuihyoujun(datas[4]);
						userBean.setBikou(datas[5]);
						if(Common.getParseInt(datas[6])>2){		//2より大きい値は2とする
							userBean.setPichyoujun(2);
						}else{
							userBean.setPichyoujun(Common.getParseInt(datas[6]));
						}

						userBean.setSayouno(Common.getParseInt(datas[7]));
						userBean.setTyuuino(Common.getParseInt(datas[8]));
						userBean.setIllustno(Common.toBigInteger(datas[9]));

						userBean.setRyakusyou(datas[10]);

						// bunreisyuuroku becomes 2 when either standard text column is non-empty;
						// otherwise it keeps its stored value.
						if(!"".equals(datas[3]) || !"".equals(datas[4])){
							userBean.setBunreisyuuroku(2);
						}

						userBean.setMemo(datas[11]);
						userBean.setPic3(Common.toBigInteger(datas[12]));
						userBean.setDflag(Common.getParseInt(datas[13]));
						userBean.setSuuryou(Common.getParseFloat(datas[14]));
						userBean.setYuukoukigen(Common.toBigInteger(datas[15]));
						userBean.setKakeritsu(Common.getParseFloat(datas[16]));
						userBean.setDmemo(datas[17].replace("ﾗCR", "\r\n"));

						userBean.setUserchange(Common.getParseInt(datas[19]));

						// Uses the same bits 1 and 8 as the user-registered layout; this layout
						// has no taisyouyakumei override.
						if( 9 == (Common.getParseInt(datas[19]) & 9)){
							if(!"".equals(datas[29])){
								userBean.setSougosayou(datas[29].replace("ﾗCR", "\r\n"));
							}
						}

						userBean.setFlag(Common.getParseInt(datas[31]));

						if(!"".equals(datas[32]) || datas[32] != null){
							userBean.setTyuui(Common.getParseInt(datas[32]));
						}
						if(oldVerNo > 53 ){
							userBean.setSayou(Common.getParseInt(datas[33]));
						}
					}

					// Non-user records always take the plain update path and never insert; a code
					// missing from a table is simply skipped for that table.
					isInsert = false;
					isRegist = false;
				}
				/* 新規登録 */
				if (isInsert) {
					// The insert order is seihin, yjha, med_english, then seihin_user; an
					// exception from any of them ends the whole restore at this line.
					SearchSeihin.insert(seihinBean);
					SearchYJHA.insert(yjhaBean);
					SearchMedEnglish.insert(engBean);
					suJpa.create(userBean);
				} else if(isRegist){				//使用者登録の更新
					if(isSetUser){
						// On this path only seihin_user and the inji_zaikei and yakkou columns of
						// seihin are written; yjha and English values are not saved.
						updateUserResistSeihinUser(userBean);
					}
					if(isSetSeihin){
						updateUserResistSeihin(seihinBean);
					}
				}else{
					if(isSetSeihin){
						// Uses the shared search classes and the JPA edit; yjha is not updated on
						// this path.
						SearchSeihin.update(seihinBean, false);
					}
					if(isSetEng){
						SearchMedEnglish.update(engBean);
					}
					if(isSetUser){
						suJpa.edit(userBean);
					}
				}
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
	}

	/**
	 * <p>
	 * 使用者情報Beanを生成する
	 * </p>
	 *
	 * @param yakkaCd 薬価コード
	 * @return 該当データが無ければnull
	 */
	private static SeihinUser getSeihinUserByYakkaCd(String yakkaCd) throws Exception{
		SeihinUser user = null;
		Connection connect = null;
		PreparedStatement pstmt = null;
		ResultSet resutSet = null;
		// The columns of select * are read by position below, so the mapping depends on the
		// table's column order matching these 32 setters.
		String sql = "select * from seihin_user where yakka_cd = ?" ;
		try {
			// Loads the embedded Derby driver class so that it is registered before the connection
			// is requested.
			Class
					.forName("org.apache.derby.jdbc.EmbeddedDriver")
					.newInstance();

			connect = HukuyakuDBUtil.getConnection();
			pstmt = connect.prepareStatement(sql);
			pstmt.setString(1, yakkaCd);
			resutSet = pstmt.executeQuery();
			// Only the first matching row is used; with no match the method returns null.
			if(resutSet.next()){
				user = new SeihinUser();
				user.setYakkaCd(resutSet.getString(1));
				user.setIssaiyou(resutSet.getInt(2));
				user.setSayouhyoujun(resutSet.getString(3));
				user.setTyuuihyoujun(resutSet.getString(4));
				user.setBikou(resutSet.getString(5));
				user.setPichyoujun(resutSet.getInt(6));
				user.setSayouno(resutSet.getInt(7));
				user.setTyuuino(resutSet.getInt(8));
				// getLong returns 0 for SQL NULL, so a null column becomes BigInteger 0 rather
				// than null; getInt and getFloat likewise return 0.
				user.setIllustno(BigInteger.valueOf(resutSet.getLong(9)));
				user.setIsuserregist(resutSet.getInt(10));
				user.setRyakusyou(resutSet.getString(11));
				user.setBunreisyuuroku(resutSet.getInt(12));
				user.setPicsyuuroku(resutSet.getInt(13));
				user.setMemo(resutSet.getString(14));
				user.setTyuui(resutSet.getInt(15));
				user.setYomisub(resutSet.getInt(16));
				user.setIspicuser(resutSet.getInt(17));
				user.setIppanyomisub(resutSet.getInt(18));
				user.setPic3(BigInteger.valueOf(resutSet.getLong(19)));
				user.setDflag(resutSet.getInt(20));
				user.setSuuryou(resutSet.getFloat(21));
				user.setYuukoukigen(BigInteger.valueOf(resutSet.getLong(22)));
				user.setKakeritsu(resutSet.getFloat(23));
				user.setDmemo(resutSet.getString(24));
				user.setUserchange(resutSet.getInt(25));
				user.setSougosayou(resutSet.getString(26));
				user.setTaisyouyakumei(resutSet.getString(27));
				user.setFlag(resutSet.getInt(28));
				user.setIssyohou(resutSet.getInt(29));
				user.setIssyuukan(resutSet.getInt(30));
				user.setIsshitei(resutSet.getInt(31));
				user.setSayou(resutSet.getInt(32));
			}
		} catch (Exception e) {
			throw e;
		} finally {
			// Resources are closed in the reverse order they were opened; this connection is not
			// reused by any other call.
			if (resutSet != null) {
				resutSet.close();
			}
			if (pstmt != null) {
				pstmt.close();
			}
			if (connect != null) {
				connect.close();
			}
		}
		return user;
	}

	/**
	 * <p>
	 * 医薬品情報Beanを作成する
	 * </p>
	 *
	 * @param yakkaCd 薬価コード
	 * @return 該当データが無ければnull
	 */
	private static SeihinBean getSeihinByYakkaCd(String yakkaCd) throws Exception {
		SeihinBean bean = null;
		Connection connect = null;
		PreparedStatement pstmt = null;
		ResultSet resutSet = null;
		// Read by position like the user lookup, with 19 columns mapped by index; NULL integer and
		// float columns come back as 0.
		String sql = "select * from seihin where yakka_cd = ?";
		try {
			Class
					.forName("org.apache.derby.jdbc.EmbeddedDriver")
					.newInstance();

			connect = HukuyakuDBUtil.getConnection();
			pstmt = connect.prepareStatement(sql);
			pstmt.setString(1, yakkaCd);
			resutSet = pstmt.executeQuery();
			if (resutSet.next()) {
				bean = new SeihinBean();
				bean.setYakkaCd(resutSet.getString(1));
				bean.setKanriId(resutSet.getString(2));
				bean.setName(resutSet.getString(3));
				bean.setNameYomi(resutSet.getString(4));
				bean.setIppanName(resutSet.getString(5));
				bean.setKaisyaName(resutSet.getString(6));

				bean.setZaikeiCd(resutSet.getInt(7));
				bean.setZaikei(resutSet.getString(8));
				bean.setKikaku(resutSet.getString(9));
				bean.setColor(resutSet.getString(10));
				bean.setShikibetu(resutSet.getString(11));
				bean.setYakka(resutSet.getFloat(12));
				bean.setIppanYomi(resutSet.getString(13));
				bean.setIppanEng(resutSet.getString(14));
				bean.setYakkou(resutSet.getString(15));
				bean.setKoumokuCd(resutSet.getString(16));
				bean.setKisei(resutSet.getString(17));
				bean.setInjiZaikei(resutSet.getString(18));
				bean.setDousyuHikaku(resutSet.getString(19));
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (resutSet != null) {
				resutSet.close();
			}
			if (pstmt != null) {
				pstmt.close();
			}
			if (connect != null) {
				connect.close();
			}
		}

		return bean;
	}

	/**
	 * <p>
	 * ユーザーマスタ情報の更新
	 * </p>
	 *
	 * @param bean
	 */
	private static void updateSeihinUser(SeihinUser bean)throws Exception {
		Connection connect = null;
		PreparedStatement pstmt = null;
		try {
			Class
					.forName("org.apache.derby.jdbc.EmbeddedDriver")
					.newInstance();
			connect = HukuyakuDBUtil.getConnection();
			// Builds an update of 21 columns; bunreiSyuuroku is appended only when it is non-null,
			// and sougoSayou is not part of this statement.
			String sql = "update seihin_user set isSaiyou = ? , " +
						"sayouHyoujun = ? , " +
						"tyuuiHyoujun = ? , " +
						"bikou = ? , " +
						"picHyoujun = ? , " +
						"sayouNo = ? , " +
						"tyuuiNo = ? , " +
						"illustNo = ? , " +
						"ryakusyou = ? , " +
						"memo = ? , " +
						"tyuui = ? , " +
						"pic3 = ? , " +
						"dflag = ? , " +
						"suuryou = ? , " +
						"yuukoukigen = ?, " +
						"kakeritsu = ?, " +
						"dmemo = ?, " +
						"userChange = ?, " +
						"taisyouyakumei = ?, " +
						"flag = ?, " +
						"sayou = ? ";
			if (bean.getBunreisyuuroku() != null) {
				sql += " , bunreiSyuuroku = ? ";
			}
			sql += " where yakka_CD = ?";

			pstmt = connect.prepareStatement(sql);
			// Boxed fields are unboxed or dereferenced directly, so every numeric field except
			// bunreisyuuroku must be non-null, or a NullPointerException is thrown before the
			// update runs.
			pstmt.setInt(1, bean.getIssaiyou());
			pstmt.setString(2, bean.getSayouhyoujun());
			pstmt.setString(3, bean.getTyuuihyoujun());
			pstmt.setString(4, bean.getBikou());
			pstmt.setInt(5, bean.getPichyoujun());
			pstmt.setInt(6, bean.getSayouno());
			pstmt.setInt(7, bean.getTyuuino());
			pstmt.setLong(8, bean.getIllustno().longValue());
			pstmt.setString(9, bean.getRyakusyou());
			pstmt.setString(10, bean.getMemo());
			pstmt.setInt(11, bean.getTyuui());
			pstmt.setLong(12, bean.getPic3().longValue());
			pstmt.setInt(13, bean.getDflag());
			pstmt.setFloat(14, bean.getSuuryou());
			pstmt.setLong(15, bean.getYuukoukigen().longValue());
			pstmt.setLong(16, bean.getKakeritsu().longValue());
			pstmt.setString(17, bean.getDmemo());
			pstmt.setInt(18, bean.getUserchange());
			pstmt.setString(19, bean.getTaisyouyakumei());
			pstmt.setInt(20, bean.getFlag());
			pstmt.setInt(21, bean.getSayou());


			// Parameter positions shift with the optional column: with bunreisyuuroku, position 22
			// is that value and 23 is the key; without it, the key is at 22.
			int num = 22;
			if (bean.getBunreisyuuroku() != null) {
				pstmt.setInt(num++, bean.getBunreisyuuroku());
			}
			pstmt.setString(num, bean.getYakkaCd());
			pstmt.executeUpdate();
		} catch (Exception e) {
			throw e;
		} finally {
			if (pstmt != null) {
				pstmt.close();
			}
			if (connect != null) {
				connect.close();
			}
		}
	}

	/**
	 * <p>
	 * 医薬品英名情報の更新
	 * </p>
	 *
	 * @param bean
	 * @throws Exception
	 */
	private static void updateMedEnglish(MedEngBean bean)throws Exception {
			Connection connect = null;
			PreparedStatement pstmt = null;
			try {
				Class
						.forName("org.apache.derby.jdbc.EmbeddedDriver")
						.newInstance();
				connect = HukuyakuDBUtil.getConnection();
				// Overwrites all five English columns for the matching code with the bean's
				// values, nulls included; when no row matches, nothing changes.
				String sql = "update med_english set seihin_Eng = ? , kikaku_Eng = ? , yakkou_Eng = ? , zaikei_Eng = ?, injizai_Eng = ? where yakka_CD = ?";
				pstmt = connect.prepareStatement(sql);
				pstmt.setString(1, bean.getSeihinEng());
				pstmt.setString(2, bean.getKikakuEng());
				pstmt.setString(3, bean.getYakkouEng());
				pstmt.setString(4, bean.getZaikeiEng());
				pstmt.setString(5, bean.getInjizaiEng());
				pstmt.setString(6, bean.getYakkaCd());
				pstmt.executeUpdate();
			} catch (Exception e) {
				throw e;
			} finally {
				if (pstmt != null) {
					pstmt.close();
				}
				if (connect != null) {
					connect.close();
				}
			}
	}

	/**
	 * <p>
	 * 医薬品情報の識別・印字剤形・薬効の更新
	 * </p>
	 *
	 * @param bean
	 * @throws Exception
	 */
	private static void updateSeihin(SeihinBean bean) throws Exception{
			Connection connect = null;
			PreparedStatement pstmt = null;
			try {
				Class
						.forName("org.apache.derby.jdbc.EmbeddedDriver")
						.newInstance();
				connect = HukuyakuDBUtil.getConnection();
				// Overwrites only shikibetu, inji_zaikei and yakkou; the other product columns are
				// left untouched.
				String sql = "update seihin set shikibetu = ? , inji_zaikei = ? ,  yakkou = ?  where yakka_CD = ?";
				pstmt = connect.prepareStatement(sql);
				pstmt.setString(1, bean.getShikibetu());
				pstmt.setString(2, bean.getInjiZaikei());
				pstmt.setString(3, bean.getYakkou());
				pstmt.setString(4, bean.getYakkaCd());
				pstmt.executeUpdate();
			} catch (Exception e) {
				throw e;
			} finally {
				if (pstmt != null) {
					pstmt.close();
				}
				if (connect != null) {
					connect.close();
				}
			}
	}

	/**
	 * <p>
	 * 非使用者登録の薬剤をタブ区切りの1行にする
	 * </p>
	 *
	 * @param seihinBean
	 * @param yjhaBean
	 * @param engBean
	 * @param userBean
	 * @return
	 */
	private static String getNotUserResistTabString(SeihinBean seihinBean,
			YjhaBean yjhaBean, MedEngBean engBean, SeihinUser userBean) {
		StringBuffer buffer = new StringBuffer();
		// Column 0 marks the layout; restoreYakuzai applies this method's indexes to any line
		// whose first column is not 1.
		buffer.append("0\t");

		// seihinBean and userBean are dereferenced without null checks, so both must be non-null.
		buffer.append(seihinBean.getYakkaCd() + "\t");
		if (userBean.getIssaiyou() != null) {
			buffer.append(Common.toStringFlag(userBean.getIssaiyou().intValue()) + "\t");
		} else {
			buffer.append("False\t");
		}
		buffer.append(Common.nullToString(userBean.getSayouhyoujun()) + "\t");		//作用標準
		buffer.append(Common.nullToString(userBean.getTyuuihyoujun()) + "\t");
		buffer.append(Common.nullToString(userBean.getBikou()) + "\t");
		// A null numeric field is written as 0 here, whereas the user-registered layout writes an
		// empty field for it.
		if (userBean.getPichyoujun() != null) {
			buffer.append(userBean.getPichyoujun() + "\t");
		} else {
			buffer.append("0\t");
		}
		if (userBean.getSayouno() != null) {
			buffer.append(userBean.getSayouno() + "\t");
		} else {
			buffer.append("0\t");
		}
		if (userBean.getTyuuino() != null) {
			buffer.append(userBean.getTyuuino() + "\t");
		} else {
			buffer.append("0\t");
		}
		if (userBean.getIllustno() != null) {
			buffer.append(userBean.getIllustno() + "\t"); // illustNo
		} else {
			buffer.append("0\t");
		}

		buffer.append(Common.nullToString(userBean.getRyakusyou()) + "\t");
		buffer.append(Common.nullToString(userBean.getMemo()) + "\t");

		if (userBean.getPic3() != null) {
			buffer.append(userBean.getPic3() + "\t");  // pic3
		} else {
			buffer.append("0\t");
		}
		if (userBean.getDflag() != null) {
			buffer.append(userBean.getDflag() + "\t");  // d_flag
		} else {
			buffer.append("0\t");
		}
		if (userBean.getSuuryou() != null) {
			buffer.append(Common.floatToString(userBean.getSuuryou()) + "\t"); // 数量
		} else {
			buffer.append("0\t");
		}
		if (userBean.getYuukoukigen() != null) {
			buffer.append(userBean.getYuukoukigen() + "\t"); // 有効期限
		} else {
			buffer.append("0\t");
		}
		if (userBean.getKakeritsu() != null) {
			buffer.append(Common.floatToString(userBean.getKakeritsu()) + "\t"); // 掛け率
		} else {
			buffer.append("0\t");
		}
		 // CRLF in the free text is replaced with the marker so the record stays on one line;
		 // restoreYakuzai turns the marker back into CRLF.
		 buffer.append(Common.nullToString(userBean.getDmemo()).replace("\r\n", "ﾗCR") + "\t");
		 buffer.append(Common.nullToString(seihinBean.getInjiZaikei()) + "\t");
		 if (userBean.getUserchange() != null) {
		 buffer.append(userBean.getUserchange() + "\t");
		 } else {
		 buffer.append("0\t");
		 }
		 buffer.append(Common.nullToString(seihinBean.getYakkou()) + "\t");

		 buffer.append(Common.nullToString(seihinBean.getColor()) + "\t");

		 buffer.append(Common.nullToString(seihinBean.getShikibetu()) + "\t");

			// Without an English bean, the five English columns are left out entirely.
			if (engBean != null) {
				 buffer.append(Common.nullToString(engBean.getSeihinEng()) + "\t");

				 buffer.append(Common.nullToString(engBean.getKikakuEng()) + "\t");
			}
			buffer.append(Common.nullToString(seihinBean.getIppanEng()) + "\t");
			if (engBean != null) {
				 buffer.append(Common.nullToString(engBean.getYakkouEng()) + "\t");

				 buffer.append(Common.nullToString(engBean.getZaikeiEng()) + "\t");
				 buffer.append(Common.nullToString(engBean.getInjizaiEng()) + "\t");
			}

			buffer.append(Common.nullToString(userBean.getSougosayou()).replace("\r\n", "ﾗCR")	+ "\t");

			buffer.append(Common.nullToString(userBean.getTaisyouyakumei()).replace("\r\n", "ﾗCR") + "\t");
			if (userBean.getFlag() != null) {
				buffer.append(userBean.getFlag() + "\t"); //flag
			} else {
				buffer.append("0\t");
			}
			if (userBean.getTyuui() != null) {
				buffer.append(userBean.getTyuui() + "\t"); //tyuui
			} else {
				buffer.append("0\t");
			}
			// sayou ends the line with no trailing tab; when it is null, the line ends with the
			// tab that follows tyuui.
			if (userBean.getSayou() != null) {
				buffer.append(userBean.getSayou());							//区切り文字なし
			}

		return buffer.toString();
	}

	/**
	 * <p>
	 * 使用者登録の薬剤をタブ区切りの1行にする
	 * </p>
	 *
	 * @param seihinBean
	 * @param yjhaBean
	 * @param engBean
	 * @param userBean
	 * @return
	 */
	private static String getUserResistTabString(SeihinBean seihinBean, YjhaBean yjhaBean, MedEngBean engBean, SeihinUser userBean) {
		StringBuffer buffer = new StringBuffer();

		/* 使用者登録 */
		buffer.append("1\t");
		// The field order must match the indexes restoreYakuzai reads for layout 1, running from
		// the code in column 1 to sayou in column 55.
		buffer.append(HukuyakuUtil.objToString(seihinBean.getYakkaCd())	+ "\t");
		buffer.append(HukuyakuUtil.objToString(seihinBean.getName()) + "\t");
		buffer.append(HukuyakuUtil.objToString(seihinBean.getIppanName()) + "\t");
		buffer.append(HukuyakuUtil.objToString(seihinBean.getKaisyaName())	+ "\t");
		buffer.append(HukuyakuUtil.objToString(seihinBean.getZaikei()) + "\t"); //zaikei
		buffer.append(HukuyakuUtil.objToString(seihinBean.getKikaku()) + "\t"); //kikaku
		buffer.append(HukuyakuUtil.objToString(seihinBean.getColor()) + "\t"); // color
		buffer.append(HukuyakuUtil.objToString(seihinBean.getShikibetu()) + "\t"); // 識別
		if (userBean.getIssaiyou() != null) {
			buffer.append(Common.toStringFlag(userBean.getIssaiyou().intValue()) + "\t"); // 使用中
		} else {
			buffer.append("False\t");
		}
		Common.toStringFlag(userBean.getIssaiyou());
		buffer.append(HukuyakuUtil.objToString(userBean.getSayouhyoujun())	+ "\t"); //sayouhyouzyunn
		buffer.append(HukuyakuUtil.objToString(userBean.getTyuuihyoujun())
				+ "\t");	//tyuuihyouzyunn
		buffer.append(HukuyakuUtil.objToString(userBean.getBikou()) + "\t");	//bikou
		// In this layout a null numeric field produces an empty column rather than 0.
		if (userBean.getPichyoujun() != null) {
			buffer.append(userBean.getPichyoujun() + "\t"); // picHyoujun
		} else {
			buffer.append("\t");
		}
		if (userBean.getSayouno() != null) {
			buffer.append(userBean.getSayouno() + "\t"); // sayouNo
		} else {
			buffer.append("\t");
		}
		if (userBean.getTyuuino() != null) {
			buffer.append(userBean.getTyuuino() + "\t"); // tyuuiNo
		} else {
			buffer.append("\t");
		}
		if (userBean.getIllustno() != null) {
			buffer.append(userBean.getIllustno() + "\t"); // illustNo
		} else {
			buffer.append("\t");
		}
		 buffer.append(HukuyakuUtil.objToString(userBean.getRyakusyou()) + "\t"); // ryakusyou
		// Two empty columns keep the later indexes aligned when no yjha bean is given.
		if(yjhaBean == null){
			buffer.append("\t\t");
		}else{
			buffer.append(HukuyakuUtil.objToString(yjhaBean.getSayouC1()) + "\t");
			buffer.append(HukuyakuUtil.objToString(yjhaBean.getSayouC2()) + "\t");
		}
		 buffer.append((userBean.getBunreisyuuroku() != null ? userBean.getBunreisyuuroku() : "") + "\t");

		 buffer.append(HukuyakuUtil.objToString(userBean.getMemo()) + "\t"); // memo
		 if (userBean.getTyuui() != null) {
		 buffer.append((userBean.getTyuui() != null ? userBean.getTyuui() : "") + "\t"); // 注意
		 } else {
		 buffer.append("\t");
		 }
		// 薬価
		if (!Common.nullCheck(seihinBean.getYakka())) {
			buffer.append("\t");
		}else{
			buffer.append(HukuyakuUtil.objToString(seihinBean.getYakka()) + "\t");
		}
		 if (userBean.getPic3() != null) {
		 buffer.append(userBean.getPic3() + "\t");  // pic3
		 } else {
		 buffer.append("\t");
		 }
		 if (userBean.getDflag() != null) {
		 buffer.append(userBean.getDflag() + "\t");  // d_flag
		 } else {
		 buffer.append("\t");
		 }
		 buffer.append(HukuyakuUtil.objToString(userBean.getSuuryou()) + "\t");

		 if (userBean.getYuukoukigen() != null) {
		 buffer.append(userBean.getYuukoukigen() + "\t"); // 有効期限
		 } else {
		 buffer.append("\t");
		 }

		 buffer.append(Common.floatToString(userBean.getKakeritsu()) + "\t");

		 // The same CRLF-to-marker replacement as in the other layout keeps the daily memo on one
		 // line.
		 buffer.append(HukuyakuUtil.objToString(userBean.getDmemo()).replace("\r\n",
		 "ﾗCR") + "\t");

		 if (Common.nullCheck(seihinBean.getZaikeiCd())) {
		 buffer.append(seihinBean.getZaikeiCd() + "\t");
		 } else {
		 buffer.append("\t");
		 }
		 buffer.append(HukuyakuUtil.objToString(seihinBean.getIppanEng()) +
		 "\t");

		 buffer.append(HukuyakuUtil.objToString(seihinBean.getInjiZaikei()) +
		 "\t");
		 buffer.append((userBean.getUserchange() != null ? userBean.getUserchange() : "") + "\t"); // userChange
		 buffer.append(HukuyakuUtil.objToString(seihinBean.getYakkou()) + "\t");

		 // Each regulatory column is "True" only when the stored kisei contains the given text.
		 // For example, kisei 毒 gives True for 毒 and False for the rest.
		 String kisei = HukuyakuUtil.objToString(seihinBean.getKisei());
		 buffer.append(chackKiseiString(kisei, "毒") + "\t");
		 buffer.append(chackKiseiString(kisei, "劇") + "\t");
		 buffer.append(chackKiseiString(kisei, "覚") + "\t");
		 buffer.append(chackKiseiString(kisei, "麻") + "\t");
		 buffer.append(chackKiseiString(kisei, "向") + "\t");
		 buffer.append(chackKiseiString(kisei, "後") + "\t");
		 buffer.append(chackKiseiString(kisei, "生物") + "\t");
		 buffer.append(chackKiseiString(kisei, "特生") + "\t");
		 buffer.append(chackKiseiString(kisei, "経") + "\t");

		 // Columns 44 to 48 appear only when an English bean is present.
		 if(engBean != null){
		 buffer.append(HukuyakuUtil.objToString(engBean.getSeihinEng()) + "\t");
		 buffer.append(HukuyakuUtil.objToString(engBean.getKikakuEng()) + "\t");
		 buffer.append(HukuyakuUtil.objToString(engBean.getYakkouEng()) + "\t");
		 buffer.append(HukuyakuUtil.objToString(engBean.getZaikeiEng()) + "\t");
		 buffer.append(HukuyakuUtil.objToString(engBean.getInjizaiEng()) + "\t");
		 }
		 buffer.append(HukuyakuUtil.objToString(userBean.getSougosayou()).replace("\r\n","ﾗCR") + "\t");
		 buffer.append(HukuyakuUtil.objToString(userBean.getTaisyouyakumei()).replace("\r\n", "ﾗCR") + "\t");
		 if (userBean.getFlag() != null) {
		 buffer.append(userBean.getFlag() + "\t"); //flag
		 } else {
		 buffer.append("\t");
		 }

		 // These three flags come after flag so that they land at indexes 52 to 54, which the
		 // restore maps to 処, 習 and 指.
		 buffer.append(chackKiseiString(kisei, "処") + "\t");
		 buffer.append(chackKiseiString(kisei, "習") + "\t");
		 buffer.append(chackKiseiString(kisei, "指") + "\t");
		 if (userBean.getSayou() != null) {
		 buffer.append(userBean.getSayou());
		 }

		return buffer.toString();
	}

	/**
	 * <p>
	 * 規制区分の文字列が指定の文字を含むかを "True" / "False" で返す
	 * </p>
	 *
	 * @param nowStr
	 * @param checkStr
	 * @return
	 */
	private static String chackKiseiString(String nowStr, String checkStr) {
		String rtnStr = "";
		// nowStr must not be null. A two-character check such as 生物 needs both characters
		// together.
		if (nowStr.contains(checkStr)) {
			rtnStr = "True";
		} else {
			rtnStr = "False";
		}

		return rtnStr;
	}

	/**
	 * <p>
	 * 採用中の薬剤かどうかを判定する
	 * </p>
	 * @param userBean
	 * @return
	 */
	private static boolean checkNakami(SeihinUser userBean) {
		boolean rtnBool = false;
		// A null bean counts as not adopted.
		if(userBean == null){
			return rtnBool;
		}
		// The null check comes first because comparing a null Integer with 1 would unbox it and
		// throw.
		if (userBean.getIssaiyou() != null && userBean.getIssaiyou() == 1) {
			rtnBool = true;
		}
		return rtnBool;
	}

	/**
	 * <p>
	 * 使用者登録の薬剤の更新
	 * </p>
	 *
	 * @param seihinBean
	 * @param yjhaBean
	 * @param engBean
	 * @param userBean
	 * @throws Exception
	 */
	private static void updateUserResistYakuzai(SeihinBean seihinBean, YjhaBean yjhaBean, MedEngBean engBean, SeihinUser userBean)throws Exception {
	}

	/**
	 * Writes only inji_zaikei and yakkou for the code, the two product fields the user-registered
	 * restore path changes; name, color and the other columns keep their stored values.
	 */
	private static void updateUserResistSeihin(SeihinBean bean) throws Exception{
		 Connection connect = null;
		 PreparedStatement pstmt = null;
		 try {
			 Class
			 .forName("org.apache.derby.jdbc.EmbeddedDriver")
			 .newInstance();
			 connect = HukuyakuDBUtil.getConnection();
			 String sql = "update seihin set inji_zaikei = ? , yakkou = ?  where yakka_CD = ?";
			 pstmt = connect.prepareStatement(sql);
			 pstmt.setString(1, bean.getInjiZaikei());
			 pstmt.setString(2, bean.getYakkou());
			 pstmt.setString(3, bean.getYakkaCd());
			 pstmt.executeUpdate();
		 } catch (Exception e) {
			 throw e;
		 } finally {
			 if (pstmt != null) {
			 pstmt.close();
			 }
			 if (connect != null) {
			 connect.close();
			 }
		 }

	}

	/**
	 * Rewrites 21 seihin_user columns for the code from the bean, including sougoSayou but not
	 * tyuui or bunreiSyuuroku. Every boxed numeric field must be non-null, because unboxing or
	 * longValue on null throws before the statement runs.
	 */
	private static void updateUserResistSeihinUser(SeihinUser userBean) throws Exception{
		Connection connect = null;
		 PreparedStatement pstmt = null;
		 try {
			 Class
			 .forName("org.apache.derby.jdbc.EmbeddedDriver")
			 .newInstance();
			 connect = HukuyakuDBUtil.getConnection();
			 String sql = "update seihin_user set " +
					 " isSaiyou = ?, " +
					 " sayouHyoujun = ?, " +
					 " tyuuiHyoujun = ?, " +
					 " bikou = ?, " +
					 " picHyoujun = ?, " +
					 " sayouNo = ?, " +
					 " tyuuiNo = ?, " +
					 " illustNo = ?, " +
					 " ryakusyou = ?, " +
					 " memo = ?, " +
					 " pic3 = ?, " +
					 " dflag = ?, " +
					 " suuryou = ?, " +
					 " yuukoukigen = ?, " +
					 " kakeritsu = ?, " +
					 " dmemo = ?, " +
					 " userChange = ?, " +
					 " sougoSayou = ?, " +
					 " taisyouyakumei = ?, " +
					 " flag = ?, " +
					 " sayou = ? " +
					 " where yakka_CD = ?";
			 pstmt = connect.prepareStatement(sql);
			 pstmt.setInt(1, userBean.getIssaiyou());
			 pstmt.setString(2, userBean.getSayouhyoujun());
			 pstmt.setString(3, userBean.getTyuuihyoujun());
			 pstmt.setString(4, userBean.getBikou());
			 pstmt.setInt(5, userBean.getPichyoujun());
			 pstmt.setInt(6, userBean.getSayouno());
			 pstmt.setInt(7, userBean.getTyuuino());
			 pstmt.setLong(8, userBean.getIllustno().longValue());
			 pstmt.setString(9, userBean.getRyakusyou());
			 pstmt.setString(10, userBean.getMemo());
			 pstmt.setLong(11, userBean.getPic3().longValue());
			 pstmt.setInt(12, userBean.getDflag());
			 pstmt.setFloat(13, userBean.getSuuryou());
			 pstmt.setLong(14, userBean.getYuukoukigen().longValue());
			 pstmt.setFloat(15, userBean.getKakeritsu());
			 pstmt.setString(16, userBean.getDmemo());
			 pstmt.setInt(17, userBean.getUserchange());
			 pstmt.setString(18, userBean.getSougosayou());
			 pstmt.setString(19, userBean.getTaisyouyakumei());
			 pstmt.setInt(20, userBean.getFlag());
			 pstmt.setInt(21, userBean.getSayou());

			 pstmt.setString(22, userBean.getYakkaCd());
			 pstmt.executeUpdate();
		 } catch (Exception e) {
			 throw e;
		 } finally {
			 if (pstmt != null) {
			 pstmt.close();
			 }
			 if (connect != null) {
			 connect.close();
			 }
		 }
	}

	/**
	 * <p>
	 * 薬価コードに一致する使用者マスタの件数を取得する
	 * </p>
	 *
	 * @param yakkacd
	 * @return 一致する情報が無ければ0、一致する薬価コードがあれば件数を返す
	 * @throws Exception
	 *             例外処理
	 */
	private static int getYakuzaiCountByCode12(String yakkacd)
			throws Exception {
		int code12Num = 0;
		Connection connect = null;
		PreparedStatement pstmt = null;
		ResultSet resutSet = null;
		String sql = "select count(*) as CNT from seihin_user where yakka_CD = ? ";
		try {
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
			connect = HukuyakuDBUtil.getConnection();
			pstmt = connect.prepareStatement(sql);
			pstmt.setString(1, yakkacd);
			resutSet = pstmt.executeQuery();
			// count(*) returns exactly one row, so the loop reads it once; 0 means no seihin_user
			// row exists and sends the record to the insert path.
			while (resutSet.next()) {
				code12Num = resutSet.getInt("CNT");
			}
		} catch (Exception e) {
			throw e;
		} finally {
			if (resutSet != null) {
				resutSet.close();
			}
			if (pstmt != null) {
				pstmt.close();
			}
			if (connect != null) {
				connect.close();
			}
		}
		return code12Num;
	}

	/**
	 * <p>
	 * DB初期化 薬剤に対するTableを作ります
	 * </p>
	 *
	 * @throws Exception
	 */
	private static void inityakuzaiDB() throws Exception {
		// Runs the table builders in this order; each main receives a one-element array whose only
		// element is null.
		CreateSeihin.main(new String[1]);
		CreateMedEng.main(new String[1]);
		CreateYjha.main(new String[1]);
		CreateSeihinForSearch.main(new String[1]);
		// createTable is called on an instance before that class's main runs.
		new CreateSeihinUser().createTable();
		CreateSeihinUser.main(new String[1]);

	}
}
