/*
 * Resolves, for a drug given by its yakka code, the sayou text, the tyuui text, the picture
 * number, and the picture paths or image streams that dialogs show. Callers usually pass a Patient
 * and a Hukuyaku, or build them from a HanyouShohou or CyuushayakuShohou. getYakYak2 then loads
 * every Yakuzai2 row for the code, and isHitYakuzai2 picks the highest-scoring row that matches
 * the patient's age, sex, gan and shinryou code. A chosen Yakuzai2 value overrides the SeihinUser
 * value, and values from InitSettingDAO.select fill in when both are empty. Most SQL and IO
 * failures are logged and the method falls back to "", 0, the default picture order or null stream
 * slots.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchYJHA;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.YjhaBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.PatientSougo;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakuzai2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakuzai2PK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.PatientSougoJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakuzai2JpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.picture.MedicinePicture;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.picture.PictureManager;

/**
 * Has no fields and only static methods, so every call reads the database afresh through newly
 * created JPA controllers and InitSettingDAO.select.
 */
public class DlgUtil {

	/**
	 * 指定した薬価キード用の服用情報を取得します。
	 * 
	 * @param pat
	 * @param cyu
	 * @param yakkaCD
	 *            薬価キード
	 * @return 指定した薬価キード用の服用情報
	 */
	public static String getSayou(Patient pat, CyuushayakuShohou cyu, String yakkaCD){
		// This Hukuyaku only carries the shinryouka code into getYakYak2. When pat is null it is
		// not passed on, so no Yakuzai2 row is looked up.
		Hukuyaku huku = new Hukuyaku();
		
		// 受診科等の情報は重要のため、nullなら空文字を設定する(nullポインタ回避)
		if(pat != null){
			// The code is read from cyu, so cyu must be non-null whenever pat is non-null.
			if (cyu.getShinryoukaCd() != null) {
				huku.setSinryoukaCd(cyu.getShinryoukaCd());
			} else {
				// With an empty code, isHitYakuzai2 skips every row that names a shinryou code,
				// because such rows need a non-empty code to match.
				huku.setSinryoukaCd("");
			}
			return yakkaCD != null ? getSayou(yakkaCD, pat, huku) : "";
		}
		
		// Passing a null huku makes getSayou skip getYakYak2, so the text comes only from
		// SeihinUser, YJHA and the initial settings.
		return yakkaCD != null ? getSayou(yakkaCD,null,null) : "";
	}
	
	/**
	 * 指定した薬価キード用の服用注意事項を取得します。
	 * 
	 * @param pat
	 * @param cyu
	 * @param yakkaCD
	 *            薬価キード
	 * 
	 * @return 指定した薬価キード用の服用注意事項
	 */
	public static String getChuui(Patient pat, CyuushayakuShohou cyu, String yakkaCD){
		// Same flow as getSayou above, but it ends in getCyuui, so the yakka code's tyuui text is
		// returned instead.
		Hukuyaku huku = new Hukuyaku();
		
		// 受診科等の情報は重要のため、nullなら空文字を設定する(nullポインタ回避)
		if(pat != null){
			if (cyu.getShinryoukaCd() != null) {
				huku.setSinryoukaCd(cyu.getShinryoukaCd());
			} else {
				huku.setSinryoukaCd("");
			}
			return yakkaCD != null ? getChuui(yakkaCD, pat, huku) : "";
		}
		return yakkaCD != null ? getChuui(yakkaCD,null,null) : "";
	}
	
	/**
	 * 指定した薬価キード用の代表薬写真番号を取得します。
	 * 
	 * @param pat
	 * @param cyu
	 * @param yakkaCD
	 *            薬価キード
	 * @return 指定した薬価キード用の代表薬写真番号
	 */
	public static Integer getPic3(Patient pat, CyuushayakuShohou cyu, String yakkaCD){
		// Same flow as getSayou above. A null yakkaCD gives 0 here, whereas the inner getPic3
		// would fall back to 1 or 2.
		Hukuyaku huku = new Hukuyaku();
		
		// 受診科等の情報は重要のため、nullなら空文字を設定する(nullポインタ回避)
		if(pat != null){
			if (cyu.getShinryoukaCd() != null) {
				huku.setSinryoukaCd(cyu.getShinryoukaCd());
			} else {
				huku.setSinryoukaCd("");
			}
			return yakkaCD != null ? getPic3(yakkaCD, pat, huku) : 0;
		}
		return yakkaCD != null ? getPic3(yakkaCD,null,null) : 0;
	}
	
	/**
	 * 汎用処方から暫定的な患者情報を作成します。　汎用処方は患者情報を持たないので、
	 * サヨウ決定ロジックのためにダミーの患者情報を作成しています。
	 * 
	 * @param han
	 * @return 作成した患者情報。hanがnullならnull
	 */
	public static Patient createHnayouPatient(HanyouShohou han){
		// Null fields become 0. A HanyouShohou without an age therefore counts as age 0, which
		// satisfies age code 2 (0歳) in isHit and earns the 10 age points in isHitYakuzai2.
		Patient pat = new Patient();
		
		if(han != null){
			if(han.getAge() != null){
				pat.setAge(han.getAge());
			}else{
				pat.setAge(0);	
			}
			
			if(han.getIsGan() != null){
				pat.setGan(han.getIsGan());
			}else{
				pat.setGan(0);	
			}
			
			if(han.getIsSex() != null){
				pat.setSex(han.getIsSex());
			}else{
				pat.setSex(0);	
			}
			return pat;
		}
		// A null result sends the HanyouShohou-based getters down their no-patient path.
		return null;
	}
	
	/**
	 * 指定した薬価キード用の服用情報を取得します。 患者情報を確実に考慮しないため特殊な場合にのみ使用します。
	 * 
	 * @param yakkaCD
	 *            薬価キード
	 * @return 指定した薬価キード用の服用情報
	 */
	public static String getSayou(String yakkaCD){
		// Passes null patient and huku, so no Yakuzai2 condition row can override the SeihinUser
		// or YJHA text.
		return yakkaCD != null ? getSayou(yakkaCD,null,null) : "";
	}
	
	/**
	 * 汎用処方用に指定した薬価キード用の服用情報を取得します。
	 * 
	 * @param yakkaCD
	 *            薬価キード
	 * @param han
	 *            汎用処方を対象とします。
	 * @return 汎用処方内の指定した薬価キード用の服用情報
	 */
	public static String getSayou(String yakkaCD,HanyouShohou han){
		// pat is null exactly when han is null, so han.getShinryoukaCd below is only read for a
		// non-null han.
		Patient pat = createHnayouPatient(han);
		Hukuyaku huku = new Hukuyaku();
		
		// 受診科等の情報は重要のため、nullなら空文字を設定する(nullポインタ回避)
		if(pat != null){
			if (han.getShinryoukaCd() != null) {
				huku.setSinryoukaCd(han.getShinryoukaCd());
			} else {
				huku.setSinryoukaCd("");
			}
			return yakkaCD != null ? getSayou(yakkaCD, pat, huku) : "";
		}
		
		return yakkaCD != null ? getSayou(yakkaCD,null,null) : "";
	}

	/**
	 * 指定した薬価キード用の服用注意事項を取得します。 患者情報を確実に考慮しないため特殊な場合にのみ使用します。
	 * 
	 * @param yakkaCD
	 *            薬価キード
	 * 
	 * @return 指定した薬価キード用の服用注意事項
	 */
	public static String getChuui(String yakkaCD){
		return yakkaCD != null ? getChuui(yakkaCD,null,null) : "";
	}
	
	/**
	 * 汎用処方用に指定した薬価キード用の服用注意事項を取得します。
	 * 
	 * @param yakkaCD
	 *            薬価キード
	 * @param han
	 *            
	 * @return 汎用処方内の指定した薬価キード用の服用注意事項
	 */
	public static String getChuui(String yakkaCD,HanyouShohou han){
		Patient pat = createHnayouPatient(han);
		Hukuyaku huku = new Hukuyaku();
		
		// 受診科等の情報は重要のため、nullなら空文字を設定する(nullポインタ回避)
		if(pat != null){
			if (han.getShinryoukaCd() != null) {
				huku.setSinryoukaCd(han.getShinryoukaCd());
			} else {
				huku.setSinryoukaCd("");
			}
			return yakkaCD != null ? getChuui(yakkaCD, pat, huku) : "";
		}
		
		return yakkaCD != null ? getChuui(yakkaCD,null,null) : "";
	}
	
	/**
	 * 指定した薬価キード用の代表薬写真番号を取得します。
	 * 
	 * @param yakkaCD
	 *            薬価キード
	 * @return 指定した薬価キード用の代表薬写真番号
	 */
	public static Integer getPic3(String yakkaCD){
		// No huku is passed, so only SeihinUser.pichyoujun and the zaikeipicture setting decide
		// the number.
		return yakkaCD != null ? getPic3(yakkaCD,null,null) : 0;
	}
	
	/**
	 * 汎用処方用代表薬写真番号を取得します。
	 * 
	 * @param yakkaCD
	 *            薬価キード
	 * @return 指定した薬価キード用の代表薬写真番号
	 */
	public static Integer getPic3(String yakkaCD,HanyouShohou han){
		Patient pat = createHnayouPatient(han);
		Hukuyaku huku = new Hukuyaku();
		
		// 受診科等の情報は重要のため、nullなら空文字を設定する(nullポインタ回避)
		if(pat != null){
			if (han.getShinryoukaCd() != null) {
				huku.setSinryoukaCd(han.getShinryoukaCd());
			} else {
				huku.setSinryoukaCd("");
			}
			return yakkaCD != null ? getPic3(yakkaCD, pat, huku) : 0;
		}
		
		return yakkaCD != null ? getPic3(yakkaCD,null,null) : 0;
	}	

	/**
	 * 指定した製品用の服用情報を取得します。
	 * 
	 * @param bean
	 *            製品
	 * @return 指定した製品用の服用情報
	 */
	public static String getSayou(SeihinBean bean, Patient pat, Hukuyaku huku) {
		// Delegates with the product's yakka code; a null bean gives "" without any database
		// access.
		return bean != null ? getSayou(bean.getYakkaCd(), pat, huku) : "";
	}

	
	/**
	 * 指定した薬価キード用の服用情報を取得します。
	 * 
	 * @param yakkaCD
	 *            薬価キード
	 * @return 指定した薬価キード用の服用情報
	 */
	public static String getSayou(String yakkaCD, Patient pat, Hukuyaku huku){
		if (yakkaCD != null) {

			// sUser may be null when no record exists; the inner getSayou then works on an empty
			// SeihinUser.
			SeihinUserJpaController sCon = new SeihinUserJpaController();
			SeihinUser sUser = sCon.findSeihinUser(yakkaCD);
			InitSettingBean init;

			try {
				// The settings are read first. An SQLException here skips the Yakuzai2 lookup and
				// the text building, and the method returns "".
				init = InitSettingDAO.select();
				Yakuzai2 yak2 = null;
				if (huku != null) {
					yak2 = getYakYak2(yakkaCD, pat, huku);
				}
				return getSayou( sUser, init, yak2);

			} catch (SQLException ex) {
				Logger.getLogger(DlgUtil.class.getName()).log(Level.SEVERE,
					null, ex);

			}

		}
		return "";
	}
	
	/**
	 * Chooses a sayouFlg (1 standard, 2 YJHA A, 3 YJHA B, 4 c1, 5 c2) and decides whether the part
	 * from "◆" on is kept. It then builds the text with getSayouText. init must be non-null.
	 */
	public static String getSayou(SeihinUser sUser, InitSettingBean init, Yakuzai2 yak2) {
		String text = "";
		boolean isYAKUZAI2 = (yak2 != null ? true : false);

		
		if (sUser == null) {
			sUser = new SeihinUser();
		}
		
		
		// When a Yakuzai2 row was chosen, its sayouno replaces SeihinUser's even if it is null,
		// which leaves sayouFlg at 0.
		Integer sayouNo = sUser.getSayouno();
		if (isYAKUZAI2) {
			sayouNo = yak2.getSayouno();
		}

		int sayouFlg = 0;
		if (sayouNo != null) {
			sayouFlg = sayouNo;
		}

		// 0 means no choice was stored: infoSayou 1 gives flag 2 (YJHA A), and any other value
		// gives flag 3 (YJHA B).
		if (sayouFlg == 0) {
			if (init.getInfoSayou() == 1) {
				// A優先
				sayouFlg = 2;
			} else {
				// B優先
				sayouFlg = 3;
			}
		}

		// 編集した場合は、yak2の条件も編集されていると見なされ、yak2の設定が使われる。
		boolean isSayouIka = true;
		// For a Yakuzai2 row, a sayou of 0 or null follows isIsJoukenTekiougai, 1 keeps the text
		// after "◆", and 2 cuts it; any other value keeps the default true.
		if (isYAKUZAI2) {
			if (yak2.getSayou() != null) {
				// 標準（初期設定準拠）
				if (yak2.getSayou().intValue() == 0) {
					isSayouIka = init.isIsJoukenTekiougai();
					// 歌う
				} else if (yak2.getSayou().intValue() == 1) {
					isSayouIka = true;
					// 歌わない
				} else if (yak2.getSayou().intValue() == 2) {
					isSayouIka = false;
				}
			} else {
				// 標準（初期設定準拠)
				isSayouIka = init.isIsJoukenTekiougai();
			}
		} else {
			if (sUser != null) {
				// Unlike the Yakuzai2 branch, a SeihinUser sayou of 0 or any value besides 1 and 2
				// leaves isSayouIka at true instead of consulting the settings.
				if (sUser.getSayou() != null) {
					// 歌う
					if (sUser.getSayou().intValue() == 1) {
						isSayouIka = true;
						// 歌わない
					} else if (sUser.getSayou().intValue() == 2) {
						isSayouIka = false;
					}
				} else {
					// 標準（初期設定準拠)
					isSayouIka = init.isIsJoukenTekiougai();
				}
			} else {
				// 標準（初期設定準拠)
				isSayouIka = init.isIsJoukenTekiougai();
			}

		}

		// YJHA data is looked up with the SeihinUser's own yakka code, not with the code the
		// caller asked for.
		YjhaBean yjha = SearchYJHA.searchYJHA(sUser.getYakkaCd());

		text = getSayouText(sUser, yjha, yak2, sayouFlg, isSayouIka);
		return text;
	}		
	
	/**
	 * 指定した製品用の服用注意事項を取得します。
	 * 
	 * @param bean
	 *            製品
	 * 
	 * @return 指定した製品用の服用注意事項
	 */	
	public static String getChuui(SeihinBean bean, Patient pat, Hukuyaku huku){
		return bean != null ? getChuui(bean.getYakkaCd(),pat,huku) : "";
	}
	
	/**
	 * 指定した薬価キード用の服用注意事項を取得します。
	 * 
	 * @param yakkaCD
	 *            薬価キード
	 * 
	 * @return 指定した薬価キード用の服用注意事項
	 */
	public static String getChuui(String yakkaCD, Patient pat, Hukuyaku huku){
		if (yakkaCD != null) {
			try {
				// Unlike getSayou, this looks up the Yakuzai2 row before reading the settings; an
				// SQLException from either call still yields "".
				SeihinUserJpaController sCon = new SeihinUserJpaController();
				SeihinUser sUser = sCon.findSeihinUser(yakkaCD);
				Yakuzai2 yak2 = null;
				if (huku != null) {
					yak2 = getYakYak2(yakkaCD, pat, huku);
				}
				InitSettingBean init = InitSettingDAO.select();
				return getCyuui( sUser, init, yak2);
			} catch (SQLException ex) {
				Logger.getLogger(DlgUtil.class.getName()).log(Level.SEVERE,null, ex);
			}
		}
		return "";
	}
	
	/**
	 * A stored tyuuino of 0 or null always becomes 2 (YJHA chuui) regardless of the settings. Flag
	 * 1 uses the standard text from Yakuzai2 or SeihinUser, and any other flag returns "". init
	 * must be non-null.
	 */
	public static String getCyuui(SeihinUser sUser, InitSettingBean init, Yakuzai2 yak2) {
		if (sUser == null) {
			sUser = new SeihinUser();
		}

		
		Integer tyuuiNo = sUser.getTyuuino();
		if (yak2 != null) {
			// As for sayou, a chosen Yakuzai2 row's tyuuino replaces SeihinUser's even when it is
			// null.
			tyuuiNo = yak2.getTyuuino();
		}

		int tyuuiFlg = 0;
		if (tyuuiNo != null) {
			tyuuiFlg = tyuuiNo;
		}

		if (tyuuiFlg == 0) {
			// B優先
			tyuuiFlg = 2;
		}

		boolean isTyuuiIka = true;
		if (yak2 != null) {
			// Yakuzai2 tyuuijikou 0 or null follows isIsInfoTyuui, 1 keeps the text after "★", and
			// 2 cuts it; any other value keeps true.
			if (yak2.getTyuuijikou() != null) {
				// 標準（初期設定準拠）
				if (yak2.getTyuuijikou().intValue() == 0) {
					isTyuuiIka = init.isIsInfoTyuui();
					// 歌う
				} else if (yak2.getTyuuijikou().intValue() == 1) {
					isTyuuiIka = true;
					// 歌わない
				} else if (yak2.getTyuuijikou().intValue() == 2) {
					isTyuuiIka = false;

				}
			} else {
				isTyuuiIka = init.isIsInfoTyuui();
			}
		} else {
			if (sUser != null) {
				// A SeihinUser tyuui of 0 leaves true, unlike a Yakuzai2 value of 0, which follows
				// the setting.
				if (sUser.getTyuui() != null) {
					// 歌う
					if (sUser.getTyuui().intValue() == 1) {
						isTyuuiIka = true;
						// 歌わない
					} else if (sUser.getTyuui().intValue() == 2) {
						isTyuuiIka = false;
					}
				} else {
					// 標準（初期設定準拠)
					isTyuuiIka = init.isIsInfoTyuui();
				}
			} else {
				// 標準（初期設定準拠)
				isTyuuiIka = init.isIsInfoTyuui();
			}
		}
		YjhaBean yjha = SearchYJHA.searchYJHA(sUser.getYakkaCd());
		// Example: tyuuino 1, a Yakuzai2 row present and isTyuuiIka false turn a tyuuistandard of
		// "abc★def" into "abc". With flag 2 and no YJHA record the result is "".
		if (tyuuiFlg == 1) {
			if (yak2 != null) {

				return getTyuuiIka(HukuyakuUtil.objToString(yak2.getTyuuistandard()), isTyuuiIka);

			} else {

				return getTyuuiIka(HukuyakuUtil.objToString(sUser.getTyuuihyoujun()), isTyuuiIka);

			}
		} else if (tyuuiFlg == 2) {
			if (yjha != null) {

				return getTyuuiIka(HukuyakuUtil.objToString(yjha.getChuui()), isTyuuiIka);

			}
		}
		return "";
	}
	
	/**
	 * 指定した製品用の代表薬写真番号を取得します。
	 * 
	 * @param bean
	 *            製品
	 * @return 指定した製品用の代表薬写真番号
	 */
	public static Integer getPic3(SeihinBean bean, Patient pat, Hukuyaku huku){
		return bean != null ? getPic3(bean.getYakkaCd(),pat,huku) : 0;
	}
	
	
	/**
	 * 指定した薬価キード用の代表薬写真番号を取得します。
	 * 
	 * @param yakkaCD
	 *            薬価キード
	 * @return 指定した薬価キード用の代表薬写真番号
	 */
	public static Integer getPic3(String yakkaCD, Patient pat, Hukuyaku huku){
		// isPic1 stays true if the settings cannot be read, so the default picture order is then
		// 1.
		boolean isPic1 = true;

		InitSettingBean init;

		try {
			init = InitSettingDAO.select();
			// Only a zaikeipicture of exactly 1 keeps picture 1 as the default; any other value
			// selects 2.
			isPic1 = init.getZaikeipicture() == 1;
		} catch (SQLException ex) {
			Logger.getLogger(DlgUtil.class.getName()).log(Level.SEVERE, null,
				ex);
		}

		return getPic3(yakkaCD,pat,huku,isPic1);
	}	
	
	/**
	 * 指定した薬価キード用の代表薬写真番号を取得します。
	 * 
	 * @param yakkaCD
	 *            薬価キード
	 * @return 指定した薬価キード用の代表薬写真番号
	 */
	public static Integer getPic3(String yakkaCD,Patient pat,Hukuyaku huku, boolean isPic1){
		// With a non-null code the lookup goes through SeihinUser and, when huku is given, the
		// best Yakuzai2 row.
		if (yakkaCD != null) {
			SeihinUserJpaController sCon = new SeihinUserJpaController();
			SeihinUser sUser = sCon.findSeihinUser(yakkaCD);
			Yakuzai2 yak2 = null;
			if (huku != null) {
				yak2 = getYakYak2(yakkaCD, pat, huku);
			}
			return getPic3(sUser, yak2, isPic1);
		}
		// A null code skips the database and returns the default order: 1 when isPic1, otherwise
		// 2.
		return isPic1 ? 1 : 2;
	}	

	/**
	 * 指定した薬価キード用の代表薬写真番号を取得します。
	 * 
	 * @param yakkaCD
	 *            薬価キード
	 * @return 指定した薬価キード用の代表薬写真番号
	 */
	public static Integer getPic3(String yakkaCD, Patient pat, HanyouShohou huku, boolean isPic1){
		// Same as the Hukuyaku overload, but the shinryou code is read from the HanyouShohou.
		if (yakkaCD != null) {
			SeihinUserJpaController sCon = new SeihinUserJpaController();
			SeihinUser sUser = sCon.findSeihinUser(yakkaCD);
			Yakuzai2 yak2 = null;
			if (huku != null) {
				yak2 = getYakYak2(yakkaCD, pat, huku);
			}
			return getPic3(sUser, yak2, isPic1);
		}
		return isPic1 ? 1 : 2;
	}	
	
	/**
	 * 指定薬価キード用の代表薬写真番号を取得します。
	 * 
	 * @param sUser
	 * @param yak2
	 * @param isPic1
	 * @return 指定薬価キード用の代表薬写真番号
	 */
	public static Integer getPic3(SeihinUser sUser, Yakuzai2 yak2, boolean isPic1) {
		// Priority: Yakuzai2 picstandard, then SeihinUser pichyoujun, then the default. Example:
		// pichyoujun 2 with no Yakuzai2 value gives 2. Both absent or 0 with isPic1 false also
		// gives 2.
		if (sUser == null) {
			sUser = new SeihinUser();
		}

		int result = 0;

		if (sUser.getPichyoujun() != null) {
			result = sUser.getPichyoujun();
		}
		if (yak2 != null) {
			if (yak2.getPicstandard() != null) {
				result = yak2.getPicstandard();
			}
		}

		// A stored 0 counts as unset, so the result is always 1, 2 or another non-zero stored
		// number.
		if (result == 0) {
			result = isPic1 ? 1 : 2;
		}

		return result;
	}

	/**
	 * 製品からイルストナンバーを取得します。
	 * 
	 * @param bean
	 *            製品
	 * @return イルストナンバー。beanがnullならnull
	 */
	public static Integer getIllust(SeihinBean bean, Patient pat,Hukuyaku huku){
		// A null bean gives null here, while the String overload gives 0 for a null code.
		return bean != null ? getIllust(bean.getYakkaCd(), pat, huku) : null ;
	}

	/**
	 * 薬価キードからイルストナンバーを取得します。
	 * 
	 * @param yakkaCD
	 *            薬価キード
	 * @return イルストナンバー
	 */
	public static Integer getIllust(String yakkaCD, Patient pat,Hukuyaku huku){
		if (yakkaCD != null) {
			SeihinUserJpaController sCon = new SeihinUserJpaController();
			SeihinUser sUser = sCon.findSeihinUser(yakkaCD);

			if (sUser == null) {
				sUser = new SeihinUser();
			}

			if (sUser != null) {
				
				try {
					InitSettingDAO.select();
					
					// The Yakuzai2 illust number replaces SeihinUser's only when it is non-null.
					// BigInteger.intValue keeps just the low 32 bits of larger numbers.
					BigInteger sayouNo = sUser.getIllustno();
					Yakuzai2 yak2 = null;
					if (huku != null) {
						yak2 = getYakYak2(yakkaCD, pat, huku);
					}

					if (yak2 != null) {
						if (yak2.getIllustno() != null) {
							sayouNo = yak2.getIllustno();
						}
					}

					if(sayouNo != null){
						return sayouNo.intValue();
					}
					
				} catch (SQLException ex) {
					Logger.getLogger(DlgUtil.class.getName()).log(Level.SEVERE,
						null, ex);
				}
			}
		}
		// Reached for a null code, a missing illust number or a failed settings read.
		return 0;
	}	

	/**
	 * 服用サヨウから代表薬写真番号を得ます。
	 * 
	 * @param sub
	 * @return
	 */
	public static Integer getPic3FromYakkaCD(
			CyuushaHanyouShohouCyuushaHanyouSub sub) {
		// sub must be non-null; its yakka code is looked up directly, without any patient
		// conditions.
		return getPic3FromYakkaCD(sub.getYakkaCd());
	}

	/**
	 * 服用サヨウから代表薬写真番号を得ます。
	 * 
	 * @param sub
	 * @return
	 */
	public static Integer getPic3FromYakkaCD(HukuyakuSub sub) {
		return getPic3FromYakkaCD(sub.getYakkaCd());
	}

	/**
	 * 薬価キードから代表薬写真番号を得ます。
	 * 
	 * @param inYakkacd
	 * @return
	 */
	public static Integer getPic3FromYakkaCD(String inYakkacd) {

		// Returns SeihinUser.pichyoujun as stored: null for a null or empty code, for a missing
		// record or for a null field. Neither Yakuzai2 nor the settings are consulted.
		Integer pic3 = null;

		if ((inYakkacd != null) && (!inYakkacd.equals(""))) {
			
			SeihinUserJpaController scon = new SeihinUserJpaController();
			SeihinUser seihin = scon.findSeihinUser(inYakkacd);

			if (seihin != null) {
				pic3=seihin.getPichyoujun();
			}
		}		

		return pic3;
	}

	/**
	 * 服用サヨウから画像パスを得ます。
	 * 
	 * @param sub
	 * @return
	 */
	public static String getPictureImagePath(CyuushaHanyouShohouCyuushaHanyouSub sub) {
		// No pic3 is passed, so the two-argument overload works from PictureManager.parsePic3 of
		// null and takes the order from the settings.
		return getPictureImagePath(sub.getYakkaCd(),null);
	}

	/**
	 * 服用サヨウから薬価キードとPIC3を取って画像パスを得ます。
	 * 
	 * @param sub
	 * @return
	 */
	public static String getPictureImagePath(HanyouShohouHanyouSub sub) {
		// The sub's pictNo is passed as the pic3 value that parsePic3 splits into the two picture
		// indices.
		return getPictureImagePath(sub.getYakkaCd(),sub.getPictNo());
	}

	/**
	 * 服用サヨウから画像パスを得ます。
	 * 
	 * @param sub
	 * @return
	 */
	public static String getPictureImagePath(HukuyakuSub sub) {
		
		// medPicNo ends up as the picture order and pic3 as the picture pair. A SeihinUser record,
		// when found, overrides both the sub's pictno and the settings.
		Integer medPicNo = null;
		Integer pic3  = null;

		// A positive pictno on the sub is used first; null or non-positive falls back to
		// zaikeipicture and then to 1.
		if(sub.getPictno() != null && sub.getPictno() > 0){
			medPicNo = sub.getPictno();
		} else {
			// 写真番号はnull
			if(medPicNo == null){
				// 退避しとく
				InitSettingBean initbean;
				try {
					initbean = InitSettingDAO.select();
					medPicNo = initbean.getZaikeipicture();
					if(medPicNo == null){
						// その場の判断でテキトー
						medPicNo = new Integer(1);
				
					}
				} catch (SQLException ex) {
					// On failure medPicNo stays null, and the Integer overload below tries the
					// settings again for null or 0.
					Logger.getLogger(DlgUtil.class.getName()).log(Level.SEVERE,
							null, ex);
				}
			}	
		}
		
		
		if((sub.getYakkaCd() != null) && (!sub.getYakkaCd().equals(""))){
			
			SeihinUserJpaController scon = new SeihinUserJpaController();
			SeihinUser seihin = scon.findSeihinUser(sub.getYakkaCd());

			if (seihin != null) {
				// A found SeihinUser's pichyoujun replaces even a positive pictno from the sub;
				// only when it is null do the settings decide.
				medPicNo=seihin.getPichyoujun();
				if(medPicNo == null){
					// 初期値
					InitSettingBean initbean;
					try {
						initbean = InitSettingDAO.select();
						medPicNo = initbean.getZaikeipicture();
						if(medPicNo == null){
							// その場の判断でテキトー
							medPicNo = new Integer(1);
					
						}
					} catch (SQLException ex) {
						Logger.getLogger(DlgUtil.class.getName()).log(Level.SEVERE,
								null, ex);
					}
				}
				// pic3 stays null without a record or a stored value, and getPictureImagePath then
				// relies on parsePic3(null).
				BigInteger getpic3=seihin.getPic3();
				
				if (getpic3 != null){
					pic3 = getpic3.intValue();
				}
			}			
			
		}
		
		return getPictureImagePath(sub.getYakkaCd(), pic3,medPicNo);

	}

	/**
	 * 指定した薬価キードと代表薬写真番号から、初期設定の表示順で写真パスを得ます。
	 * 
	 * @param code12
	 *            薬価キード
	 * @param pic3
	 *            代表薬写真番号
	 * @return
	 */
	public static String getPictureImagePath(String code12, Integer pic3) {

		// If the read fails, initbean stays null and the order defaults to 1.
		InitSettingBean initbean = null;
		
		try {
			initbean = InitSettingDAO.select();
		} catch (SQLException ex) {
			Logger.getLogger(DlgUtil.class.getName()).log(Level.SEVERE,
				null, ex);
		}

		int pichyoujun = 1;
		if(initbean != null){
			pichyoujun = initbean.getZaikeipicture();
		}
		return getPictureImagePath(code12, pic3, pichyoujun);
	}	
	
	public static String getPictureImagePath(String code12, Integer pic3,Integer pichyoujun) {

		// Null or 0 triggers a fresh settings read with 1 as the last default; any other value is
		// used as given.
		if (pichyoujun == null || pichyoujun == 0) {
			// 退避しとく
			InitSettingBean initbean;
			try {
				initbean = InitSettingDAO.select();
				pichyoujun = initbean.getZaikeipicture();
				if (pichyoujun == null) {
					// その場の判断でテキトー
					pichyoujun = new Integer(1);

				}
			} catch (SQLException ex) {
				Logger.getLogger(DlgUtil.class.getName()).log(Level.SEVERE,
					null, ex);
			}
		}
		
		return getPictureImagePath(code12, pic3,pichyoujun.intValue());
	}		
	
	
	/**
	 * 指定した薬価キードと代表薬写真番号から処方からそのまま写真を得ます。
	 * 
	 * @param code12
	 *            薬価キード
	 * @param pic3
	 *            代表薬写真番号
	 * @param Pichyoujun
	 *            写真表示順 1=1:2　2=2:1
	 *         
	 * @return 指定した薬価キード用の写真パス
	 */	
	public static String getPictureImagePath(String code12, Integer pic3,int Pichyoujun) {
		
		// parsePic3 splits pic3 into two indices. A positive index selects that numbered picture
		// through getPicPath; otherwise path1 or path2 is used.
		MedicinePicture medPic = PictureManager.search(code12);
		
		String path = "";
		String path1 = "";
		String path2 = "";
		int [] is = PictureManager.parsePic3(pic3);
		
		if(is[0] > 0){
			path1 = medPic.getPicPath(is[0]);
		} else {		
			if(medPic.getPath1() != null){
				path1 = medPic.getPath1();
			}
		}
	
		if(is[1] > 0){
			path2 = medPic.getPicPath(is[1]);
		} else {		
			if(medPic.getPath2() != null){
				path2 = medPic.getPath2();
			}
		}

		// Only an order of 2 selects the second path; 1, 0 and every other value select the first.
		if (Pichyoujun == 1) {
			path = path1;
		} else if (Pichyoujun == 2) {
			path = path2;
		}else{
			path = path1;
		}
		
		// getPicPath may return null, which is turned into "" so callers always get a string.
		if(path == null){
			path = "";
		}		
		return path;
	}		
	
	public static InputStream[] getPictureInputStream(String code12) {
		// The picture number from getPic3 is passed as the pic3 that getIsNum splits into the two
		// slots.
		return getPictureInputStream(code12,getPic3(code12));
	}

	/**
	 * 汎用処方と服用サヨウから画像を得ます。
	 * 
	 * @param han
	 * @param sub
	 * @return
	 */
	public static InputStream[] getPictureInputStream(HanyouShohou han,
			HanyouShohouHanyouSub sub) {

		// Values are copied as they are, without the null-to-0 step of createHnayouPatient; han
		// and sub must be non-null.
		Patient pat = new Patient();
		Hukuyaku huku = new Hukuyaku();
		HukuyakuSub hukuSub = new HukuyakuSub();
		pat.setAge(han.getAge());
		pat.setSex(han.getIsSex());
		pat.setGan(han.getIsGan());
		huku.setSinryoukaCd(han.getShinryoukaCd());
		
		hukuSub.setYakkaCd(sub.getYakkaCd());
		hukuSub.setPictno(sub.getPictNo());
		
		// Delegates to the one-stream path, so the returned array has a single slot.
		return getPictureInputStream(pat, huku, hukuSub);

	}

	/**
	 * 汎用処方と服用サヨウから画像を得ます。
	 * 
	 * @param han
	 * @param sub
	 * @return
	 */
	public static InputStream[] getPictureInputStreams(HanyouShohou han,
			HanyouShohouHanyouSub sub) {
		
		Patient pat = new Patient();
		Hukuyaku huku = new Hukuyaku();
		HukuyakuSub hukuSub = new HukuyakuSub();
		pat.setAge(han.getAge());
		pat.setSex(han.getIsSex());
		pat.setGan(han.getIsGan());
		huku.setSinryoukaCd(han.getShinryoukaCd());
		
		hukuSub.setYakkaCd(sub.getYakkaCd());
		hukuSub.setPictno(sub.getPictNo());
		
		// Unlike getPictureInputStream above, this passes the sub's pictNo as picHyoujun to the
		// two-slot patient overload.
		return getPictureInputStream(
			sub.getYakkaCd(), sub.getPictNo(), pat, huku.getSinryoukaCd());
	}	
	
	/**
	 * 指定した薬価キードと代表薬写真番号から薬品写真を画像で取得します。
	 * （２枚分2つのInputstreamを配列で戻します。）両方とも画像マスタから取得されます。
	 * 
	 * @param code12
	 * @param pic3
	 * @return
	 */
	public static InputStream[] getPictureInputStream(String code12, Integer pic3) {
		
		// Two slots, one per picture. A slot stays null when its index is out of range or nothing
		// is found.
		InputStream[] iss = new InputStream[2];
		SeihinUser sUserBean = new SeihinUser();
		boolean isSearchSeihinUser = false;
		
		// nullを初期値にしているため
		if(pic3 == null){
			pic3 = new Integer(0);
		}
		
		try {
			if (code12 != null && code12.length() > 0) {
				// Indices 1 to 6 load from the picture master, getIS for the first slot and getIS2
				// for the second. Index 7 loads the illustration from SeihinUser.illustno with a
				// true or false flag per slot. Other values leave the slot null.
				int[] is = PictureManager.getIsNum(code12, pic3);
				try {
					if (is[0] > 0 && is[0] < 7) {
						iss[0] = PictureManager.getIS(code12, is[0]);
					} else if (is[0] == 7) {
						SeihinUserJpaController sCon = new SeihinUserJpaController();
						sUserBean = sCon.findSeihinUser(code12);

						if (sUserBean != null) {
							if (sUserBean.getIllustno() != null) {
								iss[0] = PictureManager.getIllust(sUserBean.getIllustno(), true);
								// Set only when an illustration was actually loaded, so a first
								// lookup that found nothing is repeated for the second slot.
								isSearchSeihinUser = true;
							}
						}
					}
					if (is[1] > 0 && is[1] < 7) {
						iss[1] = PictureManager.getIS2(code12, is[1]);
					} else if (is[1] == 7) {

						if (!isSearchSeihinUser) {
							SeihinUserJpaController sCon = new SeihinUserJpaController();
							sUserBean = sCon.findSeihinUser(code12);
						}

						if (sUserBean != null) {
							if (sUserBean.getIllustno() != null) {
								iss[1] = PictureManager.getIllust(sUserBean.getIllustno(), false);
							}
						}
					}
				} catch (IOException ex) {
					Logger.getLogger(DlgUtil.class.getName()).log(Level.SEVERE,
						null, ex);
				}

			}
		} catch (IOException ex) {
			// Catches IOException thrown by getIsNum itself; the inner catch covers the stream
			// loads.
			Logger.getLogger(DlgUtil.class.getName()).log(Level.SEVERE, null,ex);
		}

		return iss;
	}

	/**
	 * 指定した薬価キードと患者情報から薬品写真を画像で取得します。
	 * （２枚分2つのInputstreamを配列で戻します。）
	 * 
	 * @param code12
	 * @param picHyoujun
	 * @param pat
	 * @param shinryouCD
	 * @return
	 */
	public static InputStream[] getPictureInputStream(String code12,
			Integer picHyoujun, Patient pat, String shinryouCD) {
		
		// nullを初期値にしているため
		if(shinryouCD == null){
			// An empty code makes rows that name a shinryou code fail to match in isHitYakuzai2.
			shinryouCD = "";
		}
		
		Yakuzai2JpaController y2Con = new Yakuzai2JpaController();
		
		// Runs before the code12 check; getYakYak2 returns null itself for a null code.
		Yakuzai2 yak2 = DlgUtil.getYakYak2(y2Con,code12, pat, shinryouCD);

		InputStream[] iss = new InputStream[2];
		SeihinUser sUserBean = new SeihinUser();
		boolean isSearchSeihinUser = false;

		SeihinUserJpaController sCon = new SeihinUserJpaController();
		sUserBean = sCon.findSeihinUser(code12);
		isSearchSeihinUser = true;
		
		// pic3 and illu start from SeihinUser; the Yakuzai2 row's values replace them only when
		// non-null.
		int pic3 = 0;
		int illu = 0;
		if(sUserBean != null){
			if(sUserBean.getPic3() != null){
				pic3 = sUserBean.getPic3().intValue();
			}
		}

		if(sUserBean != null){
			if(sUserBean.getIllustno() != null){
				illu = sUserBean.getIllustno().intValue();
			}
		}
		
		if(yak2 != null){
			if(yak2.getPic3() != null){
				pic3 = yak2.getPic3().intValue();
			}
		}
		
		if(yak2 != null){
			if(yak2.getIllustno() != null){
				illu = yak2.getIllustno().intValue();
			}
		}		
		
		// nullを初期値にしているため
		if(picHyoujun == null){
			picHyoujun = new Integer(0);
		} 		
		
		try {
			if (code12 != null && code12.length() > 0) {
				// pic3から単純にPIC1/PIC2を分析
				int[] is = PictureManager.getIsNum(code12, pic3);
				
				// illust(very重要）
				int[] isIllust = { 0, 0 };
				// The illust number is split by parsePic3 into one illustration number per slot;
				// illu 0 leaves {0, 0}.
				if (illu > 0) {
					// illustから単純にPIC1/PIC2を分析
					isIllust = PictureManager.parsePic3(illu);
				}
				
				try {
					if (is[0] > 0 && is[0] < 7) {
						iss[0] = PictureManager.getIS(code12, is[0]);
					} else if (is[0] == 7) {
						// Index 7 here uses the per-slot illustration number from isIllust, not
						// the raw illust number.
						iss[0] = PictureManager.getIllust(isIllust[0]);
					}
					 if (is[1] > 0 && is[1] < 7) {
						iss[1] = PictureManager.getIS2(code12, is[1]);
					 } else if (is[1] == 7) {
						iss[1] = PictureManager.getIllust(isIllust[1]);
					 }
					
				} catch (IOException ex) {
					Logger.getLogger(DlgUtil.class.getName()).log(Level.SEVERE,
						null, ex);
				}

			}
		} catch (IOException ex) {
			Logger.getLogger(DlgUtil.class.getName()).log(Level.SEVERE, null,
				ex);
		}

		return iss;
	}	
	
	/**
	 * 指定した薬価キードと代表薬写真番号から薬品写真を画像で取得します。
	 * （２枚分2つのInputstreamを配列で戻します。）画像マスタから優先して取得されます。
	 * 
	 * @param code12
	 * @param pic3
	 * @param illust
	 * @return
	 */
	public static InputStream[] getPictureInputStream(String code12,
			Integer pic3, Integer illust) {
		// Same index rules as the two-slot overload above, but both slots use the caller's illust
		// number, with the flag true for the first slot and false for the second.
		InputStream[] iss = new InputStream[2];
		// nullを初期値にしているため
		if(pic3 == null){
			pic3 = new Integer(0);
		}
		try {
			if (code12 != null && code12.length() > 0) {
				int[] is = PictureManager.getIsNum(code12, pic3);
				try {
					if (is[0] > 0 && is[0] < 7) {
						iss[0] = PictureManager.getIS(code12, is[0]);
					} else if (is[0] == 7) {
						if (illust != null) {
							iss[0] = PictureManager.getIllust(new BigInteger(illust.toString()), true);
						}
					}
					if (is[1] > 0 && is[1] < 7) {
						iss[1] = PictureManager.getIS2(code12, is[1]);
					} else if (is[1] == 7) {
						if (illust != null) {
							iss[1] = PictureManager.getIllust(new BigInteger(illust.toString()), false);
						}
					}
				} catch (IOException ex) {
					Logger.getLogger(DlgUtil.class.getName()).log(Level.SEVERE,
						null, ex);
				}

			}
		} catch (IOException ex) {
			Logger.getLogger(DlgUtil.class.getName()).log(Level.SEVERE, null,
				ex);
		}

		return iss;
	}

	/**
	 * 服用サヨウから薬品マスタを検索して写真を画像で取得します。 （１枚のInputstreamを配列で戻します。）
	 * 
	 * @param pen
	 * @param huku
	 * @param sub
	 * @return
	 */
	public static InputStream[] getPictureInputStream(Patient pen,
			Hukuyaku huku, HukuyakuSub sub) {
		// huku must be non-null; only its shinryou code is used.
		return getPictureInputStream(pen, huku.getSinryoukaCd(), sub);
	}
	
	/**
	 * 服用サヨウから薬品マスタを検索して写真を画像で取得します。 （１枚のInputstreamを配列で戻します。）
	 * 
	 * @param pen
	 * @param shinryouCD
	 * @param sub
	 * @return
	 */
	public static InputStream[] getPictureInputStream(Patient pen,
			String shinryouCD, HukuyakuSub sub) {

		// Collects pic3 and the illust number, preferring non-null Yakuzai2 values over SeihinUser
		// ones. The order comes from the sub's pictno, and isHuku true makes a 0 or null order
		// follow the settings.
		int pic3 = 0;

		SeihinUserJpaController sCon = new SeihinUserJpaController();
		SeihinUser su = sCon.findSeihinUser(sub.getYakkaCd());
		Yakuzai2JpaController y2Con = new Yakuzai2JpaController();
		Yakuzai2 yak2 = null;
		yak2 = DlgUtil.getYakYak2(y2Con,sub.getYakkaCd(), pen, shinryouCD);

		if (su != null) {
			if (su.getPic3() != null) {
				pic3 = su.getPic3().intValue();
			}
		}

		if (yak2 != null) {
			if (yak2.getPic3() != null) {
				pic3 = yak2.getPic3().intValue();
			}
		}

		int illust = 0;
		if (su != null) {
			if (su.getIllustno() != null) {
				illust = su.getIllustno().intValue();
			}
		}

		if (yak2 != null) {
			if (yak2.getIllustno() != null) {
				illust = yak2.getIllustno().intValue();
			}
		}		
		
		return getPictureInputStream(sub.getYakkaCd(),
			new Integer(pic3), new Integer(illust),sub.getPictno(),true);
	}	

	/**
	 * 指定した薬価キードと代表薬写真番号から薬品写真を画像で取得します。
	 * （１枚のInputstreamを配列で戻します。）画像マスタから優先して取得されます。
	 * 
	 * @param code12
	 * @param pic3
	 * @param illust
	 * @param pichyoujun
	 * @param isHuku
	 * @return
	 */
	public static InputStream[] getPictureInputStream(String code12,
			Integer pic3, Integer illust, Integer pichyoujun, boolean isHuku) {
		// One slot only; it stays null when the code is empty, the database is shut down or no
		// picture is found.
		InputStream[] iss = new InputStream[1];
		// nullを初期値にしているため
		if(pic3 == null){
			pic3 = new Integer(0);
		}
		if(illust == null){
			illust = new Integer(0);
		}
		try {
			if (code12 != null && code12.length() > 0
					&& !HukuyakuDBUtil.isShutDownedDB()) {
				
				int[] is = PictureManager.getIsNum(code12, pic3);
				// The illust number is split like pic3 so that each index 7 slot has its own
				// illustration number.
				int[] isIll = PictureManager.parsePic3(illust);
				

				if (isHuku) {
					// selectPhotoNo turns null or 0 into the settings value, falling back to 1.
					// selectPhotoNoForCyuusha turns only null into 1 and keeps 0, which leads to
					// the final else branch.
					pichyoujun = selectPhotoNo(pichyoujun);
				} else {
					pichyoujun = selectPhotoNoForCyuusha(pichyoujun);
				}				
				
				try {
					
					// Order 1 tries the first index, then falls back to the second when nothing
					// was loaded and the first index is at most 7.
					if (pichyoujun == 1) {
						if ( is[0] == 7 ) {
							iss[0] = PictureManager.getIllust(isIll[0]);
						} else {
							// nullってる場合が有る
							if ( is[0] > 0 && is[0] < 7) {
								iss[0] = PictureManager.getIS(code12, is[0]);
							}
						}
						
						// 画像が取れていない場合は、強制的にやってみる 
						if( iss[0] == null && is[0] <= 7 ){
							if ( is[1] == 7 ) {
								iss[0] = PictureManager.getIllust(isIll[1]);
							} else {
								iss[0] = PictureManager.getIS(code12, is[1]);
							}
						}
					} else if (pichyoujun == 2) {
						if ( is[1] == 7 ) {
							iss[0] = PictureManager.getIllust(isIll[1]);
						} else {
							// nullってる場合が有る
							if ( is[1] > 0 && is[1] < 7) {
								iss[0] = PictureManager.getIS2(code12, is[1]);
							}
						}
						
						// 画像が取れていない場合は、強制的にやってみる 
						if( iss[0] == null && is[1] <= 7 ){
							if ( is[0] == 7 ) {
								iss[0] = PictureManager.getIllust(isIll[0]);
							} else {
								iss[0] = PictureManager.getIS(code12, is[0]);
							}
						}
					} else {
						if ( is[0] == 7 ) {
							iss[0] = PictureManager.getIllust(isIll[0]);
						} else {
							// nullってる場合が有る
							if ( is[0] > 0 && is[0] < 7) {
								iss[0] = PictureManager.getIS(code12, is[0]);
							}
						}
						
						// 画像が取れていない場合は、強制的にやってみる 
						if( iss[0] == null ){
							if ( is[1] == 7 ) {
								iss[0] = PictureManager.getIllust(isIll[1]);
							} else {
								iss[0] = PictureManager.getIS(code12, is[1]);
							}
						}
					}

				} catch (IOException ex) {
					Logger.getLogger(DlgUtil.class.getName()).log(Level.SEVERE,
						null, ex);
				}

			}
		} catch (IOException ex) {
			Logger.getLogger(DlgUtil.class.getName()).log(Level.SEVERE, null,
				ex);
		}

		return iss;
	}	

	/**
	 * 表示順選択用のメソッドです。 表示順のnull、0を個別にチェックするより一箇所で丸め込んでおく。
	 * 
	 * @param pichyoujun
	 * @return
	 */
	public static Integer selectPhotoNo(Integer pichyoujun) {

		// Null and 0 are folded in one place: first zaikeipicture from the settings, then 1.
		if (pichyoujun == null || pichyoujun == 0) {
			// 退避しとく
			InitSettingBean initbean;
			try {
				initbean = InitSettingDAO.select();
				pichyoujun = initbean.getZaikeipicture();
				if (pichyoujun == null) {
					// その場の判断でテキトー
					pichyoujun = new Integer(1);

				}
			} catch (SQLException ex) {
				// If the read fails, the original null or 0 is returned unchanged.
				Logger.getLogger(DlgUtil.class.getName()).log(Level.SEVERE,null, ex);
			}
		}

		return pichyoujun;
	}
	
	/**
	 * 注射用の表示順選択用のメソッドです。 nullの場合のみ1に丸め込んでおく。
	 * 
	 * @param pichyoujun
	 * @return
	 */
	public static Integer selectPhotoNoForCyuusha(Integer pichyoujun) {

		// Only null becomes 1; a 0 is returned as 0.
		if (pichyoujun == null || pichyoujun == 0) {
			if (pichyoujun == null) {
				pichyoujun = new Integer(1);
			}
		}
		return pichyoujun;
	}	

	/**
	 * 注射処方から薬品マスタを検索して写真を画像で取得します。 （１枚のInputstreamを配列で戻します。）
	 * 
	 * @param pen
	 * @param cyuu
	 * @param sub
	 * @return
	 */
	public static InputStream[] getPictureInputStream(Patient pen,
			CyuushayakuShohou cyuu, CyuushayakuShohouCyuushashohouSub sub) {

		// Carries cyuu's shinryou code. pic3 and the illust number are collected as for
		// HukuyakuSub, but isHuku is false, so a 0 order uses the default branch of the one-stream
		// overload.
		Hukuyaku huku = new Hukuyaku();
		huku.setSinryoukaCd(cyuu.getShinryoukaCd());
		getPichyoujun(sub.getYakkaCd(), pen, huku);

		int pic3 = 0;

		SeihinUserJpaController sCon = new SeihinUserJpaController();
		SeihinUser su = sCon.findSeihinUser(sub.getYakkaCd());
		Yakuzai2JpaController y2Con = new Yakuzai2JpaController();
		Yakuzai2 yak2 = null;
		yak2 = DlgUtil.getYakYak2(y2Con,sub.getYakkaCd(), pen, cyuu.getShinryoukaCd());		
		

		if (su != null) {
			if (su.getPic3() != null) {
				pic3 = su.getPic3().intValue();
			}
		}

		if (yak2 != null) {
			if (yak2.getPic3() != null) {
				pic3 = yak2.getPic3().intValue();
			}
		}

		int illust = 0;
		if (su != null) {
			if (su.getIllustno() != null) {
				illust = su.getIllustno().intValue();
			}
		}

		if (yak2 != null) {
			if (yak2.getIllustno() != null) {
				illust = yak2.getIllustno().intValue();
			}
		}

		return getPictureInputStream(sub.getYakkaCd(),
			new Integer(pic3), new Integer(illust), sub
					.getPictNo(), false);
	}
	
	/**
	 * Returns the first non-null path from 1 to 6 whose number is not in except, or "" if none is
	 * found. except must be sorted ascending, because Arrays.binarySearch gives undefined results
	 * otherwise.
	 */
	private static String getExistPath(MedicinePicture medPic,int[] except){
		if(Arrays.binarySearch(except,1) < 0){
			if(medPic.getPath1() != null){
				return medPic.getPath1();
			}
		}
		if(Arrays.binarySearch(except,2) < 0){
			if(medPic.getPath2() != null){
				return medPic.getPath2();
			}
		}		
		if(Arrays.binarySearch(except,3) < 0){
			if(medPic.getPath3() != null){
				return medPic.getPath3();
			}
		}		
		if(Arrays.binarySearch(except,4) < 0){
			if(medPic.getPath4() != null){
				return medPic.getPath4();
			}
		}
		if(Arrays.binarySearch(except,5) < 0){
			if(medPic.getPath5() != null){
				return medPic.getPath5();
			}
		}
		if(Arrays.binarySearch(except,6) < 0){
			if(medPic.getPath6() != null){
				return medPic.getPath6();
			}
		}				
		return "";
	}
	
	/**
	 * 総合用法を取得します。（初期設定で非表示でも取得）
	 * 
	 * @param yakkaCD
	 * @return
	 */
	public static String getSougoSayouWithoutInitSetting(String yakkaCD) {
		// Differs from getSougoSayou only when the print setting is 3: there the sougo text is
		// still returned instead of "".
		return getSougoSayou( yakkaCD, false, true);
	}	
	
	/**
	 * 総合用法を取得します。
	 * 
	 * @param yakkaCD
	 * @return
	 */
	public static String getSougoSayou(String yakkaCD) {

		return getSougoSayou(yakkaCD, false);
	}
	/**
	 * 総合用法を取得します。（お薬手帳用）
	 * 
	 * @param yakkaCD
	 * @return
	 */
	public static String getSougoSayou(String yakkaCD,boolean medicinePbPrintFlg) {

		// Uses the printSougo setting, not okusuriSougo, and the setting value 3 yields "".
		return getSougoSayou(yakkaCD, medicinePbPrintFlg, false);
	}
	
	/**
	 * 総合用法を取得します。
	 * 
	 * @param yakkaCD
	 * @return
	 */
	private static String getSougoSayou(String yakkaCD,boolean medicinePbPrintFlg, boolean isEgnoreInitSetting) {
		// Only the first PatientSougo for the code is used; an empty list gives "".
		PatientSougoJpaController psCon = new PatientSougoJpaController();
		SeihinUserJpaController suCon = new SeihinUserJpaController();
		
		List<PatientSougo> psList = psCon.findPatientSougoByYakkaCD(yakkaCD);
		SeihinUser su = suCon.findSeihinUser(yakkaCD);

		String sougo = "";

		if (psList.size() > 0){
			// SeihinUser flag values above 2 and flag 1 give the sougo sayou, 0 gives the kusuri
			// name, and 2 gives "". A missing record or a null or negative flag falls through to
			// the settings.
			if (su != null && (su.getFlag() != null && su.getFlag() > 2)) {
				sougo = psList.get(0).getSougoSayou();
			}else if(su != null && su.getFlag() != null && su.getFlag() >= 0){
				int flag = su.getFlag();
				if (flag == 0) {
					sougo = psList.get(0).getKusuriName();
				} else if (flag == 1) {
					sougo = psList.get(0).getSougoSayou();
				} else if (flag == 2) {
					sougo = "";
				}				
			} else {
				try {
					InitSettingBean init = InitSettingDAO.select();

					
					int iniSougo;
					
					// For printing with medicinePbPrintFlg, okusuriSougo 3 is mapped to 2.
					// Example: a setting of 3 then returns getSougoSayou rather than "".
					if (medicinePbPrintFlg) {
						iniSougo = init.getOkusuriSougo();
						if (iniSougo == 3) {
							iniSougo = 2;
						}
					} else {
						iniSougo = init.getPrintSougo();
					}
					
					if (iniSougo == 1) {
						sougo = psList.get(0).getKusuriName();
					} else if(iniSougo == 2) {
						sougo = psList.get(0).getSougoSayou();
					}else if(iniSougo == 3){
						if (isEgnoreInitSetting) {
							sougo = psList.get(0).getSougoSayou();
						} else {
							sougo = "";
						}
					}
					
				} catch (SQLException ex) {
					Logger.getLogger(DlgUtil.class.getName()).log(Level.SEVERE,null, ex);
				}

			}
		}
		
		// The PatientSougo getters may return null, which is folded into "".
		if(sougo == null){
			sougo = "";
		}
		
		return sougo;
	}		
	
	/**
	 * 判定していきます。 trueであれば設定をfalseならスキップ
	 * 
	 * 
	 * @param yak2
	 * @param pat
	 * @param huku
	 * @return
	 */
	public static boolean isHit(Yakuzai2 yak2, Patient pat, Hukuyaku huku) {
		// A null huku becomes a null shinryou code, which fails any row that names a code.
		return isHit( yak2,  pat,  (huku == null ? null : huku.getSinryoukaCd()));
	}

	/**
	 * 判定していきます。 trueであれば設定をfalseならスキップ
	 * 
	 * 
	 * @param yak2
	 * @param pat
	 * @param shinryouCD
	 * @return
	 */
	public static boolean isHit(Yakuzai2 yak2, Patient pat, String shinryouCD) {
		// Each condition stored in the row's key narrows the match: age codes above 1, sex and gan
		// codes above 0, and a non-empty shinryou code. A required patient value that is null, or
		// an unknown code, returns false. yak2 and pat must be non-null.
		Integer age = yak2.getYakuzai2PK().getAge();
		Integer sex = yak2.getYakuzai2PK().getSex();
		Integer gan = yak2.getYakuzai2PK().getGan();
		String sCode = yak2.getYakuzai2PK().getShinryoucode();

		boolean isHit = false;
		// 患者の情報
		Integer pAge = pat.getAge();
		Integer pSex = pat.getSex();
		Integer pGan = pat.getGan();
		String psCode = shinryouCD;
		
		// 年齢が絞り込まれていて、かつ患者情報が空でないかのチェック
		if (age != null && age.intValue() > 1) {
			if (pAge == null) {
				return false;
			}
			// サヨウ設定では、全年齢すらも持っているのでint
			switch (age.intValue()) {
			// 未定義は無視
			case 2:// 0歳
				// Example: age code 3 accepts a patient aged 12 but rejects 13; code 7 accepts 61
				// and over.
				if (pAge.intValue() != 0) {
					return false;
				}
				break;
			case 3:// 1～12歳
				if (pAge.intValue() >= 1 && pAge.intValue() <= 12) {
				} else {
					return false;
				}
				break;
			case 4:// 13～15歳
				if (pAge.intValue() >= 13 && pAge.intValue() <= 15) {
				} else {
					return false;
				}
				break;
			case 5:// 16～18歳
				if (pAge.intValue() >= 16 && pAge.intValue() <= 18) {
				} else {
					return false;
				}
				break;
			case 6:// 19～60歳
				if (pAge.intValue() >= 19 && pAge.intValue() <= 60) {
				} else {
					return false;
				}
				break;
			case 7:// 61歳以上
				if (pAge.intValue() < 61) {
					return false;
				}
				break;

			default:
				return false;
			}
		}

		if (sex != null && sex.intValue() > 0) {
			// 性別が指定されているのにかかわらず性別が空の場合は合致なし
			if (pSex == null) {
				return false;
			}
			switch (sex.intValue()) {
			case 1:// male
				if (pSex.intValue() != 1) {
					return false;
				}
				break;
			case 2:// female
				if (pSex.intValue() != 2) {
					return false;
				}
				break;
			default:
				return false;
			}
		}

		if (gan != null && gan.intValue() > 0) {
			if (pGan == null) {
				return false;
			}
			switch (gan.intValue()) {
			case 1:
				if (pGan.intValue() != 1) {
					return false;
				}
				break;
			case 2:
				// 0 は 2 と同じ扱い
				if (pGan.intValue() == 0 || pGan.intValue() == 2) {
				} else {
					return false;
				}
				break;
			default:
				return false;
			}
		}		
		
		// 処方が指定されていたら必ず処方番号で判定
		if (sCode != null && sCode.length() > 0) {
			// 処方コードに合致させるには空の場合は不合致
			if (psCode == null || psCode.length() == 0) {
				return false;
			}

			if (!psCode.equals(sCode)) {
				return false;
			}
		}

		// Reached only when every stored condition is unrestricted or satisfied.
		return true;
	}
	
	/**
	 * サヨウ設定リストから判定します。 
	 * 
	 * @param yak2List
	 * @param pat
	 * @param huku
	 * @return
	 */
	public static Yakuzai2 isHitYakuzai2(List<Yakuzai2> yak2List, Patient pat, Hukuyaku huku) {
		// huku must be non-null here, unlike isHit.
		return isHitYakuzai2(yak2List,  pat,  (huku.getSinryoukaCd()));
	}	
	
	/**
	 * サヨウ設定リストから、最も点数の高い（条件がよく合致する）設定を選びます。 
	 * 
	 * @param yak2List
	 * @param pat
	 * @param shinryouCD
	 * @return 合致する設定が無ければnull
	 */
	public static Yakuzai2 isHitYakuzai2(List<Yakuzai2> yak2List, Patient pat, String shinryouCD) {
		
		// Scores each matching row: a shinryou code match gives 1000, sex 100, age 10 and gan 1.
		// The highest-scoring row is returned. pat and yak2List must be non-null.
		Yakuzai2 maxYaku2 = new Yakuzai2(new Yakuzai2PK());
		Yakuzai2 nowYaku2 = new Yakuzai2(new Yakuzai2PK());
		int maxPoint = 0;
		int nowPoint = 0;
		
		// 患者の情報
		Integer pAge = pat.getAge();
		Integer pSex = pat.getSex();
		Integer pGan = pat.getGan();
		String psCode = shinryouCD == null ? "" : shinryouCD;
		
		InitSettingBean ini = new InitSettingBean();
		try {
			ini = InitSettingDAO.select();
		} catch (SQLException ex) {
			Logger.getLogger(DlgUtil.class.getName()).log(Level.SEVERE, null, ex);
		}
		
		for (int i = 0; i < yak2List.size(); i++) {
			Yakuzai2 yak2 = yak2List.get(i);

			// 新規作成フラグの判定
			if (!ini.isIsJoukenCdsyuuroku()) {
				if (yak2.getIssyoki() != null) {
					if (yak2.getIssyoki().intValue() == 1) {
						continue;
					}
				}
			}			
			
			Integer age = yak2.getYakuzai2PK().getAge();
			Integer sex = yak2.getYakuzai2PK().getSex();
			Integer gan = yak2.getYakuzai2PK().getGan();
			String sCode = yak2.getYakuzai2PK().getShinryoucode();
			
			boolean isHit = false;
			nowPoint = 0;
			nowYaku2 = yak2;
			
			// 処方が指定されていたら必ず処方番号で判定
			if (sCode != null && sCode.length() > 0) {
				// 処方コードに合致させるには空の場合は不合致
				if (psCode == null || psCode.length() == 0) {
					continue;
				}

				// 一致していたら最優先
				if (psCode.equals(sCode)) {
					// A row naming a code that differs from the patient's is skipped before isHit
					// runs.
					nowPoint += 1000;
				} else {
					continue;
				}
			}
			
			// isHit rechecks every condition and rejects mismatches; the points below only reward
			// the conditions that were stated. Example: a code match plus a female-only row for a
			// female patient gives 1100.
			if(isHit(yak2,pat,shinryouCD)){
				// 処方コード合致 1000点、性別合致 100点、年齢合致 10点、癌合致 1点
				if (sex != null && sex.intValue() > 0) {
					if (pSex != null) {
						switch (sex.intValue()) {
						case 1:// male
							if (pSex.intValue() == 1) {
								nowPoint += 100;
							}
							break;
						case 2:// female
							if (pSex.intValue() == 2) {
								nowPoint += 100;
							}
							break;
						default:
							break;
						}
					}
				}
				
				// 年齢が絞り込まれていて、かつ患者情報が空でないかのチェック
				if (age != null && age.intValue() > 1) {
					if (pAge != null) {
						switch (age.intValue()) {
						case 2:// 0歳
							if (pAge.intValue() == 0) {
								nowPoint += 10;
							}
							break;
						case 3:// 1～12歳
							if (pAge.intValue() >= 1 && pAge.intValue() <= 12) {
								nowPoint += 10;
							}
							break;
						case 4:// 13～15歳
							if (pAge.intValue() >= 13 && pAge.intValue() <= 15) {
								nowPoint += 10;
							}
							break;
						case 5:// 16～18歳
							if (pAge.intValue() >= 16 && pAge.intValue() <= 18) {
								nowPoint += 10;
							}
							break;
						case 6:// 19～60歳
							if (pAge.intValue() >= 19 && pAge.intValue() <= 60) {
								nowPoint += 10;
							}
							break;
						case 7:// 61歳以上
							if (pAge.intValue() >= 61) {
								nowPoint += 10;
							}
							break;

						default:
							break;
						}
					}
				}

				// Gan scoring counts only exact matches, so a patient gan of 0 passes a code 2 row
				// in isHit but earns no point.
				if (gan != null && pGan != null) {
					switch (gan.intValue()) {
					case 1:
						if (pGan.intValue() == 1) {
							nowPoint++;
						}
						break;
					case 2:
						if (pGan.intValue() == 2) {
							nowPoint++;
						}
						break;
					default:
						break;
					}
				}
				
				// While maxPoint is 0 any hit replaces the best row. After that, only a strictly
				// higher score does, so among rows with an equal positive score the first one in
				// the list wins.
				if (maxPoint == 0 || maxPoint < nowPoint) {
					maxPoint = nowPoint;
					maxYaku2 = nowYaku2;
				}
			}
		}
		// A hit row with no stated conditions scores 0, so in that case the method returns null
		// rather than that row.
		if (maxPoint == 0) {
			return null;
		}

		return maxYaku2;
	}
	
	/**
	 * 薬価キードとサヨウ関連のみで薬品情報を取得します。
	 * 
	 * @param yakkaCD
	 * @return
	 */
	public static Yakuzai2 getYakYak2(String yakkaCD, Patient pat, Hukuyaku huku) {

		Yakuzai2JpaController yak2Con = new Yakuzai2JpaController();
		return getYakYak2(yak2Con, yakkaCD, pat, huku.getSinryoukaCd());
	}
	
	/**
	 * 薬価キードとサヨウ関連のみで薬品情報を取得します。
	 * 
	 * @param yakkaCD
	 * @return
	 */
	public static Yakuzai2 getYakYak2(String yakkaCD, Patient pat, HanyouShohou huku) {

		Yakuzai2JpaController yak2Con = new Yakuzai2JpaController();
		return getYakYak2(yak2Con, yakkaCD, pat, huku.getShinryoukaCd());
	}	
	
	/**
	 * 薬価キードとサヨウ関連のみで薬品情報を取得します。
	 * 
	 * @param yak2Con
	 * @param yakkaCD
	 * @param pat
	 * @param shinryouCD
	 * @return
	 */
	public static Yakuzai2 getYakYak2(Yakuzai2JpaController yak2Con, String yakkaCD,
		Patient pat, String shinryouCD) {

		long st = System.currentTimeMillis();
		
		try {
			// Returns null for a null code or a shut-down database. Exceptions from the lookup
			// reach the caller unchanged.
			if (yakkaCD == null || HukuyakuDBUtil.isShutDownedDB()) {
				return null;
			}
			
			
			// Every Yakuzai2 row for the code is fetched, and the choice among them is made in
			// memory.
			List<Yakuzai2> yak2List = yak2Con.findYakuzai2ByYakkaCD(yakkaCD);
			return isHitYakuzai2(yak2List, pat, shinryouCD);
		
		} catch (Throwable e) {
			throw e;
		}
	}	
	
	/**
	 * サヨウ,1,2,3,4,5のいずれかでNULLの場合は空文字で返します。（後方互換上）
	 * @param sUser
	 * @param yjha
	 * @param yak2
	 * @param sayouFlg
	 * @return
	 */
	private static String getSayouText(SeihinUser sUser, YjhaBean yjha, Yakuzai2 yak2 ,int sayouFlg, boolean isIkaHyouji) {
		// First builds the text for sayouFlg. For flags 4 and 5 a Yakuzai2 row takes precedence
		// over YJHA. Any unknown flag starts from "".
		String text = "";
		boolean isYAKUZAI2 = (yak2 != null ? true : false);
		boolean exitYJHA = (yjha != null ? true : false);
		if (sayouFlg == 1) {
			// 標準
			if (isYAKUZAI2) {
				text = yak2.getSayoustandard();
			} else {
				text = sUser.getSayouhyoujun();
			}
		} else if (sayouFlg == 2) {
			// A優先
			if (exitYJHA) {
				text = yjha.getSayouA();
			}
		} else if (sayouFlg == 3) {
			// B優先
			if (exitYJHA) {
				text = yjha.getSayouB();
			}
		} else if (sayouFlg == 4) {
			// 共通1
			if (isYAKUZAI2) {
				text = yak2.getSayouc1();
			} else if (exitYJHA) {
				text = yjha.getSayouC1();
			}
		} else if (sayouFlg == 5) {
			// 共通2
			if (isYAKUZAI2) {
				text = yak2.getSayouc2();
			} else if (exitYJHA) {
				text = yjha.getSayouC2();
			}
		}
		if (text == null) {
			text = "";
		}

		// The "◆" cut is applied before the emptiness check, so text that is empty after cutting
		// also triggers the fallback chain.
		text = getSayouIka(text, isIkaHyouji);

		// 選択した設定で値を見つけられなければ、他の設定から順に探す
		if (text != null && text.length() > 0) {
			return text;
		} else {
			boolean isEmpty = true;
			boolean isA = false;

			// 初期設定値
			InitSettingBean ini = new InitSettingBean();
			// If the settings cannot be read, ini stays a new InitSettingBean and B is tried
			// before A.
			try {
				ini = InitSettingDAO.select();
				if (ini.getInfoSayou() == 1) {
					isA = true;
				}
			} catch (SQLException ex) {
				Logger.getLogger(DlgUtil.class.getName()).log(Level.SEVERE,
					null, ex);
			}

			if (exitYJHA) {
				// A優先
				text = (isA ? yjha.getSayouA() : yjha.getSayouB());
				text = getSayouIka(text, isIkaHyouji);
				isEmpty = isNullOrEmpty(text);
			}

			if (isEmpty && exitYJHA) {
				// B優先
				text = (isA ? yjha.getSayouB() : yjha.getSayouA());
				text = getSayouIka(text, isIkaHyouji);
				isEmpty = isNullOrEmpty(text);
			}

			if (isEmpty) {
				// 標準
				if (isYAKUZAI2) {
					text = yak2.getSayoustandard();
				} else {
					text = sUser.getSayouhyoujun();
				}
				text = getSayouIka(text, isIkaHyouji);
				isEmpty = isNullOrEmpty(text);
			}

			if (isEmpty) {
				// 共通1
				if (isYAKUZAI2) {
					text = yak2.getSayouc1();
				} else if (exitYJHA) {
					text = yjha.getSayouC1();
				}
				text = getSayouIka(text, isIkaHyouji);
				isEmpty = isNullOrEmpty(text);
			}
			if (isEmpty) {
				// 共通2
				if (isYAKUZAI2) {
					text = yak2.getSayouc2();
				} else if (exitYJHA) {
					text = yjha.getSayouC2();
				}
				text = getSayouIka(text, isIkaHyouji);
				isEmpty = isNullOrEmpty(text);
			}
			// After the whole chain the result is never null, though it may still be "".
			if (text == null) {
				text = "";
			}
			return text;
		}
	}
	
	/**
	 * When isIkaHyouji is false, the text from the first "◆" on is dropped. Example: "abc◆def"
	 * becomes "abc". Null input stays null.
	 */
	public static String getSayouIka(String str, boolean isIkaHyouji) {
		if (str != null) {
			if (!isIkaHyouji) {
				if (str.indexOf("◆") > -1) {
					str = str.substring(0, str.indexOf("◆"));
				}
			}
		}
		return str;
	}
	
	/**
	 * Same as getSayouIka but cuts at the first "★"; for example "x★y" becomes "x" when
	 * isIkaHyouji is false.
	 */
	public static String getTyuuiIka(String str, boolean isIkaHyouji) {
		if (str != null) {
			if (!isIkaHyouji) {
				if (str.indexOf("★") > -1) {
					str = str.substring(0, str.indexOf("★"));
				}
			}
		}

		return str;
	}	
	
	
	/**
	 * 写真表示順取得
	 */
	public static Integer getPichyoujun(String yakkaCode, Patient pen,Hukuyaku huku) {

		// 1 is returned only for a null code. Otherwise the SeihinUser value, which may be null,
		// is replaced by a chosen Yakuzai2 row's picstandard even when that is null.
		Integer pichyoujun = new Integer("1");
		if (yakkaCode != null) {
			SeihinUserJpaController sCon = new SeihinUserJpaController();
			SeihinUser sUser = sCon.findSeihinUser(yakkaCode);

			if (sUser == null) {
				sUser = new SeihinUser();
			}

			pichyoujun = sUser.getPichyoujun();

			Yakuzai2 yak2 = null;
			// When the database is shut down, only the SeihinUser value is used.
			if (!HukuyakuDBUtil.isShutDownedDB()) {
				if (huku != null) {
					yak2 = getYakYak2(yakkaCode, pen, huku);
				}

				if (yak2 != null) {
					pichyoujun = yak2.getPicstandard();
				}
			}
		}

		return pichyoujun;
	}
	
	/**
	 * 指定した製品のサヨウ・注意・写真番号をサブに設定します。
	 * 
	 * @return
	 */
	public static HukuyakuSub setSayouCyuuiPic3toSub(boolean isPic1,
			InitSettingBean is, SeihinBean seihin, SeihinUser sUser,
			Patient pat, Hukuyaku huku, HukuyakuSub sub, Yakuzai2JpaController yak2Con) {
		// The caller supplies sUser and the settings, so only the Yakuzai2 lookup hits the
		// database per call. huku must be non-null for a non-null seihin.
		if (seihin != null) {
			String yakkacd = seihin.getYakkaCd();
			Yakuzai2 yak2 = DlgUtil.getYakYak2(yak2Con,yakkacd, pat, huku
					.getSinryoukaCd());

			int pic3 = 0;
			// 薬剤と合致するSeihinUserがある場合
			sub.setSayou(DlgUtil.getSayou(sUser, is, yak2));
			sub.setTyuui(DlgUtil.getCyuui(sUser, is, yak2));
			int picStandard = 0;
			// Same priority as getPic3: Yakuzai2 picstandard, then SeihinUser pichyoujun, then 1
			// or 2 from isPic1 when the value is 0.
			if (yak2 != null && yak2.getPicstandard() != null) {
				picStandard = yak2.getPicstandard();
			} else if (sUser != null && sUser.getPichyoujun() != null) {
				picStandard = sUser.getPichyoujun();
			}

			if (picStandard == 0) {
				picStandard = isPic1 ? 1 : 2;
			}
			sub.setPictno(picStandard);
		} else {
			// Without a product the sub still gets "" texts and the default picture order.
			sub.setSayou("");
			sub.setTyuui("");
			int pic3 = 0;
			pic3 = isPic1 ? 1 : 2;
			sub.setPictno(pic3);
		}

		return sub;
	}
	
	/**
	 * 指定した製品のサヨウ・注意を注射処方のサブに設定します。
	 * 
	 * @return
	 */
	public static CyuushayakuShohouCyuushashohouSub setSayouCyuuiPic3toSub(
			boolean isPic1, InitSettingBean is, SeihinBean seihin,
			SeihinUser sUser, Patient pat, CyuushayakuShohou cyuusha,
			CyuushayakuShohouCyuushashohouSub sub, Yakuzai2JpaController yak2Con) {

		if (seihin != null) {
			String yakkacd = seihin.getYakkaCd();
			// Unlike the HukuyakuSub overload, this sets no picture number; only the sayou and
			// chuuizikou texts are written.
			Yakuzai2 yak2 = DlgUtil.getYakYak2(yak2Con,yakkacd, pat, cyuusha.getShinryoukaCd());

			int pic3 = 0;
			// 薬剤と合致するSeihinUserがある場合
			sub.setSayou(DlgUtil.getSayou(sUser, is, yak2));
			sub.setChuuizikou(DlgUtil.getCyuui(sUser, is, yak2));

		} else {
			sub.setSayou("");
			sub.setChuuizikou("");
		}

		return sub;
	}
	
	
	/**
	 * サヨウ・注意・写真番号を設定した服用サブを作成します。
	 * 
	 * @param yakkaCD
	 *            薬価キード
	 * @param pat
	 * @param huku
	 * @return
	 */
	public static HukuyakuSub getSayouCyuuiPic3AsHukuyakuSubBean(
			String yakkaCD, Patient pat, Hukuyaku huku) {

		// Starts with an empty HukuyakuSub; the fields are only set when the code is non-null and
		// the settings can be read.
		HukuyakuSub bean = new HukuyakuSub(new HukuyakuSubPK());

		String sayou = "";
		String cyuui = "";
		Integer pic3 = null;

		if (yakkaCD != null) {

			SeihinUserJpaController sCon = new SeihinUserJpaController();
			SeihinUser sUser = sCon.findSeihinUser(yakkaCD);

			InitSettingBean init;

			// An SQLException leaves the bean without sayou, tyuui or pictno.
			try {
				init = InitSettingDAO.select();
				Yakuzai2 yak2 = null;
				if (huku != null) {
					yak2 = getYakYak2(yakkaCD, pat, huku);
				}
				sayou = getSayou( sUser, init, yak2);
				cyuui = getCyuui( sUser, init, yak2);

				boolean isPic1 = true;

				isPic1 = init.getZaikeipicture() == 1;

				// getPic3 looks up SeihinUser and Yakuzai2 again, separately from the lookups used
				// for the texts above.
				pic3 = getPic3(yakkaCD, pat, huku, isPic1);

				bean.setSayou(sayou);
				bean.setTyuui(cyuui);
				bean.setPictno(pic3);

			} catch (SQLException ex) {
				Logger.getLogger(DlgUtil.class.getName()).log(Level.SEVERE,
					null, ex);
			}

		}
		return bean;
	}
	
	/**
	 * サヨウ・注意・写真番号を設定した汎用処方サブを作成します。
	 * 
	 * @param yakkaCD
	 *            薬価キード
	 * @return
	 */
	public static HanyouShohouHanyouSub getSayouCyuuiPic3AsHukuyakuSubBean(
		String yakkaCD) {

		HanyouShohouHanyouSub bean = new HanyouShohouHanyouSub(new HanyouShohouHanyouSubPK());

		String sayou = "";
		String cyuui = "";
		Integer pic3 = null;
		// The Patient and HanyouShohou are new and empty, so only Yakuzai2 rows whose conditions
		// those empty objects satisfy can be chosen.
		Patient pat = new Patient();
		HanyouShohou huku = new HanyouShohou();
		if (yakkaCD != null) {

			SeihinUserJpaController sCon = new SeihinUserJpaController();
			SeihinUser sUser = sCon.findSeihinUser(yakkaCD);

			InitSettingBean init;

			try {
				init = InitSettingDAO.select();
				Yakuzai2 yak2 = null;
				if (huku != null) {
					yak2 = getYakYak2(yakkaCD, pat, huku);
				}
				sayou = getSayou( sUser, init, yak2);
				cyuui = getCyuui( sUser, init, yak2);

				boolean isPic1 = true;

				isPic1 = init.getZaikeipicture() == 1;

				pic3 = getPic3(yakkaCD, pat, huku, isPic1);

				bean.setSayou(sayou);
				// Unlike the HukuyakuSub version, the tyuui text goes to setChuui and the number
				// to setPictNo.
				bean.setChuui(cyuui);
				bean.setPictNo(pic3);

			} catch (SQLException ex) {
				Logger.getLogger(DlgUtil.class.getName()).log(Level.SEVERE,
					null, ex);
			}

		}
		return bean;
	}	
	
	/**
	 * nullまたは空文字ならtrue
	 * 
	 * @param str
	 * @return
	 */
	private static boolean isNullOrEmpty(String str) {
		// A string of length 0 counts the same as null.
		if (str == null || str.length() <= 0) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * Creates 500 Yakuzai2JpaController instances twice and prints the seconds each round takes.
	 */
	public static void main(String[] args){

		long s = System.currentTimeMillis();
		for(int i = 0; i < 500;i++){
			new Yakuzai2JpaController();
		}
		System.out.println((System.currentTimeMillis() - (double)s)/1000);
		s = System.currentTimeMillis();
		for(int i = 0; i < 500;i++){
			new Yakuzai2JpaController();
		}
		System.out.println((System.currentTimeMillis() - (double)s)/1000);		
	}

}
