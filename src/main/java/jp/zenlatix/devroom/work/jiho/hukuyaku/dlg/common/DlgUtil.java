/*
 * Static helpers that work out what a drug entry shows: the sayou and chuui text pairs, picture
 * numbers, picture file paths and picture streams, sougo text and generic-drug messages. Most
 * lookups follow one path: the product's SeihinUser record gives the base values, getYakYak2 picks
 * the best-scoring Yakuzai2 row for the patient's age, sex, gan and shinryou code, and that row
 * overrides the base, with InitSetting and YJHA data filling gaps. The many overloads only adapt
 * Patient, Hukuyaku, HanyouShohou or CyuushayakuShohou inputs into that path. A separate group
 * scales Swing components by a global magnification factor. That factor and the saved window
 * bounds are loaded from and written back to magnificate.properties.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchYJHA;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.YjhaBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;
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

import org.jdesktop.application.FrameView;

/**
 * All members are static. The only shared mutable state is the two magnification flags, the two
 * hash-code lists used by changeMagnification, and the MagnificateProperties instance created when
 * the class initializes.
 */
public class DlgUtil
{
	/**
	 * 
	 * 医薬品コードに該当する処方箋に記載する用法(短)と用法(長）を記載する <br>
	 * 0:用法(短)<br>
	 * 1:用法(長）
	 * 
	 * @param pat
	 * @param cyu
	 * @param yakkaCD
	 * @return 配列
	 */
	public static String[] getSayou( Patient pat, CyuushayakuShohou cyu, String yakkaCD )
	{

		// Only the shinryouka code of cyu is carried into this Hukuyaku. A null code becomes an
		// empty string, which isHitYakuzai2 treats as no code, so any Yakuzai2 row bound to a code
		// is skipped. cyu must be non-null whenever pat is non-null.
		Hukuyaku huku = new Hukuyaku();
		if ( pat != null )
		{

			if ( cyu.getShinryoukaCd() != null )
			{
				huku.setSinryoukaCd( cyu.getShinryoukaCd() );
			} else
			{
				huku.setSinryoukaCd( "" );
			}
			if ( yakkaCD != null )
			{
				return getSayou( yakkaCD, pat, huku );
			} else
			{
				return new String[] { "", "" };
			}
		} else
		{
			// Without a patient a null Hukuyaku is passed, and the three-argument getSayou then
			// skips Yakuzai2 matching and uses only the SeihinUser record.
			if ( yakkaCD != null )
			{
				return getSayou( yakkaCD, null, null );
			} else
			{
				return new String[] { "", "" };
			}
		}

	}

	/**
	 * 
	 * 医薬品コードに該当する注意事項を記載する <br>
	 * 0:注意事項<br>
	 * 1:注意事項（長)
	 * 
	 * @param pat
	 * @param cyu
	 * @param yakkaCD
	 * @return 配列
	 */
	public static String[] getChuui( Patient pat, CyuushayakuShohou cyu, String yakkaCD )
	{
		// Same routing as the getSayou above, ending in the chuui pair instead of the sayou pair.
		Hukuyaku huku = new Hukuyaku();
		if ( pat != null )
		{
			if ( cyu.getShinryoukaCd() != null )
			{
				huku.setSinryoukaCd( cyu.getShinryoukaCd() );
			} else
			{
				huku.setSinryoukaCd( "" );
			}
			if ( yakkaCD != null )
			{
				return getChuui( yakkaCD, pat, huku );
			} else
			{
				return new String[] { "", "" };
			}
		} else
		{
			if ( yakkaCD != null )
			{
				return getChuui( yakkaCD, null, null );
			} else
			{
				return new String[] { "", "" };
			}
		}
	}

	/**
	 * 
	 * 医薬品コードに該当する図表（標準)の番号を取得する
	 * 
	 * @param pat
	 * @param cyu
	 * @param yakkaCD
	 * @return 図表の番号
	 */
	public static Integer getPic3( Patient pat, CyuushayakuShohou cyu, String yakkaCD )
	{

		// A null code returns 0 here. The four-argument getPic3 instead falls back to 1 or 2.
		Hukuyaku huku = new Hukuyaku();
		if ( pat != null )
		{

			if ( cyu.getShinryoukaCd() != null )
			{
				huku.setSinryoukaCd( cyu.getShinryoukaCd() );
			} else
			{
				huku.setSinryoukaCd( "" );
			}
			if ( yakkaCD != null )
			{
				return getPic3( yakkaCD, pat, huku );
			} else
			{
				return 0;
			}
		} else
		{
			if ( yakkaCD != null )
			{
				return getPic3( yakkaCD, null, null );
			} else
			{
				return 0;
			}
		}
	}

	/**
	 * Copies age, gan and sex into a fresh Patient and replaces each null with 0. A missing age
	 * therefore matches the Yakuzai2 age bands that accept 0 (codes 2 and 11 in isHit). A null han
	 * yields null, which the overloads below treat as having no patient.
	 */
	public static Patient createHnayouPatient( HanyouShohou han )
	{
		Patient pat = new Patient();
		//情報をセット
		if ( han != null )
		{
			if ( han.getAge() != null )
			{
				pat.setAge( han.getAge() );
			} else
			{
				pat.setAge( 0 );
			}
			if ( han.getIsGan() != null )
			{
				pat.setGan( han.getIsGan() );
			} else
			{
				pat.setGan( 0 );
			}
			if ( han.getIsSex() != null )
			{
				pat.setSex( han.getIsSex() );
			} else
			{
				pat.setSex( 0 );
			}
			return pat;
		}
		return null;
	}

	/**
	 * 医薬品コードに該当する処方箋に記載する用法(短)と用法(長）を記載する <br>
	 * 0:用法(短)<br>
	 * 1:用法(長）
	 * 
	 * @param yakkaCD
	 * @return 配列
	 */
	public static String[] getSayou( String yakkaCD )
	{
		if ( yakkaCD != null )
		{
			// A null Hukuyaku means no Yakuzai2 row is consulted.
			return getSayou( yakkaCD, null, null );
		} else
		{
			return new String[] { "", "" };
		}
	}

	/**
	 * 
	 * 医薬品コードに該当する処方箋に記載する用法(短)と用法(長）を記載する <br>
	 * 0:用法(短)<br>
	 * 1:用法(長）
	 * 
	 * @param han
	 * @param yakkaCD
	 * @return 配列
	 */
	public static String[] getSayou( String yakkaCD, HanyouShohou han )
	{
		// pat is null exactly when han is null, so han.getShinryoukaCd() below is only reached
		// with a non-null han.
		Patient pat = createHnayouPatient( han );

		Hukuyaku huku = new Hukuyaku();
		if ( pat != null )
		{
			if ( han.getShinryoukaCd() != null )
			{
				huku.setSinryoukaCd( han.getShinryoukaCd() );
			} else
			{
				huku.setSinryoukaCd( "" );
			}
			if ( yakkaCD != null )
			{
				return getSayou( yakkaCD, pat, huku );
			} else
			{
				return new String[] { "", "" };
			}
		} else
		{
			if ( yakkaCD != null )
			{
				return getSayou( yakkaCD, null, null );
			} else
			{
				return new String[] { "", "" };
			}
		}
	}

	/**
	 * 医薬品コードに該当する注意事項を記載する <br>
	 * 0:注意事項<br>
	 * 1:注意事項（長)
	 * 
	 * @param yakkaCD
	 * @return 配列
	 */
	public static String[] getChuui( String yakkaCD )
	{
		if ( yakkaCD != null )
		{
			return getChuui( yakkaCD, null, null );
		} else
		{
			return new String[] { "", "" };
		}
	}

	/**
	 * 
	 * 医薬品コードに該当する注意事項を記載する <br>
	 * 0:注意事項<br>
	 * 1:注意事項（長)
	 * 
	 * @param han
	 * @param yakkaCD
	 * @return 配列
	 */
	public static String[] getChuui( String yakkaCD, HanyouShohou han )
	{
		// Same shape as getSayou(String, HanyouShohou), producing the chuui pair.
		Patient pat = createHnayouPatient( han );
		Hukuyaku huku = new Hukuyaku();
		if ( pat != null )
		{
			if ( han.getShinryoukaCd() != null )
			{
				huku.setSinryoukaCd( han.getShinryoukaCd() );
			} else
			{
				huku.setSinryoukaCd( "" );
			}
			if ( yakkaCD != null )
			{
				return getChuui( yakkaCD, pat, huku );
			} else
			{
				return new String[] { "", "" };
			}
		} else
		{
			if ( yakkaCD != null )
			{
				return getChuui( yakkaCD, null, null );
			} else
			{
				return new String[] { "", "" };
			}
		}
	}

	/**
	 * 医薬品コードに該当する図表（標準)の番号を取得する
	 * 
	 * @param yakkaCD
	 * @return
	 */
	public static Integer getPic3( String yakkaCD )
	{
		if ( yakkaCD != null )
		{
			return getPic3( yakkaCD, null, null );
		} else
		{
			return 0;
		}
	}

	/**
	 * 
	 * 医薬品コードに該当する図表（標準)の番号を取得する
	 * 
	 * @param han
	 * @param yakkaCD
	 * @return
	 */
	public static Integer getPic3( String yakkaCD, HanyouShohou han )
	{

		// Same shape as getSayou(String, HanyouShohou). A null code gives 0.
		Patient pat = createHnayouPatient( han );
		Hukuyaku huku = new Hukuyaku();
		if ( pat != null )
		{
			if ( han.getShinryoukaCd() != null )
			{
				huku.setSinryoukaCd( han.getShinryoukaCd() );
			} else
			{
				huku.setSinryoukaCd( "" );
			}
			if ( yakkaCD != null )
			{
				return getPic3( yakkaCD, pat, huku );
			} else
			{
				return 0;
			}
		} else
		{
			if ( yakkaCD != null )
			{
				return getPic3( yakkaCD, null, null );
			} else
			{
				return 0;
			}
		}
	}

	/**
	 * 
	 * 指定した医薬品コードに対応する用法(短)、用法(長)の文字列のString[]を発行する。
	 * 
	 * @param bean
	 * @param pat
	 * @param huku
	 * @return 配列
	 */
	public static String[] getSayou( SeihinBean bean, Patient pat, Hukuyaku huku )
	{
		// Only the bean's yakka code is used. Everything else comes from fresh lookups by that
		// code.
		if ( bean != null )
		{
			return getSayou( bean.getYakkaCd(), pat, huku );
		} else
		{
			return new String[] { "", "" };
		}
	}

	/**
	 * 指定した医薬品コードに対応する用法(短)、用法(長)の文字列のString[]を発行する。
	 * 
	 * @param yakkaCD
	 * @param pat
	 * @param huku
	 * @return 配列
	 */
	public static String[] getSayou( String yakkaCD, Patient pat, Hukuyaku huku )
	{
		if ( yakkaCD != null )
		{

			// sUser may be null here. getSayou(SeihinUser, ...) substitutes an empty record.
			SeihinUser sUser = new SeihinUserJpaController().findSeihinUser( yakkaCD );
			try
			{
				// An SQLException while loading InitSetting is logged, and the caller gets two
				// empty strings instead of an exception.
				InitSettingBean init = InitSettingDAO.select();
				Yakuzai2 yak2 = null;
				if ( huku != null )
				{
					// When huku is non-null, pat must be non-null, because isHitYakuzai2 reads its
					// age, sex and gan directly.
					yak2 = getYakYak2( yakkaCD, pat, huku );
				} else
				{
					yak2 = null;
				}
				return getSayou( sUser, init, yak2 );
			} catch ( SQLException ex )
			{
				Logger.getLogger( DlgUtil.class.getName() ).log( Level.SEVERE, null, ex );
			}
		}
		return new String[] { "", "" };
	}

	/**
	 * 指定したSeihinUserとInitSettingBeanとYakuzai2の情報から用法(短)、用法(長)の文字列のString[]を発行する。
	 * 
	 * @param sUser
	 * @param init
	 * @param yak2
	 * @return
	 */
	public static String[] getSayou( SeihinUser sUser, InitSettingBean init, Yakuzai2 yak2 )
	{
		//用法を取得
		//0 短
		//1 長
		String[] texts = { "", "" };

		boolean isYAKUZAI2 = ( yak2 != null );

		// sayouFlg chooses the text source in getSayouText: 1 is the product's own standard text,
		// 2 is YJHA A, 3 is YJHA B, 4 and 5 are the c1 and c2 texts. A matched Yakuzai2 replaces
		// the SeihinUser number even when its own number is null.
		int sayouFlg = 0;

		if ( sUser == null )
		{
			sUser = new SeihinUser();
		}
		Integer sayouNo = sUser.getSayouno();
		if ( isYAKUZAI2 )
		{
			sayouNo = yak2.getSayouno();
		}
		if ( sayouNo != null )
		{
			sayouFlg = sayouNo;
		}
		// 0 or no number falls back to the InitSetting choice. For example, sayouno null with
		// infoSayou 1 gives flag 2 (YJHA A), and any other infoSayou gives flag 3 (YJHA B).
		if ( sayouFlg == 0 )
		{
			if ( init.getInfoSayou() == 1 )
			{
				sayouFlg = 2;
			} else
			{
				sayouFlg = 3;
			}
		}
		//0:常に表示
		//1:条件に適合しない時に表示
		//2:表示しない
		boolean isSayouIka = true;
		// For a Yakuzai2 row, a setting of 0 or null follows init.isIsJoukenTekiougai, 2 forces
		// the cut, and any other value keeps the full text.
		if ( isYAKUZAI2 )
		{
			if ( yak2.getSayou() != null )
			{

				if ( yak2.getSayou() == 0 )
				{
					isSayouIka = init.isIsJoukenTekiougai();
				} else if ( yak2.getSayou() == 2 )
				{
					isSayouIka = false;
				}
			} else
			{
				isSayouIka = init.isIsJoukenTekiougai();
			}

		} else
		{
			// For a SeihinUser, only null defers to InitSetting; 0 keeps the full text, unlike the
			// Yakuzai2 branch above.
			if ( sUser != null )
			{
				if ( sUser.getSayou() != null )
				{

					if ( sUser.getSayou() == 2 )
					{
						isSayouIka = false;
					}
				} else
				{
					isSayouIka = init.isIsJoukenTekiougai();
				}
			} else
			{
				isSayouIka = init.isIsJoukenTekiougai();
			}
		}

		// Both texts share one YJHA lookup, one flag and one cut rule, so the long text can fall
		// back to exactly what the short text would be.
		YjhaBean yjha = SearchYJHA.searchYJHA( sUser.getYakkaCd() );
		texts[ 0 ] = getSayouText( sUser, yjha, yak2, sayouFlg, isSayouIka );
		texts[ 1 ] = getSayouLongText( sUser, yjha, yak2, sayouFlg, isSayouIka );

		return texts;
	}

	/**
	 * 指定した医薬品コードに対応する注意事項と注意事項(長)をを発行する。
	 * 
	 * @param bean
	 * @param pat
	 * @param huku
	 * @return
	 */
	public static String[] getChuui( SeihinBean bean, Patient pat, Hukuyaku huku )
	{
		if ( bean != null )
		{
			return getChuui( bean.getYakkaCd(), pat, huku );
		} else
		{
			return new String[] { "", "" };
		}
	}

	/**
	 * 指定した医薬品コードに対応する注意事項と注意事項(長)をを発行する。
	 * 
	 * @param yakkaCD
	 * @param pat
	 * @param huku
	 * @return String[]
	 */
	public static String[] getChuui( String yakkaCD, Patient pat, Hukuyaku huku )
	{
		if ( yakkaCD != null )
		{
			try
			{
				// Unlike getSayou, the SeihinUser lookup sits inside the try, but only the
				// InitSetting select declares SQLException. Both failure paths end in two empty
				// strings.
				SeihinUser sUser = new SeihinUserJpaController().findSeihinUser( yakkaCD );
				Yakuzai2 yak2 = null;
				if ( huku != null )
				{
					yak2 = getYakYak2( yakkaCD, pat, huku );
				} else
				{
					yak2 = null;
				}
				InitSettingBean init = InitSettingDAO.select();
				return getCyuui( sUser, init, yak2 );

			} catch ( SQLException ex )
			{
				Logger.getLogger( DlgUtil.class.getName() ).log(Level.SEVERE, null, ex);
			}
		}
		return new String[] { "", "" };
	}

	/**
	 * 
	 * 指定したSeihinUserとInitSettingBeanとYakuzai2の情報から注意事項、注意事項(長)の文字列のString[]を発行する。
	 * 
	 * @param sUser
	 * @param init
	 * @param yak2
	 * @return 配列
	 */
	public static String[] getCyuui( SeihinUser sUser, InitSettingBean init, Yakuzai2 yak2 )
	{
		String[] strs = { "", "" };

		//注意事項処理
		if ( sUser == null )
		{
			sUser = new SeihinUser();
		}

		// tyuuiFlg 1 takes the standard chuui text of the Yakuzai2 row or the SeihinUser, and 2
		// takes YJHA chuui. Any other value yields an empty short text in getCyuuiText.
		int tyuuiFlg = 0;
		Integer tyuuiNo = sUser.getTyuuino();
		if ( yak2 != null )
		{
			tyuuiNo = yak2.getTyuuino();
		}
		if ( tyuuiNo != null )
		{
			tyuuiFlg = tyuuiNo;
		}
		// Unlike sayou, no InitSetting choice applies here: a missing or 0 number always means the
		// YJHA text.
		if ( tyuuiFlg == 0 )
		{
			tyuuiFlg = 2;
		}

		// true keeps text after the "★" marker. A Yakuzai2 setting of 0 or null defers to
		// init.isIsInfoTyuui and 2 forces the cut. For a SeihinUser only null defers and only 2
		// cuts.
		boolean isTyuuiIka = true;
		if ( yak2 != null )
		{
			if ( yak2.getTyuuijikou() != null )
			{
				if ( yak2.getTyuuijikou() == 0 )
				{
					isTyuuiIka = init.isIsInfoTyuui();
				} else if ( yak2.getTyuuijikou() == 2 )
				{
					isTyuuiIka = false;
				}
			} else
			{
				isTyuuiIka = init.isIsInfoTyuui();
			}
		} else
		{
			if ( sUser != null )
			{
				if ( sUser.getTyuui() != null )
				{
					if ( sUser.getTyuui() == 2 )
					{
						isTyuuiIka = false;
					}
				} else
				{
					isTyuuiIka = init.isIsInfoTyuui();
				}
			} else
			{
				isTyuuiIka = init.isIsInfoTyuui();
			}
		}

		YjhaBean yjha = SearchYJHA.searchYJHA( sUser.getYakkaCd() );

		strs[ 0 ] = getCyuuiText( sUser, yak2, yjha, tyuuiFlg, isTyuuiIka );
		strs[ 1 ] = getCyuuiLongText( sUser, yak2, yjha, tyuuiFlg, isTyuuiIka );
		return strs;
	}

	/**
	 * Returns "" when the flag is neither 1 nor 2, or when flag 2 has no YJHA entry. objToString
	 * turns the stored values into strings before the "★" cut.
	 */
	private static String getCyuuiText( SeihinUser sUser, Yakuzai2 yak2, YjhaBean yjha, int cyuuiFlag, boolean isIkaHyouji )
	{
		String str = "";
		if ( cyuuiFlag == 1 )
		{
			if ( yak2 != null )
			{
				str = getTyuuiIka( HukuyakuUtil.objToString( yak2.getTyuuistandard() ), isIkaHyouji );
			} else
			{
				str = getTyuuiIka( HukuyakuUtil.objToString( sUser.getTyuuihyoujun() ), isIkaHyouji );
			}
		} else if ( cyuuiFlag == 2 )
		{
			if ( yjha != null )
			{
				str = getTyuuiIka( HukuyakuUtil.objToString( yjha.getChuui() ), isIkaHyouji );
			}
		}
		return str;
	}

	/**
	 * The long text comes from the matched Yakuzai2 row when one exists, otherwise from
	 * SeihinUser, with no mixing. If it is null or empty, the short chuui text is returned in its
	 * place.
	 */
	private static String getCyuuiLongText( SeihinUser sUser, Yakuzai2 yak2, YjhaBean yjha, int cyuuiFlag, boolean isIkaHyouji )
	{
		String text = "";
		boolean isYAKUZAI2 = ( yak2 != null );
		if ( isYAKUZAI2 )
		{
			text = yak2.getTyuuiLong();
		} else
		{
			text = sUser.getTyuuiLong();
		}
		if ( text != null && text.length() != 0 )
		{
			text = getTyuuiIka( text, isIkaHyouji );
		} else
		{
			text = getCyuuiText( sUser, yak2, yjha, cyuuiFlag, isIkaHyouji );
		}
		return text;
	}

	/**
	 * 指定した医薬品コードに対応する図表（標準)の番号を発行する。
	 * 
	 * @param bean
	 * @param pat
	 * @param huku
	 * @return
	 */
	public static Integer getPic3( SeihinBean bean, Patient pat, Hukuyaku huku )
	{
		if ( bean != null )
		{
			// A null bean returns 0 without reading InitSetting.
			return getPic3( bean.getYakkaCd(), pat, huku );
		} else
		{
			return 0;
		}
	}

	/**
	 * 指定した医薬品コードに対応する図表（標準)の番号を発行する。
	 * 
	 * @param yakkaCD
	 * @param pat
	 * @param huku
	 * @return
	 */
	public static Integer getPic3( String yakkaCD, Patient pat, Hukuyaku huku )
	{
		// isPic1 stays true if InitSetting cannot be read. Otherwise it is true only when
		// zaikeipicture equals 1.
		boolean isPic1 = true;
		try
		{
			isPic1 = InitSettingDAO.select().getZaikeipicture() == 1;
		} catch ( SQLException ex )
		{
			Logger.getLogger( DlgUtil.class.getName() ).log( Level.SEVERE, null, ex );
		}
		return getPic3( yakkaCD, pat, huku, isPic1 );
	}

	/**
	 * 指定した医薬品コードに対応する図表（標準)の番号を発行する。
	 * 
	 * @param yakkaCD
	 * @param pat
	 * @param huku
	 * @param isPic1
	 * @return
	 */
	public static Integer getPic3( String yakkaCD, Patient pat, HanyouShohou huku, boolean isPic1 )
	{
		// Same as the Hukuyaku overload below except the shinryou code is read from a
		// HanyouShohou. A null code gives 1 when isPic1 is true and 2 otherwise.
		if ( yakkaCD != null )
		{
			SeihinUser sUser = new SeihinUserJpaController().findSeihinUser( yakkaCD );
			Yakuzai2 yak2 = null;

			if ( huku != null )
			{
				yak2 = getYakYak2( yakkaCD, pat, huku );
			}
			return getPic3( sUser, yak2, isPic1 );

		} else
		{
			return isPic1 ? 1 : 2;
		}
	}

	/**
	 * 指定した医薬品コードに対応する図表（標準)の番号を発行する。
	 * 
	 * @param yakkaCD
	 * @param pat
	 * @param huku
	 * @param isPic1
	 * @return
	 */
	public static Integer getPic3( String yakkaCD, Patient pat, Hukuyaku huku, boolean isPic1 )
	{
		// Each call performs its own SeihinUser lookup and, when huku is given, its own Yakuzai2
		// query.
		if ( yakkaCD != null )
		{
			SeihinUser sUser = new SeihinUserJpaController().findSeihinUser( yakkaCD );
			Yakuzai2 yak2 = null;

			if ( huku != null )
			{
				yak2 = getYakYak2( yakkaCD, pat, huku );
			}
			return getPic3( sUser, yak2, isPic1 );

		} else
		{
			return isPic1 ? 1 : 2;
		}
	}

	/**
	 * 図表（標準)の番号を発行する。
	 * 
	 * @param sUser
	 * @param yak2
	 * @param isPic1
	 * @return
	 */
	public static Integer getPic3( SeihinUser sUser, Yakuzai2 yak2, boolean isPic1 )
	{
		// A non-null Yakuzai2 picstandard overrides the SeihinUser pichyoujun. A null picstandard
		// keeps the SeihinUser value, unlike how sayouNo is handled. A result of 0 becomes 1 or 2,
		// for example pichyoujun null, no Yakuzai2 row and isPic1 false gives 2.
		int result = 0;

		if ( sUser == null )
		{
			sUser = new SeihinUser();
		}

		if ( sUser.getPichyoujun() != null )
		{
			result = sUser.getPichyoujun();
		}

		if ( yak2 != null )
		{
			if ( yak2.getPicstandard() != null )
			{
				result = yak2.getPicstandard();
			}
		}

		if ( result == 0 )
		{
			result = isPic1 ? 1 : 2;
		}

		return result;
	}

	/**
	 * A null bean returns null, while the String overload returns 0 when nothing is found.
	 */
	public static Integer getIllust( SeihinBean bean, Patient pat, Hukuyaku huku )
	{
		if ( bean != null )
		{
			return getIllust( bean.getYakkaCd(), pat, huku );
		} else
		{
			return null;
		}
	}

	/**
	 * The SeihinUser illustno is the base, and a matched Yakuzai2 row's illustno replaces it only
	 * when non-null. The BigInteger is narrowed with intValue. A missing number or an SQLException
	 * yields 0.
	 */
	public static Integer getIllust( String yakkaCD, Patient pat, Hukuyaku huku )
	{
		if ( yakkaCD != null )
		{
			SeihinUser sUser = new SeihinUserJpaController().findSeihinUser( yakkaCD );
			if ( sUser == null )
			{
				sUser = new SeihinUser();
			}
			if ( sUser != null )
			{
				try
				{
					InitSettingDAO.select();
					BigInteger sayouNo = sUser.getIllustno();
					Yakuzai2 yak2 = null;
					if ( huku != null )
					{
						yak2 = getYakYak2( yakkaCD, pat, huku );
					} else
					{
						yak2 = null;
					}
					if ( yak2 != null )
					{
						if ( yak2.getIllustno() != null )
						{
							sayouNo = yak2.getIllustno();
						}
					}
					if ( sayouNo != null )
					{
						return sayouNo.intValue();
					}
				} catch ( SQLException ex )
				{
					Logger.getLogger( DlgUtil.class.getName() ).log(Level.SEVERE, null, ex);
				}
			}

		}
		return 0;
	}

	public static Integer getPic3FromYakkaCD( CyuushaHanyouShohouCyuushaHanyouSub sub )
	{
		return getPic3FromYakkaCD( sub.getYakkaCd() );
	}

	public static Integer getPic3FromYakkaCD( HukuyakuSub sub )
	{
		return getPic3FromYakkaCD( sub.getYakkaCd() );
	}

	/**
	 * Returns the raw SeihinUser pichyoujun with no Yakuzai2 override and no default. It is null
	 * for a null or empty code, an unknown product, or a product without the value.
	 */
	public static Integer getPic3FromYakkaCD( String inYakkacd )
	{
		Integer pic3 = null;
		if ( inYakkacd != null && !inYakkacd.equals( "" ) )
		{
			SeihinUser sUser = new SeihinUserJpaController().findSeihinUser( inYakkacd );
			if ( sUser != null )
			{
				pic3 = sUser.getPichyoujun();
			}
		}
		return pic3;
	}

	public static String getPictureImagePath( CyuushaHanyouShohouCyuushaHanyouSub sub )
	{
		return getPictureImagePath( sub.getYakkaCd(), null );
	}

	public static String getPictureImagePath( HanyouShohouHanyouSub sub )
	{
		return getPictureImagePath( sub.getYakkaCd(), sub.getPictNo() );
	}

	/**
	 * The picture number starts from the sub's pictno when positive, otherwise InitSetting
	 * zaikeipicture, otherwise 1.
	 */
	public static String getPictureImagePath( HukuyakuSub sub )
	{
		Integer medPicNo = null;
		Integer pic3 = null;
		if ( sub.getPictno() != null && sub.getPictno() > 0 )
		{
			medPicNo = sub.getPictno();
		}

		if ( medPicNo == null )
		{
			try
			{
				medPicNo = InitSettingDAO.select().getZaikeipicture();
				if ( medPicNo == null )
				{
					medPicNo = 1;
				}
			} catch ( SQLException ex )
			{
				Logger.getLogger( DlgUtil.class.getName() ).log(Level.SEVERE, null, ex);
			}
		}

		// When the product record exists, its pichyoujun replaces the number chosen above, and its
		// pic3 supplies the slot numbers. Without the record, pic3 stays null and the path
		// defaults apply.
		if ( sub.getYakkaCd() != null && !sub.getYakkaCd().equals( "" ) )
		{
			SeihinUser sUser = new SeihinUserJpaController().findSeihinUser( sub.getYakkaCd() );
			if ( sUser != null )
			{
				medPicNo = sUser.getPichyoujun();
				if ( medPicNo == null )
				{
					try
					{
						medPicNo = InitSettingDAO.select().getZaikeipicture();
						if ( medPicNo == null )
						{
							medPicNo = 1;
						}
					} catch ( SQLException ex )
					{
						Logger.getLogger( DlgUtil.class.getName() ).log(Level.SEVERE, null, ex);
					}
				}
				BigInteger getpic3 = sUser.getPic3();
				if ( getpic3 != null )
				{
					pic3 = getpic3.intValue();
				}
			}
		}
		return getPictureImagePath( sub.getYakkaCd(), pic3, medPicNo );
	}

	/**
	 * pichyoujun stays 1 when InitSetting cannot be read.
	 */
	public static String getPictureImagePath( String code12, Integer pic3 )
	{
		InitSettingBean initbean = null;
		try
		{
			initbean = InitSettingDAO.select();
		} catch ( SQLException ex )
		{
			Logger.getLogger( DlgUtil.class.getName() ).log(Level.SEVERE, null, ex);
		}
		int pichyoujun = 1;
		if ( initbean != null )
		{
			pichyoujun = initbean.getZaikeipicture();
		}

		return getPictureImagePath( code12, pic3, pichyoujun );
	}

	public static String getPictureImagePath( String code12, Integer pic3, Integer pichyoujun )
	{
		// null or 0 is resolved from InitSetting, then 1. An SQLException also gives 1, so the int
		// overload always receives a concrete number.
		if ( pichyoujun == null || pichyoujun == 0 )
		{
			try
			{
				pichyoujun = InitSettingDAO.select().getZaikeipicture();
				if ( pichyoujun == null )
				{
					pichyoujun = 1;
				}
			} catch ( SQLException ex )
			{
				Logger.getLogger( DlgUtil.class.getName() ).log(Level.SEVERE, null, ex);
				pichyoujun = 1;
			}
		}
		return getPictureImagePath( code12, pic3, pichyoujun.intValue() );
	}

	/**
	 * 薬の図表の絶対パスを取得する。
	 * 返り値のStringは絶対パス
	 * 
	 * @param code12
	 * @param pic3
	 * @return 図表が無い場合は空文字が返る
	 */
	public static String getPictureImagePath( String code12, Integer pic3, int Pichyoujun )
	{

		// PictureManager.parsePic3 yields two numbers, one per picture side. A positive number
		// selects that picture through getPicPath, and 0 or less falls back to the medicine's
		// default path1 or path2.
		MedicinePicture medPic = PictureManager.search( code12 );
		String path = "";
		String path1 = "";
		String path2 = "";

		int[] is = PictureManager.parsePic3( pic3 );
		if ( is[ 0 ] > 0 )
		{
			path1 = medPic.getPicPath( is[ 0 ] );
		} else if ( medPic.getPath1() != null )
		{
			path1 = medPic.getPath1();
		}

		if ( is[ 1 ] > 0 )
		{
			path2 = medPic.getPicPath( is[ 1 ] );
		} else if ( medPic.getPath2() != null )
		{
			path2 = medPic.getPath2();
		}

		// 2 chooses the second side. Any other value, including 0 or out-of-range numbers, chooses
		// the first.
		if ( Pichyoujun == 1 )
		{
			path = path1;
		} else if ( Pichyoujun == 2 )
		{
			path = path2;
		} else
		{
			path = path1;
		}

		if ( path == null )
		{
			path = "";
		}
		return path;
	}

	/**
	 * getPictureInputStream の返した画像ストリームをすべて閉じる。null の要素は飛ばし、閉じられないときは記録だけする。
	 */
	public static void closePictureInputStreams( InputStream[] iss )
	{
		// The array itself must be non-null. A close failure is logged at WARNING and the loop
		// moves on to the next stream.
		for ( InputStream is : iss ) {
			if ( is != null ) {
				try {
					is.close();
				} catch ( IOException ex ) {
					Logger.getLogger( DlgUtil.class.getName() ).log( Level.WARNING, null, ex );
				}
			}
		}
	}

	public static InputStream[] getPictureInputStream( String code12 )
	{
		// The number returned by getPic3(code12) is passed as the pic3 argument of the two-stream
		// overload.
		return getPictureInputStream( code12, getPic3( code12 ) );
	}

	public static InputStream[] getPictureInputStream( HanyouShohou han, HanyouShohouHanyouSub sub )
	{
		// The HanyouShohou fields are copied as they are, nulls included, unlike
		// createHnayouPatient which turns nulls into 0.
		Patient pat = new Patient();
		Hukuyaku huku = new Hukuyaku();
		HukuyakuSub hukuSub = new HukuyakuSub();
		pat.setAge( han.getAge() );
		pat.setSex( han.getIsSex() );
		pat.setGan( han.getIsGan() );
		huku.setSinryoukaCd( han.getShinryoukaCd() );
		hukuSub.setYakkaCd( sub.getYakkaCd() );
		hukuSub.setPictno( sub.getPictNo() );
		return getPictureInputStream( pat, huku, hukuSub );
	}

	public static InputStream[] getPictureInputStreams( HanyouShohou han, HanyouShohouHanyouSub sub )
	{
		Patient pat = new Patient();
		Hukuyaku huku = new Hukuyaku();
		HukuyakuSub hukuSub = new HukuyakuSub();
		pat.setAge( han.getAge() );
		pat.setSex( han.getIsSex() );
		pat.setGan( han.getIsGan() );
		huku.setSinryoukaCd( han.getShinryoukaCd() );
		hukuSub.setYakkaCd( sub.getYakkaCd() );
		hukuSub.setPictno( sub.getPictNo() );
		// Only the code, the sub's picture number, the patient and the shinryouka code are used by
		// the four-argument overload called here.
		return getPictureInputStream( sub.getYakkaCd(), sub.getPictNo(), pat, huku.getSinryoukaCd() );
	}

	/**
	 * 薬の図表のInputStreamを取得する。
	 * 配列[0]は標準側の図表（1番目）のInputStream<br>
	 * 配列[1]は２番目の図表のInputStream
	 * 
	 * @param code12 12桁の薬コード
	 * @return　InputStream
	 */
	public static InputStream[] getPictureInputStream( String code12, Integer pic3 )
	{

		// Element 0 holds the first-side stream and element 1 the second. Either stays null when
		// nothing applies, and the caller must close the non-null ones, for example with
		// closePictureInputStreams.
		InputStream[] iss = new InputStream[ 2 ];
		SeihinUser sUserBean = new SeihinUser();
		boolean isSearchSeihinUser = false;
		if ( pic3 == null )
		{
			pic3 = 0;
		}

		try
		{
			if ( code12 != null && code12.length() > 0 )
			{
				// Each number from getIsNum selects a source for its side: 1 to 6 load a photo
				// (getIS for the first side, getIS2 for the second), 7 loads the product's
				// illustration, and anything else leaves the slot null.
				int[] is = PictureManager.getIsNum( code12, pic3 );
				try
				{
					if ( is[ 0 ] > 0 && is[ 0 ] < 7 )
					{
						iss[ 0 ] = PictureManager.getIS( code12, is[ 0 ] );
					} else if ( is[ 0 ] == 7 )
					{
						sUserBean = new SeihinUserJpaController().findSeihinUser( code12 );
						if ( ( sUserBean != null ) && ( sUserBean.getIllustno() != null ) )
						{
							iss[ 0 ] = PictureManager.getIllust( sUserBean.getIllustno(), true );
							// The flag lets the second side reuse the SeihinUser fetched for the
							// first, saving a second query when both sides are illustrations.
							isSearchSeihinUser = true;
						}
					}
					if ( is[ 1 ] > 0 && is[ 1 ] < 7 )
					{
						iss[ 1 ] = PictureManager.getIS2( code12, is[ 1 ] );
					} else if ( is[ 1 ] == 7 )
					{
						if ( !isSearchSeihinUser )
						{
							sUserBean = new SeihinUserJpaController().findSeihinUser( code12 );
						}
						if ( ( sUserBean != null ) && ( sUserBean.getIllustno() != null ) )
						{
							iss[ 1 ] = PictureManager.getIllust( sUserBean.getIllustno(), false );
						}
					}
				} catch ( IOException ex )
				{
					// An IOException while opening the second stream leaves the first one already
					// open in the array.
					Logger.getLogger( DlgUtil.class.getName() ).log(Level.SEVERE, null, ex);
				}
			}
		} catch ( IOException ex )
		{
			Logger.getLogger( DlgUtil.class.getName() ).log(Level.SEVERE, null, ex);
		}
		return iss;
	}

	/**
	 * 薬の図表のInputStreamを取得する。
	 * 配列[0]は標準側の図表（1番目）のInputStream<br>
	 * 配列[1]は２番目の図表のInputStream
	 * 
	 * @param code12
	 * @param picHyoujun
	 * @param pat
	 * @param shinryouCD
	 * @return
	 */
	public static InputStream[] getPictureInputStream( String code12, Integer picHyoujun, Patient pat, String shinryouCD )
	{

		if ( shinryouCD == null )
		{
			shinryouCD = "";
		}
		Yakuzai2JpaController y2Con = new Yakuzai2JpaController();
		// picHyoujun is only normalized here; the stream choice depends on pic3 and illu alone.
		Yakuzai2 yak2 = getYakYak2( y2Con, code12, pat, shinryouCD );
		InputStream[] iss = new InputStream[ 2 ];
		SeihinUser sUserBean = new SeihinUser();
		boolean isSearchSeihinUser = false;

		sUserBean = new SeihinUserJpaController().findSeihinUser( code12 );
		isSearchSeihinUser = true;
		int pic3 = 0;
		int illu = 0;
		if ( sUserBean != null )
		{
			if ( sUserBean.getPic3() != null )
			{
				pic3 = sUserBean.getPic3().intValue();
			}
		}
		if ( sUserBean != null )
		{
			if ( sUserBean.getIllustno() != null )
			{
				illu = sUserBean.getIllustno().intValue();
			}
		}
		// Yakuzai2 values override the SeihinUser pic3 and illustration number only when they are
		// non-null.
		if ( yak2 != null )
		{
			if ( yak2.getPic3() != null )
			{
				pic3 = yak2.getPic3().intValue();
			}
		}
		if ( yak2 != null )
		{
			if ( yak2.getIllustno() != null )
			{
				illu = yak2.getIllustno().intValue();
			}
		}
		if ( picHyoujun == null )
		{
			picHyoujun = 0;
		}

		try
		{
			if ( code12 != null && code12.length() > 0 )
			{
				int[] is = PictureManager.getIsNum( code12, pic3 );
				int[] isIllust = { 0, 0 };
				// A positive illustration number is split by parsePic3 into one illustration per
				// side, so each side can show a different illustration. 0 keeps both at 0.
				if ( illu > 0 )
				{
					isIllust = PictureManager.parsePic3( illu );
				}
				try
				{
					if ( is[ 0 ] > 0 && is[ 0 ] < 7 )
					{
						iss[ 0 ] = PictureManager.getIS( code12, is[ 0 ] );
					} else if ( is[ 0 ] == 7 )
					{
						iss[ 0 ] = PictureManager.getIllust( isIllust[ 0 ] );
					}
					if ( is[ 1 ] > 0 && is[ 1 ] < 7 )
					{
						iss[ 1 ] = PictureManager.getIS2( code12, is[ 1 ] );
					} else if ( is[ 1 ] == 7 )
					{
						iss[ 1 ] = PictureManager.getIllust( isIllust[ 1 ] );
					}
				} catch ( IOException ex )
				{
					Logger.getLogger( DlgUtil.class.getName() ).log(Level.SEVERE, null, ex);
				}
			}
		} catch ( IOException ex )
		{
			Logger.getLogger( DlgUtil.class.getName() ).log(Level.SEVERE, null, ex);
		}
		return iss;
	}

	/**
	 * 薬の図表のInputStreamを取得する。
	 * 配列[0]は標準側の図表（1番目）のInputStream<br>
	 * 配列[1]は２番目の図表のInputStream
	 * <br>nullが入る場合はパスが存在しない場合。
	 * 
	 * @param code12
	 * @param pic3 SeihinUser.getPic3()の値
	 * @return　２つのInputstream。nullは最初から独自の図表がもしくは存在していなかったことを示す
	 */
	public static InputStream[] getPictureInputStream( String code12, Integer pic3, Integer illust )
	{
		// Unlike the overload above, one illustration number serves both sides. The boolean passed
		// to getIllust tells the first side (true) from the second (false).
		InputStream[] iss = new InputStream[ 2 ];
		if ( pic3 == null )
		{
			pic3 = 0;
		}
		try
		{
			if ( code12 != null && code12.length() > 0 )
			{
				int[] is = PictureManager.getIsNum( code12, pic3 );
				try
				{
					if ( is[ 0 ] > 0 && is[ 0 ] < 7 )
					{
						iss[ 0 ] = PictureManager.getIS( code12, is[ 0 ] );
					} else if ( is[ 0 ] == 7 )
					{
						if ( illust != null )
						{
							iss[ 0 ] = PictureManager.getIllust( new BigInteger( illust.toString() ),
									true );
						}
					}
					if ( is[ 1 ] > 0 && is[ 1 ] < 7 )
					{
						iss[ 1 ] = PictureManager.getIS2( code12, is[ 1 ] );
					} else if ( is[ 1 ] == 7 )
					{
						if ( illust != null )
						{
							iss[ 1 ] = PictureManager.getIllust( new BigInteger(
									illust.toString() ), false );
						}
					}
				} catch ( IOException ex )
				{
					Logger.getLogger( DlgUtil.class.getName() ).log(Level.SEVERE, null, ex);
				}
			}
		} catch ( IOException ex )
		{
			Logger.getLogger( DlgUtil.class.getName() ).log(Level.SEVERE, null, ex);
		}
		return iss;
	}

	public static InputStream[] getPictureInputStream( Patient pen, Hukuyaku huku, HukuyakuSub sub, Boolean isShashin1 )
	{
		// huku must be non-null; only its shinryouka code is used.
		return getPictureInputStream( pen, huku.getSinryoukaCd(), sub, isShashin1 );
	}

	public static InputStream[] getPictureInputStream( Patient pen, Hukuyaku huku, HukuyakuSub sub )
	{
		return getPictureInputStream( pen, huku.getSinryoukaCd(), sub );
	}

	public static InputStream[] getPictureInputStream( Patient pen, String shinryouCD, HukuyakuSub sub )
	{
		return getPictureInputStream( pen, shinryouCD, sub, null );
	}

	public static InputStream[] getPictureInputStream( Patient pen, String shinryouCD, HukuyakuSub sub, Boolean isShashin1 )
	{
		// pic3 and illust each take the SeihinUser value and then the matched Yakuzai2 value when
		// that is non-null.
		int pic3 = 0;
		SeihinUser su = new SeihinUserJpaController().findSeihinUser( sub.getYakkaCd() );
		Yakuzai2 yak2 = getYakYak2( new Yakuzai2JpaController(), sub.getYakkaCd(), pen, shinryouCD );
		if ( su != null && su.getPic3() != null )
		{
			pic3 = su.getPic3().intValue();
		}
		if ( yak2 != null && yak2.getPic3() != null )
		{
			pic3 = yak2.getPic3().intValue();
		}
		int illust = 0;
		if ( su != null && su.getIllustno() != null )
		{
			illust = su.getIllustno().intValue();
		}
		if ( yak2 != null && yak2.getIllustno() != null )
		{
			illust = yak2.getIllustno().intValue();
		}
		int picNo = 0;
		if ( sub.getPictno() != null )
		{
			picNo = sub.getPictno();
		}
		// With isShashin1 null, the sub's own pictno decides the side. Otherwise the SeihinUser
		// pichyoujun comes first, then the Yakuzai2 picstandard, then 0, and 0 is resolved later
		// from isShashin1. The order is the reverse of getPic3(SeihinUser, Yakuzai2, boolean),
		// where Yakuzai2 wins.
		int picHyoujun = picNo;

		if ( isShashin1 != null )
		{
			if ( su != null && su.getPichyoujun() != null )
			{
				picHyoujun = su.getPichyoujun();
			} else if ( yak2 != null && yak2.getPicstandard() != null )
			{
				picHyoujun = yak2.getPicstandard();
			} else
			{
				picHyoujun = 0;
			}
		}
		return getPictureInputStream( sub.getYakkaCd(), pic3, illust, picHyoujun, true, isShashin1 );
	}

	/**
	 * 薬の図表のInputStreamを取得する。
	 * 配列[0]に選択された図表のInputStreamが入る。
	 * <br>nullが入る場合はパスが存在しない場合。
	 * 
	 * @param code12
	 * @param pic3 SeihinUser.getPic3()の値
	 * @return　要素が1つのInputstreamの配列
	 */
	public static InputStream[] getPictureInputStream( String code12, Integer pic3, Integer illust, Integer pichyoujun, boolean isHuku )
	{
		return getPictureInputStream( code12, pic3, illust, pichyoujun, isHuku, null );
	}

	/**
	 * Returns a single-element array with the stream for the chosen side, falling back to the
	 * other side when the chosen one yields nothing. Nothing is opened once HukuyakuDBUtil reports
	 * the database shut down.
	 */
	public static InputStream[] getPictureInputStream( String code12, Integer pic3, Integer illust, Integer pichyoujun, boolean isHuku, Boolean isShashin1 )
	{
		InputStream[] iss = new InputStream[ 1 ];
		if ( pic3 == null )
		{
			pic3 = 0;
		}
		if ( illust == null )
		{
			illust = 0;
		}
		try
		{
			if ( code12 != null && code12.length() > 0 && !HukuyakuDBUtil.isShutDownedDB() )
			{
				// is holds the picture source number for each side, and isIll holds the
				// illustration number for each side, parsed from illust.
				int[] is = PictureManager.getIsNum( code12, pic3 );
				int[] isIll = PictureManager.parsePic3( illust );
				if ( isHuku )
				{
					// Prescription pictures resolve 0 or null through selectPhotoNo (InitSetting
					// or isShashin1). Injection pictures use selectPhotoNoForCyuusha, where 0
					// stays 0 and reaches the final else branch.
					pichyoujun = selectPhotoNo( pichyoujun, isShashin1 );
				} else
				{
					pichyoujun = selectPhotoNoForCyuusha( pichyoujun );
				}
				try
				{
					if ( pichyoujun == 1 )
					{
						if ( is[ 0 ] == 7 )
						{
							iss[ 0 ] = PictureManager.getIllust( isIll[ 0 ] );
						} else if ( is[ 0 ] > 0 && is[ 0 ] < 7 )
						{
							iss[ 0 ] = PictureManager.getIS( code12, is[ 0 ] );
						}
						if ( iss[ 0 ] == null && is[ 0 ] <= 7 )
						{
							if ( is[ 1 ] == 7 )
							{
								iss[ 0 ] = PictureManager.getIllust( isIll[ 1 ] );
							} else
							{
								iss[ 0 ] = PictureManager.getIS( code12, is[ 1 ] );
							}
						}
					} else if ( pichyoujun == 2 )
					{
						if ( is[ 1 ] == 7 )
						{
							iss[ 0 ] = PictureManager.getIllust( isIll[ 1 ] );
						} else if ( is[ 1 ] > 0 && is[ 1 ] < 7 )
						{
							iss[ 0 ] = PictureManager.getIS2( code12, is[ 1 ] );
						}
						if ( iss[ 0 ] == null && is[ 1 ] <= 7 )
						{
							if ( is[ 0 ] == 7 )
							{
								iss[ 0 ] = PictureManager.getIllust( isIll[ 0 ] );
							} else
							{
								iss[ 0 ] = PictureManager.getIS( code12, is[ 0 ] );
							}
						}
					} else
					{
						// Any other number prefers side 1. It falls back to side 2 whenever
						// nothing was opened, without the at-most-7 check used in the branches
						// above.
						if ( is[ 0 ] == 7 )
						{
							iss[ 0 ] = PictureManager.getIllust( isIll[ 0 ] );
						} else if ( is[ 0 ] > 0 && is[ 0 ] < 7 )
						{
							iss[ 0 ] = PictureManager.getIS( code12, is[ 0 ] );
						}
						if ( iss[ 0 ] == null )
						{
							if ( is[ 1 ] == 7 )
							{
								iss[ 0 ] = PictureManager.getIllust( isIll[ 1 ] );
							} else
							{
								iss[ 0 ] = PictureManager.getIS( code12, is[ 1 ] );
							}
						}
					}
				} catch ( IOException ex )
				{
					Logger.getLogger( DlgUtil.class.getName() ).log(Level.SEVERE, null, ex);
				}
			}
		} catch ( IOException ex )
		{
			Logger.getLogger( DlgUtil.class.getName() ).log(Level.SEVERE, null, ex);
		}
		return iss;
	}

	public static Integer selectPhotoNo( Integer pichyoujun )
	{
		return selectPhotoNo( pichyoujun, null );
	}

	/**
	 * Only null or 0 is resolved. With isShashin1 null the InitSetting zaikeipicture is used (null
	 * becomes 1); otherwise true gives 1 and false gives 2. On an SQLException the original null
	 * or 0 is returned. Any other value passes through unchanged.
	 */
	public static Integer selectPhotoNo( Integer pichyoujun, Boolean isShashin1 )
	{
		if ( pichyoujun == null || pichyoujun == 0 )
		{
			try
			{
				if ( isShashin1 == null )
				{
					pichyoujun = InitSettingDAO.select().getZaikeipicture();
					if ( pichyoujun == null )
					{
						pichyoujun = 1;
					}
				} else
				{
					pichyoujun = isShashin1 ? 1 : 2;
				}
			} catch ( SQLException ex )
			{
				Logger.getLogger( DlgUtil.class.getName() ).log(Level.SEVERE, null, ex);
			}
		}
		return pichyoujun;
	}

	public static Integer selectPhotoNoForCyuusha( Integer pichyoujun )
	{
		// Only null becomes 1; 0 is returned as 0.
		if ( pichyoujun == null || pichyoujun == 0 )
		{
			if ( pichyoujun == null )
			{
				pichyoujun = 1;
			}
		}
		return pichyoujun;
	}

	public static InputStream[] getPictureInputStream( Patient pen, CyuushayakuShohou cyuu, CyuushayakuShohouCyuushashohouSub sub )
	{
		Hukuyaku huku = new Hukuyaku();
		huku.setSinryoukaCd( cyuu.getShinryoukaCd() );
		getPichyoujun( sub.getYakkaCd(), pen, huku );
		int pic3 = 0;
		SeihinUser su = new SeihinUserJpaController().findSeihinUser( sub.getYakkaCd() );
		// The Yakuzai2 match uses the injection prescription's shinryouka code, and its pic3 and
		// illustration number override the SeihinUser ones when non-null.
		Yakuzai2 yak2 = getYakYak2( new Yakuzai2JpaController(), sub.getYakkaCd(), pen, cyuu.getShinryoukaCd() );
		if ( su != null && su.getPic3() != null )
		{
			pic3 = su.getPic3().intValue();
		}
		if ( yak2 != null && yak2.getPic3() != null )
		{
			pic3 = yak2.getPic3().intValue();
		}
		int illust = 0;
		if ( su != null && su.getIllustno() != null )
		{
			illust = su.getIllustno().intValue();
		}
		if ( yak2 != null && yak2.getIllustno() != null )
		{
			illust = yak2.getIllustno().intValue();
		}
		// The sub's pictNo serves as pichyoujun, and isHuku false routes it through
		// selectPhotoNoForCyuusha.
		return getPictureInputStream( sub.getYakkaCd(), pic3, illust, sub.getPictNo(), false );
	}

	/**
	 * Returns the first non-null path among path1 to path6 whose number is not in except, or ""
	 * when none qualifies. except must be sorted ascending, as Arrays.binarySearch requires.
	 */
	private static String getExistPath( MedicinePicture medPic, int[] except )
	{
		if ( Arrays.binarySearch( except, 1 ) < 0 )
		{
			if ( medPic.getPath1() != null )
			{
				return medPic.getPath1();
			}
		}
		if ( Arrays.binarySearch( except, 2 ) < 0 )
		{
			if ( medPic.getPath2() != null )
			{
				return medPic.getPath2();
			}
		}
		if ( Arrays.binarySearch( except, 3 ) < 0 )
		{
			if ( medPic.getPath3() != null )
			{
				return medPic.getPath3();
			}
		}
		if ( Arrays.binarySearch( except, 4 ) < 0 )
		{
			if ( medPic.getPath4() != null )
			{
				return medPic.getPath4();
			}
		}
		if ( Arrays.binarySearch( except, 5 ) < 0 )
		{
			if ( medPic.getPath5() != null )
			{
				return medPic.getPath5();
			}
		}
		if ( Arrays.binarySearch( except, 6 ) < 0 )
		{
			if ( medPic.getPath6() != null )
			{
				return medPic.getPath6();
			}
		}
		return "";
	}

	/**
	 * 
	 * 薬品コードから総合薬歴に表示される用法を取得する。
	 * 
	 * @param yakkaCD
	 * @return
	 */
	public static String getSougoSayouWithoutInitSetting( String yakkaCD )
	{
		// Passing true for the last flag makes an InitSetting value of 3 return the sougo text
		// instead of an empty string.
		return getSougoSayou( yakkaCD, false, true );
	}

	public static String getSougoSayou( String yakkaCD )
	{
		return getSougoSayou( yakkaCD, false );
	}

	/**
	 * 薬品コードから設定の総合薬歴の表示フォーマットに従って適応する集合薬歴メッセージを取得する。
	 * 
	 * @param yakkaCD
	 * @param medicinePbPrintFlg 服薬指導グループの総合薬歴部分の印字か
	 * @return　該当する総合薬歴メッセージ
	 */
	public static String getSougoSayou( String yakkaCD, boolean medicinePbPrintFlg )
	{

		return getSougoSayou( yakkaCD, medicinePbPrintFlg, false );
	}

	private static String getSougoSayou( String yakkaCD, boolean medicinePbPrintFlg, boolean isEgnoreInitSetting )
	{
		PatientSougoJpaController psCon = new PatientSougoJpaController();
		SeihinUserJpaController suCon = new SeihinUserJpaController();

		List<PatientSougo> psList = psCon.findPatientSougoByYakkaCD( yakkaCD );
		SeihinUser su = suCon.findSeihinUser( yakkaCD );
		String sougo = "";

		// Only the first PatientSougo for the code is used. An empty list leaves the result "".
		if ( psList.size() > 0 )
		{

			// A SeihinUser flag above 2 shows the sougo text. 0 shows the drug name, 1 the sougo
			// text and 2 nothing. A null or negative flag defers to InitSetting.
			if ( ( su != null ) && ( su.getFlag() != null ) && ( su.getFlag() > 2 ) )
			{
				sougo = psList.get( 0 ).getSougoSayou();
			} else if ( ( su != null ) && ( su.getFlag() != null ) && ( su.getFlag() >= 0 ) )
			{
				int flag = su.getFlag();
				if ( flag == 0 )
				{
					sougo = psList.get( 0 ).getKusuriName();
				} else if ( flag == 1 )
				{
					sougo = psList.get( 0 ).getSougoSayou();
				} else if ( flag == 2 )
				{
					sougo = "";
				}
			} else
			{
				try
				{
					InitSettingBean init = InitSettingDAO.select();
					int iniSougo;
					if ( medicinePbPrintFlg )
					{
						iniSougo = init.getOkusuriSougo();
						// 服薬指導グループのプリセット項目には、「プリセットに従う」がないので、
						// そうなっていた場合、以前の動作に合わせる（「表示する」扱いにする）
						if ( iniSougo == 3 )
						{
							iniSougo = 2;
						}
					} else
					{
						iniSougo = init.getPrintSougo();
					}

					// Example: flag null, medicinePbPrintFlg false and printSougo 1 give the drug
					// name. printSougo 3 gives "" unless the caller asked to ignore the
					// InitSetting.
					if ( iniSougo == 1 )
					{
						sougo = psList.get( 0 ).getKusuriName();
					} else if ( iniSougo == 2 )
					{
						sougo = psList.get( 0 ).getSougoSayou();
					} else if ( iniSougo == 3 )
					{
						if ( isEgnoreInitSetting )
						{
							sougo = psList.get( 0 ).getSougoSayou();
						} else
						{
							sougo = "";
						}
					}
				} catch ( SQLException ex )
				{
					Logger.getLogger( DlgUtil.class.getName() ).log(Level.SEVERE, null, ex);
				}
			}
		}
		//change in order not to set null
		if ( sougo == null )
		{
			sougo = "";
		}
		return sougo;
	}

	/**
	 * 指定した薬に効能効果に合致する情報があるかをチェックする。
	 * 
	 * @param yak2
	 * @param pat
	 * @param huku
	 * @return
	 */
	public static boolean isHit( Yakuzai2 yak2, Patient pat, Hukuyaku huku )
	{
		return isHit( yak2, pat, ( huku == null ? null : huku.getSinryoukaCd() ) );
	}

	/**
	 * 指定した薬に効能効果に合致する情報があるかをチェックする。
	 * 
	 * @param yak2
	 * @param pat
	 * @param shinryouCD
	 * @return
	 */
	public static boolean isHit( Yakuzai2 yak2, Patient pat, String shinryouCD )
	{
		// Each of age, sex, gan and shinryou code constrains the match only when the row sets it:
		// age above 1, sex or gan above 0, or a non-empty code. A set constraint fails when the
		// patient's value is null or falls outside it. pat and the row's primary key must be
		// non-null.
		Integer age = yak2.getYakuzai2PK().getAge();
		Integer sex = yak2.getYakuzai2PK().getSex();
		Integer gan = yak2.getYakuzai2PK().getGan();
		String sCode = yak2.getYakuzai2PK().getShinryoucode();
		boolean isHit = false;

		Integer pAge = pat.getAge();
		Integer pSex = pat.getSex();
		Integer pGan = pat.getGan();
		String psCode = shinryouCD;
		if ( age != null && age > 1 )
		{
			if ( pAge == null )
			{
				return false;
			}
			// Age bands: 2 is age 0, 3 is 1 to 12, 4 is 13 to 15, 5 is 16 to 18, 6 is 19 to 60, 7
			// is 61 and over, and 11 is 0 to 5. Any other code above 1 rejects the row.
			switch ( age )
			{
			case 2: //乳児
				if ( pAge == 0 )
				{
					break;
				}
				return false;
			case 3: //幼児
				if ( pAge >= 1 && pAge <= 12 )
				{
					break;
				}
				return false;
			case 4: //思春期
				if ( pAge >= 13 && pAge <= 15 )
				{
					break;
				}
				return false;
			case 5: //青年
				if ( pAge >= 16 && pAge <= 18 )
				{
					break;
				}
				return false;
			case 6: //壮年
				if ( pAge >= 19 && pAge <= 60 )
				{
					break;
				}
				return false;
			case 7: //老年
				if ( pAge >= 61 )
				{
					break;
				}
				return false;
			case 11: //乳幼児
				if ( pAge >= 0 && pAge <= 5 )
				{
					break;
				}
				return false;
			default:
				return false;
			}
		}

		if ( sex != null && sex > 0 )
		{

			if ( pSex == null )
			{
				return false;
			}
			switch ( sex )
			{
			case 1:
				if ( pSex == 1 )
				{
					break;
				}
				return false;

			case 2:
				if ( pSex == 2 )
				{
					break;
				}
				return false;
			default:
				return false;
			}
		}

		if ( gan != null && gan > 0 )
		{

			if ( pGan == null )
			{
				return false;
			}
			switch ( gan )
			{
			case 1:
				if ( pGan == 1 )
				{
					break;
				}
				return false;

			case 2:
				// gan 2 accepts a patient value of 0 as well as 2. Example: a row with age 3, gan
				// 2 and no code matches an 8-year-old patient with gan 0.
				if ( pGan == 0 || pGan == 2 )
				{
					break;
				}
				return false;
			default:
				return false;
			}
		}

		if ( sCode != null && sCode.length() > 0 )
		{
			if ( psCode == null || psCode.length() == 0 )
			{
				return false;
			} else if ( psCode.equals( sCode ) )
			{
			} else
			{
				return false;
			}

		}
		return true;
	}

	/**
	 * 
	 * yak2Listの情報で比較して最もスコアの高い情報を返す。
	 * 該当がない場合はnullを返す。
	 * @param yak2List
	 * @param pat
	 * @param huku
	 * @return
	 */
	public static Yakuzai2 isHitYakuzai2( List<Yakuzai2> yak2List, Patient pat, Hukuyaku huku )
	{
		// huku must be non-null here, unlike in the isHit overload above.
		return isHitYakuzai2( yak2List, pat, huku.getSinryoukaCd() );
	}

	/**
	 * 指定の情報で比較して最もスコアの高い情報を返す。
	 * 該当がない場合はnullを返す。
	 * 
	 * @param yak2List
	 * @param pat
	 * @param shinryouCD
	 * @return
	 */
	public static Yakuzai2 isHitYakuzai2( List<Yakuzai2> yak2List, Patient pat, String shinryouCD )
	{
		// Rows are scored by weight: shinryou code match 1000, sex 100, age 10, gan 1, so one code
		// match outranks any mix of the others. Example: row A with code and age band 6 scores
		// 1010 and beats row B matching only sex 1 at 100.
		Yakuzai2 maxYaku2 = new Yakuzai2( new Yakuzai2PK() );
		Yakuzai2 nowYaku2 = new Yakuzai2( new Yakuzai2PK() );

		// 最大スコアの情報が乳幼児用として判定されたかどうか
		boolean isMaxNyuuyouji = false;

		int maxPoint = 0;
		int nowPoint = 0;

		Integer pAge = pat.getAge();
		Integer pSex = pat.getSex();
		Integer pGan = pat.getGan();
		String psCode = ( shinryouCD == null ? "" : shinryouCD );

		// If either setting fails to load, a default-constructed bean is used, so the loop still
		// runs with its default flags.
		InitSettingBean ini = new InitSettingBean();
		try
		{
			ini = InitSettingDAO.select();
		} catch ( SQLException ex )
		{
			Logger.getLogger( DlgUtil.class.getName() ).log(Level.SEVERE, null, ex);
		}

		UserEstablishBean ueb = new UserEstablishBean();
		try
		{
			ueb = UserEstablishDAO.select();
		} catch ( SQLException ex )
		{
			Logger.getLogger( DlgUtil.class.getName() ).log(Level.SEVERE, null, ex);
		}

		for ( int i = 0; i < yak2List.size(); i++ )
		{
			Yakuzai2 yak2 = yak2List.get( i );

			// 乳幼児用の情報として判定されたかどうか（同じスコアの場合の優先判定に使う）
			boolean isNyuuyouji = false;

			// 共通出力する。表示するにもチェックが付いていないデータは使用しない。
			if ( !ini.isIsJoukenCdsyuuroku() && yak2.getIssyoki() != null && yak2.getIssyoki() == 1 )
			{
				continue;
			}
			Integer age = yak2.getYakuzai2PK().getAge();
			Integer sex = yak2.getYakuzai2PK().getSex();
			Integer gan = yak2.getYakuzai2PK().getGan();
			String sCode = yak2.getYakuzai2PK().getShinryoucode();
			boolean isHit = false;

			nowPoint = 0;

			nowYaku2 = yak2;

			if ( sCode != null && sCode.length() > 0 )
			{
				if ( psCode == null || psCode.length() == 0 )
				{
					continue;
				} else if ( psCode.equals( sCode ) )
				{
					nowPoint += 1000;
				} else
				{
					continue;
				}

			}

			// isHit has already rejected any row whose constraints the patient fails, so the
			// scoring below only adds points and never rejects.
			if ( !isHit( yak2, pat, shinryouCD ) )
			{
				continue;
			}

			if ( sex != null && sex > 0 )
			{

				if ( pSex != null )
				{

					switch ( sex )
					{
					case 1:
						if ( pSex == 1 )
						{
							nowPoint += 100;
							break;
						}
						break;
					case 2:
						if ( pSex == 2 )
						{
							nowPoint += 100;
							break;
						}
						break;
					default:
						break;
					}
				}
			}

			if ( age != null && age > 1 )
			{
				if ( pAge != null )
				{
					boolean isHitAge = false;
					// Age code 11 scores the same 10 points either way. The user setting only
					// decides whether it is checked before or after the other bands, and whether
					// the row counts as infant for tie-breaking.
					if ( ueb.isNyuuyouji() )
					{
						//乳児の時も点数加算する
						if ( age == 11
								&& pAge >= 0 && pAge <= 5 )
						{
							nowPoint += 10;
							isHitAge = true;
							isNyuuyouji = true;
						}
					}
					if ( !isHitAge )
					{
						switch ( age )
						{
						case 2: //乳児
							if ( pAge == 0 )
							{
								nowPoint += 10;
								isHitAge = true;
							}
							break;
						case 3: //幼児
							if ( pAge >= 1 && pAge <= 12 )
							{
								nowPoint += 10;
								isHitAge = true;
							}
							break;
						case 4: //思春期
							if ( pAge >= 13 && pAge <= 15 )
							{
								nowPoint += 10;
								isHitAge = true;
							}
							break;
						case 5: //青年
							if ( pAge >= 16 && pAge <= 18 )
							{
								nowPoint += 10;
								isHitAge = true;
							}
							break;
						case 6: //壮年
							if ( pAge >= 19 && pAge <= 60 )
							{
								nowPoint += 10;
								isHitAge = true;
							}
							break;
						case 7: //老年
							if ( pAge >= 61 )
							{
								nowPoint += 10;
								isHitAge = true;
							}
							break;
						default:
							break;
						}
						//乳児の時も点数加算する
						if ( !ueb.isNyuuyouji() && !isHitAge )
						{
							if ( age == 11
									&& pAge >= 0 && pAge <= 5 )
							{
								nowPoint += 10;
								isNyuuyouji = true;
								isHitAge = true;
							}
						}
					}
				}
			}

			// Unlike isHit, gan 2 earns a point only when the patient's gan is exactly 2, not 0.
			if ( gan != null )
			{
				if ( pGan != null )
				{
					switch ( gan )
					{
					case 1:
						if ( pGan == 1 )
						{
							nowPoint += 1;
							break;
						}
						break;

					case 2:
						if ( pGan == 2 )
						{
							nowPoint += 1;
							break;
						}
						break;
					default:
						break;
					}
				}
			}

			// While maxPoint is 0, every hitting row replaces the current best, even one scoring
			// 0.
			if ( maxPoint != 0 )
			{
				if ( maxPoint < nowPoint )
				{
					//set maximam point.
					maxPoint = nowPoint;
					maxYaku2 = nowYaku2;
					isMaxNyuuyouji = isNyuuyouji;
				} else if ( maxPoint == nowPoint )
				{
					// スコアが同じ場合、設定に応じて乳幼児用を優先するかを決める
					boolean ueNyuuyouji = ueb.isNyuuyouji();
					boolean isShouldChange = false;
					// On equal scores with the infant preference on, an infant row replaces a
					// non-infant best. With it off, a later non-infant row replaces the best, so
					// the later row in the list wins ties.
					if ( ueNyuuyouji )
					{
						if ( !isMaxNyuuyouji && isNyuuyouji )
						{
							isShouldChange = true;
						}
					} else
					{
						if ( !isNyuuyouji )
						{
							isShouldChange = true;
						}
					}
					if ( isShouldChange )
					{
						maxPoint = nowPoint;
						maxYaku2 = nowYaku2;
						isMaxNyuuyouji = isNyuuyouji;
					}
				}
			} else
			{
				maxPoint = nowPoint;
				maxYaku2 = nowYaku2;
				isMaxNyuuyouji = isNyuuyouji;
			}

		}
		// A best score of 0 means only unconstrained rows matched, and no row is returned.
		if ( maxPoint == 0 )
		{
			return null;
		}
		return maxYaku2;
	}

	public static Yakuzai2 getYakYak2( String yakkaCD, Patient pat, Hukuyaku huku )
	{
		// huku must be non-null; only its shinryouka code is used.
		return getYakYak2( new Yakuzai2JpaController(), yakkaCD, pat, huku.getSinryoukaCd() );
	}

	public static Yakuzai2 getYakYak2( String yakkaCD, Patient pat, HanyouShohou huku )
	{
		return getYakYak2( new Yakuzai2JpaController(), yakkaCD, pat, huku.getShinryoukaCd() );
	}

	/**
	 * 指定の医薬品コードに対する情報のうち情報年齢、性別、癌などの
	 * 医薬品詳細の情報が指定の処方の情報にもっとも合致する場合のYakuzai2の情報を返す。
	 * 合致する情報がない場合はnullを返す。
	 * 
	 * @param yak2Con
	 * @param yakkaCD
	 * @param pat
	 * @param shinryouCD
	 * @return
	 */
	public static Yakuzai2 getYakYak2( Yakuzai2JpaController yak2Con, String yakkaCD, Patient pat, String shinryouCD )
	{
		if ( yakkaCD == null )
		{
			return null;
		}
		// Once the database is shut down, no query runs and no Yakuzai2 row is used, so callers
		// fall back to SeihinUser data.
		if ( HukuyakuDBUtil.isShutDownedDB() )
		{
			return null;
		}
		List<Yakuzai2> yak2List = yak2Con.findYakuzai2ByYakkaCD( yakkaCD );

		return isHitYakuzai2( yak2List, pat, shinryouCD );
	}

	private static String getSayouText( SeihinUser sUser, YjhaBean yjha, Yakuzai2 yak2, int sayouFlg, boolean isIkaHyouji )
	{
		String text = "";
		boolean isYAKUZAI2 = ( yak2 != null );
		boolean exitYJHA = ( yjha != null );
		// Flags 1, 4 and 5 prefer the Yakuzai2 row's text over the SeihinUser or YJHA text. Flags
		// 2 and 3 read YJHA only, and any other flag leaves the text empty.
		if ( sayouFlg == 1 )
		{
			if ( isYAKUZAI2 )
			{
				text = yak2.getSayoustandard();
			} else
			{
				text = sUser.getSayouhyoujun();
			}
		} else if ( sayouFlg == 2 )
		{
			if ( exitYJHA )
			{
				text = yjha.getSayouA();
			}
		} else if ( sayouFlg == 3 )
		{
			if ( exitYJHA )
			{
				text = yjha.getSayouB();
			}
		} else if ( sayouFlg == 4 )
		{
			if ( isYAKUZAI2 )
			{
				text = yak2.getSayouc1();
			} else if ( exitYJHA )
			{
				text = yjha.getSayouC1();
			}
		} else if ( sayouFlg == 5 )
		{
			if ( isYAKUZAI2 )
			{
				text = yak2.getSayouc2();
			} else if ( exitYJHA )
			{
				text = yjha.getSayouC2();
			}
		}
		if ( text == null )
		{
			text = "";
		}
		text = getSayouIka( text, isIkaHyouji );
		// The fallback runs when the chosen text is empty, including text that began with "◆" and
		// was cut to nothing.
		if ( text != null && text.length() > 0 )
		{
		} else
		{
			boolean isEmpty = true;
			boolean isA = false;
			InitSettingBean ini = new InitSettingBean();
			try
			{
				ini = InitSettingDAO.select();
				if ( ini.getInfoSayou() == 1 )
				{
					isA = true;
				}
			} catch ( SQLException ex )
			{
				Logger.getLogger( DlgUtil.class.getName() ).log(Level.SEVERE, null, ex);
			}
			// Fallback order: the YJHA text InitSetting prefers (A when infoSayou is 1), then the
			// other YJHA text, then the standard text, then c1, then c2. Each candidate is cut the
			// same way and checked for emptiness before moving on.
			if ( exitYJHA )
			{
				text = isA ? yjha.getSayouA() : yjha.getSayouB();
				text = getSayouIka( text, isIkaHyouji );
				isEmpty = isNullOrEmpty( text );
			}
			if ( isEmpty && exitYJHA )
			{
				// Aがnullかチェック。
				text = isA ? yjha.getSayouB() : yjha.getSayouA();
				text = getSayouIka( text, isIkaHyouji );
				isEmpty = isNullOrEmpty( text );
			}
			if ( isEmpty )
			{
				// Bもnullかチェック。
				if ( isYAKUZAI2 )
				{
					text = yak2.getSayoustandard();
				} else
				{
					text = sUser.getSayouhyoujun();
				}
				text = getSayouIka( text, isIkaHyouji );
				isEmpty = isNullOrEmpty( text );
			}

			if ( isEmpty )
			{
				if ( isYAKUZAI2 )
				{
					text = yak2.getSayouc1();
				} else if ( exitYJHA )
				{
					text = yjha.getSayouC1();
				}
				text = getSayouIka( text, isIkaHyouji );
				isEmpty = isNullOrEmpty( text );
			}
			if ( isEmpty )
			{
				if ( isYAKUZAI2 )
				{
					text = yak2.getSayouc2();
				} else if ( exitYJHA )
				{
					text = yjha.getSayouC2();
				}
				text = getSayouIka( text, isIkaHyouji );
			}
			if ( text == null )
			{
				text = "";
			}
		}

		return text;
	}

	/**
	 * The stored long text is used when present, from the Yakuzai2 row if matched or else from
	 * SeihinUser. Otherwise the whole short-text selection and fallback runs again.
	 */
	private static String getSayouLongText( SeihinUser sUser, YjhaBean yjha, Yakuzai2 yak2, int sayouFlg, boolean isIkaHyouji )
	{
		String text = "";

		boolean isYAKUZAI2 = ( yak2 != null );
		if ( isYAKUZAI2 )
		{
			text = yak2.getSayouLong();
		} else
		{
			text = sUser.getSayouLong();
		}
		if ( text != null && text.length() != 0 )
		{
			text = getSayouIka( text, isIkaHyouji );
		} else
		{
			text = getSayouText( sUser, yjha, yak2, sayouFlg, isIkaHyouji );
		}
		return text;
	}

	/**
	 * With isIkaHyouji false, everything from the first "◆" onward is dropped; for example
	 * "abc◆def" becomes "abc". A null str passes through unchanged.
	 */
	public static String getSayouIka( String str, boolean isIkaHyouji )
	{
		if ( str != null && !isIkaHyouji )
		{
			if ( str.indexOf( "◆" ) > -1 )
			{
				str = str.substring( 0, str.indexOf( "◆" ) );
			}
		}
		return str;
	}

	/**
	 * Same as getSayouIka but cuts at "★".
	 */
	public static String getTyuuiIka( String str, boolean isIkaHyouji )
	{
		if ( str != null && !isIkaHyouji )
		{
			if ( str.indexOf( "★" ) > -1 )
			{
				str = str.substring( 0, str.indexOf( "★" ) );
			}
		}
		return str;
	}

	public static Integer getPichyoujun( String yakkaCode, Patient pen, Hukuyaku huku )
	{
		// 1 is returned only for a null code. Otherwise the SeihinUser pichyoujun is used, which
		// may be null, and a matched Yakuzai2 picstandard replaces it even when null.
		Integer pichyoujun = new Integer( "1" );

		if ( yakkaCode != null )
		{
			SeihinUser sUser = new SeihinUserJpaController().findSeihinUser( yakkaCode );
			if ( sUser == null )
			{
				sUser = new SeihinUser();
			}
			pichyoujun = sUser.getPichyoujun();
			Yakuzai2 yak2 = null;
			if ( !HukuyakuDBUtil.isShutDownedDB() )
			{
				if ( huku != null )
				{
					yak2 = getYakYak2( yakkaCode, pen, huku );
				}
				if ( yak2 != null )
				{
					pichyoujun = yak2.getPicstandard();
				}
			}
		}
		return pichyoujun;
	}

	public static HukuyakuSub setSayouCyuuiPic3toSub( boolean isPic1, InitSettingBean is, SeihinBean seihin, SeihinUser sUser, Patient pat, Hukuyaku huku, HukuyakuSub sub, Yakuzai2JpaController yak2Con )
	{
		// With a non-null seihin, sUser and huku must be non-null, since bikou and the shinryouka
		// code are read from them directly.
		if ( seihin != null )
		{
			String yakkacd = seihin.getYakkaCd();
			Yakuzai2 yak2 = getYakYak2( yak2Con, yakkacd, pat, huku.getSinryoukaCd() );
			int pic3 = 0;
			sub.setBikou( sUser.getBikou() == null ? "" : sUser.getBikou() );
			String[] sayous = getSayou( sUser, is, yak2 );
			sub.setSayou( sayous[ 0 ] );

			sub.setSayouLong( sayous[ 1 ] );

			String[] tyuuis = getCyuui( sUser, is, yak2 );
			sub.setTyuui( tyuuis[ 0 ] );
			sub.setTyuuiLong( tyuuis[ 1 ] );
			sub.setGenericInfo(DlgUtil.getGenericInfo( yakkacd ));
			// pictno is the matched Yakuzai2 picstandard, else the SeihinUser pichyoujun, else 0.
			// Unlike getPic3, a 0 here is not turned into 1 or 2.
			int picStandard = 0;
			if ( yak2 != null && yak2.getPicstandard() != null )
			{
				picStandard = yak2.getPicstandard();
			} else
			{
				if ( sUser != null && sUser.getPichyoujun() != null )
				{
					picStandard = sUser.getPichyoujun();
				}
			}

			sub.setPictno( picStandard );
		} else
		{
			// With no product every text field is cleared and pictno set to 0, but bikou is left
			// untouched.
			sub.setSayou( "" );
			sub.setTyuui( "" );
			sub.setSayouLong( "" );
			sub.setTyuuiLong( "" );
			sub.setGenericInfo( "" );
			int pic3 = 0;
			sub.setPictno( pic3 );
		}
		return sub;
	}

	public static CyuushayakuShohouCyuushashohouSub setSayouCyuuiPic3toSub( boolean isPic1, InitSettingBean is, SeihinBean seihin, SeihinUser sUser, Patient pat, CyuushayakuShohou cyuusha, CyuushayakuShohouCyuushashohouSub sub, Yakuzai2JpaController yak2Con )
	{
		if ( seihin != null )
		{
			String yakkacd = seihin.getYakkaCd();
			// Only the short sayou and chuui texts are written to an injection sub.
			Yakuzai2 yak2 = getYakYak2( yak2Con, yakkacd, pat, cyuusha.getShinryoukaCd() );
			int pic3 = 0;

			String[] sayous = getSayou( sUser, is, yak2 );
			sub.setSayou( sayous[ 0 ] );

			String[] tyuuis = getCyuui( sUser, is, yak2 );
			sub.setChuuizikou( tyuuis[ 0 ] );
		} else
		{
			sub.setSayou( "" );
			sub.setChuuizikou( "" );
		}
		return sub;
	}

	public static HukuyakuSub getSayouCyuuiPic3AsHukuyakuSubBean( String yakkaCD, Patient pat, Hukuyaku huku )
	{
		HukuyakuSub bean = new HukuyakuSub( new HukuyakuSubPK() );
		String[] sayou =
		{ "", "" };
		String[] cyuui =
		{ "", "" };
		Integer pic3 = null;
		// The fields are filled only when the code is non-null and InitSetting loads. Otherwise
		// the bean keeps its constructed values rather than the empty defaults declared above.
		if ( yakkaCD != null )
		{
			SeihinUser sUser = new SeihinUserJpaController().findSeihinUser( yakkaCD );
			try
			{
				InitSettingBean init = InitSettingDAO.select();
				Yakuzai2 yak2 = null;
				if ( huku != null )
				{
					yak2 = getYakYak2( yakkaCD, pat, huku );
				} else
				{
					yak2 = null;
				}
				sayou = getSayou( sUser, init, yak2 );
				cyuui = getCyuui( sUser, init, yak2 );

				boolean isPic1 = true;

				isPic1 = ( init.getZaikeipicture() == 1 );
				// getPic3 repeats its own SeihinUser and Yakuzai2 lookups instead of reusing the
				// ones fetched above.
				pic3 = getPic3( yakkaCD, pat, huku, isPic1 );
				bean.setSayou( sayou[ 0 ] );
				bean.setTyuui( cyuui[ 0 ] );
				bean.setPictno( pic3 );
				bean.setSayouLong( sayou[ 1 ] );
				bean.setTyuuiLong( cyuui[ 1 ] );
				bean.setGenericInfo(DlgUtil.getGenericInfo( yakkaCD ));

			} catch ( SQLException ex )
			{
				Logger.getLogger( DlgUtil.class.getName() ).log(Level.SEVERE, null, ex);
			}
		}
		return bean;
	}

	public static HanyouShohouHanyouSub getSayouCyuuiPic3AsHukuyakuSubBean( String yakkaCD )
	{
		HanyouShohouHanyouSub bean = new HanyouShohouHanyouSub( new HanyouShohouHanyouSubPK() );
		String[] sayou =
		{ "", "" };
		String[] cyuui =
		{ "", "" };
		Integer pic3 = null;
		// Matching runs against a newly constructed Patient and HanyouShohou, not against data
		// from any prescription.
		Patient pat = new Patient();
		HanyouShohou huku = new HanyouShohou();
		if ( yakkaCD != null )
		{
			SeihinUser sUser = new SeihinUserJpaController().findSeihinUser( yakkaCD );
			try
			{
				InitSettingBean init = InitSettingDAO.select();
				Yakuzai2 yak2 = null;
				if ( huku != null )
				{
					yak2 = getYakYak2( yakkaCD, pat, huku );
				} else
				{
					yak2 = null;
				}
				sayou = getSayou( sUser, init, yak2 );
				cyuui = getCyuui( sUser, init, yak2 );

				boolean isPic1 = true;

				isPic1 = ( init.getZaikeipicture() == 1 );
				pic3 = getPic3( yakkaCD, pat, huku, isPic1 );
				bean.setSayou( sayou[ 0 ] );
				bean.setChuui( cyuui[ 0 ] );
				bean.setPictNo( pic3 );
			} catch ( SQLException ex )
			{
				Logger.getLogger( DlgUtil.class.getName() ).log(Level.SEVERE, null, ex);
			}
		}
		return bean;
	}

	/**
	 * Treats null and "" alike, so the sayou fallback chain moves on in both cases.
	 */
	private static boolean isNullOrEmpty( String str )
	{
		if ( str != null )
		{
			if ( str.length() > 0 )
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * Messages returned by getGenericInfo for generic flags 1, 2 and 4. STR_GENE_3 is the header
	 * that createGeneFlag3String extends.
	 */
	public static String STR_GENE_1 = "このお薬の後発品はまだ発売されておりません。";
	public static String STR_GENE_2 = "このお薬には後発品はありますが、当薬局には在庫がありません。";
	public static String STR_GENE_3 = "当薬局には、以下の後発品の在庫があります。\n";
	public static String STR_GENE_4 = "このお薬は後発品です。";

	public static String getGenericInfo( String yakkaCD )
	{
		try
		{
			// A failure to load the user setting is logged and yields "".
			return getGenericInfo( yakkaCD, UserEstablishDAO.select() );
		} catch ( SQLException ex )
		{
			Logger.getLogger( DlgUtil.class.getName() ).log(Level.SEVERE, null, ex);
			return "";
		}
	}

	public static String getGenericInfo( String yakkaCD, UserEstablishBean ue )
	{
		try
		{
			SeihinBean sBean = SearchSeihin.getSeihinByYakkaCd( yakkaCD );
			return getGenericInfo( sBean, UserEstablishDAO.select() );
		} catch ( SQLException ex )
		{
			Logger.getLogger( DlgUtil.class.getName() ).log(Level.SEVERE, null, ex);
			return "";
		}
	}

	public static String getGenericInfo( SeihinBean sBean )
	{
		try
		{
			return getGenericInfo( sBean, UserEstablishDAO.select() );
		} catch ( SQLException ex )
		{
			Logger.getLogger( DlgUtil.class.getName() ).log(Level.SEVERE, null, ex);
			return "";
		}
	}

	public static String getGenericInfo( SeihinBean sBean, UserEstablishBean ue )
	{
		String result = "";
		if ( sBean != null )
		{
			// No message is produced unless the user setting enables generic auto mode.
			if ( ue.isGenericAuto() )
			{
				try
				{
					SeihinUser sUser = new SeihinUserJpaController().findSeihinUser( sBean.getYakkaCd() );
					if ( sUser == null )
					{
						sUser = new SeihinUser();
					}
					// A null flag counts as 1 and 11 counts as 4. Flags 5 and 6 return
					// user-defined texts from UserEstablish, and values outside 1 to 6 give "".
					// Example: flag 11 returns STR_GENE_4.
					Integer geneFlag = sUser.getGenericFlag();
					if ( geneFlag == null )
					{
						geneFlag = 1;
					}
					if ( geneFlag == 11 )
					{
						geneFlag = 4;
					}
					if ( geneFlag > 0 && geneFlag <= 6 )
					{
						switch ( geneFlag )
						{
						case 1:
							result = STR_GENE_1;
							break;
						case 2:
							result = STR_GENE_2;
							break;
						case 3:
							result = createGeneFlag3String( sUser );
							break;
						case 4:
							result = STR_GENE_4;
							break;
						case 5:
							result = ue.getGenericOther5();
							break;
						case 6:
							result = ue.getGenericOther6();
							break;
						default:
							break;
						}
					}
				} catch ( SQLException ex )
				{
					Logger.getLogger( DlgUtil.class.getName() ).log(Level.SEVERE, null, ex);
				}
			}
		}

		return result;
	}

	/**
	 * Appends to the header the adopted generic's name, a yen sign, its price and, if non-empty,
	 * its kikaku in full-width parentheses. If the product cannot be found, the raw
	 * saiyouGenericYj value is appended instead.
	 */
	public static String createGeneFlag3String( SeihinUser su ) throws SQLException
	{
		StringBuffer resultBuf = new StringBuffer();
		String yj = su.getSaiyouGenericYj();
		SeihinBean sb = SearchSeihin.getSeihinByYakkaCd( yj );
		resultBuf.append( STR_GENE_3 );
		if ( sb != null )
		{
			resultBuf.append( sb.getName() );
			resultBuf.append( "　¥" );
			// "%.10s" truncates the formatted price to at most ten characters.
			resultBuf.append( String.format( "%.10s", HukuyakuUtil.formatSeihinYakka( sb.getYakka() + "" ) ) );
			if ( sb.getKikaku() != null )
			{
				if ( sb.getKikaku().length() > 0 )
				{
					resultBuf.append( "（" );
					resultBuf.append( sb.getKikaku() );
					resultBuf.append( "）" );
				}
			}
		} else
		{
			resultBuf.append( yj );
		}
		return resultBuf.toString();
	}

	/**
	 * enableMagnification is the factor in use for this run and is set only when magnification
	 * properties load. enableNewMagnification is the value store writes, so changing it leaves
	 * getMagnification unchanged until the file is read again at the next class load.
	 */
	static boolean enableMagnification = false;
	static boolean enableNewMagnification = false;

	public static boolean enableMagnification()
	{
		return enableMagnification;
	}

	public static boolean enableNewMagnification()
	{
		return enableNewMagnification;
	}

	public static void setEnableNewMagnification( boolean enable )
	{
		enableNewMagnification = enable;
	}

	public static double getMagnification()
	{
		return ( enableMagnification() ? 1.5 : 1.0 );
	}

	/**
	 * The product is truncated toward zero; for example 13 at factor 1.5 gives 19.
	 */
	public static int getMagnifiedSize( int size )
	{
		return (int) ( size * getMagnification() );
	}

	/**
	 * Scales every menu and menu item font without recording them, so each call multiplies again.
	 * Null items, such as separators, are skipped.
	 */
	public static void changeMagnification( JMenuBar menubar )
	{
		for ( int i = 0; i < menubar.getMenuCount(); i++ )
		{
			JMenu menu = menubar.getMenu( i );
			Font font_menu = menu.getFont();
			menu.setFont( new Font( font_menu.getName(), font_menu.getStyle(), (int) ( font_menu.getSize() * getMagnification() ) ) );
			for ( int j = 0; j < menu.getItemCount(); j++ )
			{
				JMenuItem item = menu.getItem( j );
				if ( item != null )
				{
					Font font_item = item.getFont();
					item.setFont( new Font( font_item.getName(), font_item.getStyle(), (int) ( font_item.getSize() * getMagnification() ) ) );
				}
			}
		}
	}

	/**
	 * Hash codes of components, columns, headers and borders already scaled, so that repeated
	 * calls over the same tree do not compound. indexOf makes each lookup linear, and distinct
	 * objects with equal hash codes count as already done.
	 */
	static List<Integer> resizedFontHashCodes = new ArrayList<>();
	static List<Integer> resizedCompHashCodes = new ArrayList<>();

	public static void changeMagnification( Component comp )
	{
		double mag = getMagnification();
		// At factor 1.0 the method returns before recursing, so nothing is recorded and a later
		// change of factor would still apply fully.
		if ( mag == 1.0 )
			return; // no magnification

		if ( comp == null )
			return;

		if ( resizedCompHashCodes.indexOf( comp.hashCode() ) == -1 )
		{ // 未リサイズ
			// A JTable is always sized. Other components directly inside a JViewport keep their
			// size and are only marked done, since the scroll pane sizes them.
			if ( comp instanceof JTable || !( comp.getParent() instanceof JViewport ) )
			{ // 直下がViewPortでないコンポーネントのみ
				if ( comp instanceof JTable )
				{
					JTable table = (JTable) comp;
					int row_height = table.getRowHeight();
					// For tables, the row height and each column's preferred width are scaled
					// instead of the preferred size.
					table.setRowHeight( (int) ( row_height * mag ) );
					DefaultTableColumnModel column_model = (DefaultTableColumnModel) table.getColumnModel();
					TableColumn column = null;
					for ( int i = 0; i < column_model.getColumnCount(); i++ )
					{
						column = column_model.getColumn( i );
						int column_width = column.getPreferredWidth();
						column.setPreferredWidth( (int) ( column_width * mag ) );
						resizedCompHashCodes.add( column.hashCode() );
					}
					resizedCompHashCodes.add( comp.hashCode() );
				} else if ( comp instanceof JSplitPane )
				{
					( (JSplitPane) comp ).setDividerSize( (int) ( ( (JSplitPane) comp ).getDividerSize() * mag ) );
					( (JSplitPane) comp ).setDividerLocation( (int) ( ( (JSplitPane) comp ).getDividerLocation() * mag ) );
					Dimension size = comp.getPreferredSize();
					comp.setPreferredSize( new Dimension( (int) ( size.width * mag ), (int) ( size.height * mag ) ) );
					resizedCompHashCodes.add( comp.hashCode() );
				} else
				{
					Dimension size = comp.getPreferredSize();
					comp.setPreferredSize( new Dimension( (int) ( size.width * mag ), (int) ( size.height * mag ) ) );
					resizedCompHashCodes.add( comp.hashCode() );
				}
			} else
			{ // ViewPort直下のコンポーネントはサイズを変更せず、処理済みとする
				resizedCompHashCodes.add( comp.hashCode() );
			}
		}

		// Fonts are tracked separately from sizes, so a component can have had its size scaled but
		// not yet its font.
		if ( resizedFontHashCodes.indexOf( comp.hashCode() ) == -1 )
		{ // 未リサイズ
			Font font = comp.getFont();
			if ( font != null )
			{
				if ( !( comp instanceof BasicInternalFrameTitlePane ) )
				{ // InternalFrameのタイトルペインは除外
					if ( comp instanceof JSpinner )
					{
						// JSpinnerはフォントを変更せず、処理済みとする
						resizedFontHashCodes.add( comp.hashCode() );
					} else if ( comp instanceof JTree )
					{ // JTreeの行の高さにも適用
						// A JTree gets its font and row height scaled and the method returns at
						// once, so its children and the additional hook are not processed.
						comp.setFont( new Font( font.getName(), font.getStyle(), (int) ( font.getSize() * mag ) ) );
						( (JTree) comp ).setRowHeight( (int) ( ( (JTree) comp ).getRowHeight() * mag ) );
						return;
					} else if ( comp instanceof JComboBox )
					{
						// Macではフォントを変更しない
						if ( !HukuyakuUtil.isMac() )
						{
							comp.setFont( new Font( font.getName(), font.getStyle(), (int) ( font.getSize() * mag ) ) );
						}
					} else
					{
						comp.setFont( new Font( font.getName(), font.getStyle(), (int) ( font.getSize() * mag ) ) );
						resizedFontHashCodes.add( comp.hashCode() );
					}
				}
			}
			// A titled border is scaled from the component's own font, and the border's hash code
			// is recorded rather than the component's.
			if ( comp instanceof JComponent && ( (JComponent) comp ).getBorder() instanceof TitledBorder )
			{
				( (TitledBorder) ( ( (JComponent) comp ).getBorder() ) ).setTitleFont( new Font( font.getName(), font.getStyle(), (int) ( font.getSize() * mag ) ) );
				resizedFontHashCodes.add( ( (JComponent) comp ).getBorder().hashCode() );
			} else if ( comp instanceof JTable )
			{
				JTable table = (JTable) comp;
				JTableHeader header = table.getTableHeader();
				if ( header != null )
				{ // テーブルヘッダーも対象とする
					if ( resizedFontHashCodes.indexOf( header.hashCode() ) == -1 )
					{ // 未リサイズ
						header.setFont( new Font( font.getName(), font.getStyle(), (int) ( font.getSize() * mag ) ) );
						resizedFontHashCodes.add( header.hashCode() );
					}
				}
				// テーブルのセルエディタも対象とする
				DefaultTableColumnModel column_model = (DefaultTableColumnModel) table.getColumnModel();
				for ( int column = 0; column < column_model.getColumnCount(); column++ )
				{
					TableColumn table_column = column_model.getColumn( column );
					TableCellEditor cell_editor = table_column.getCellEditor();
					if ( cell_editor instanceof DefaultCellEditor )
					{
						Component edit_comp = ( (DefaultCellEditor) cell_editor ).getComponent();
						if ( edit_comp instanceof JComponent && font != null )
						{
							( (JComponent) edit_comp ).setFont( new Font( font.getName(), font.getStyle(), (int) ( font.getSize() * mag ) ) );
							resizedFontHashCodes.add( edit_comp.hashCode() );
						}
					}
				}
				resizedFontHashCodes.add( comp.hashCode() );
			}
		}

		// Recursion runs even for components already processed, so children added later still get
		// scaled while finished ones are skipped by the hash lists.
		if ( comp instanceof Container )
		{
			Component[] children = ( (Container) comp ).getComponents();
			for ( int i = 0; i < children.length; i++ )
			{
				changeMagnification( children[ i ] );
			}
		}

		// The hook runs after all children, so a component can adjust layout that depends on its
		// already scaled children.
		if ( comp instanceof ChangeMagnificateAdditionalInterface )
		{
			( (ChangeMagnificateAdditionalInterface) comp ).doMagnificateAdditional();
		}
	}

	/**
	 * The relative name resolves against the process working directory, both for loading and for
	 * storing.
	 */
	private static String magnificate_properties_file_name = "magnificate.properties";

	/**
	 * Static fields initialize in textual order, so the flags above are already false when this
	 * constructor runs and assigns them from the file. That assignment is why the loaded values
	 * persist.
	 */
	private static MagnificateProperties magnificateProperties = new MagnificateProperties();

	public static Rectangle getMagnificatePropertoesBounds()
	{
		return magnificateProperties.getBounds();
	}

	public static int getMagnificatePropertoesExtendedState()
	{
		return magnificateProperties.getExtendedState();
	}

	public static void storeMagnificateProperties( FrameView viewFrame )
	{
		magnificateProperties.store( viewFrame );
	}

	public static boolean enableMagnificateProperties()
	{
		// true only after the file has been loaded or stored successfully.
		return magnificateProperties.enable;
	}

	public static void copyMagnificateProperties( File in_dir, File out_dir ) throws IOException
	{
		// Copies magnificate.properties from in_dir to out_dir under the same name. A missing
		// source file surfaces as an IOException from the constructor.
		File in_file = new File( in_dir, magnificate_properties_file_name );
		File out_file = new File( out_dir, magnificate_properties_file_name );
		try ( InputStream input = new FileInputStream( in_file );
				OutputStream output = new FileOutputStream( out_file ) )
		{
			byte[] buffer = new byte[ 1024 ];
			int size = -1;
			// read returns -1 at end of file; with a non-empty buffer it never returns 0, so the
			// loop copies everything in 1 KB chunks.
			while ( ( size = input.read( buffer ) ) > 0 )
			{
				output.write( buffer, 0, size );
			}
			input.close();
			output.flush();
			output.close();
		}
	}

	/**
	 * Holds the saved frame bounds, extended state and magnification switch mirrored in the keys
	 * x, y, w, h, extended_state and enable_magnificate. -1 marks bounds that are unknown.
	 */
	static class MagnificateProperties
	{
		private Properties configuration = new Properties();

		int x = -1;
		int y = -1;
		int w = -1;
		int h = -1;
		int extended_state = JFrame.NORMAL;
		boolean magnificate = false;

		boolean enable = false;

		public MagnificateProperties()
		{
			try
			{
				InputStream inputStream = new FileInputStream( new File( magnificate_properties_file_name ) );
				configuration.load( inputStream );
				inputStream.close();

				// A missing key makes parseInt throw, so a partial file ends in the catch below.
				// Because the bounds are parsed first, such a failure leaves magnification off.
				x = Integer.parseInt( configuration.getProperty( "x" ) );
				y = Integer.parseInt( configuration.getProperty( "y" ) );
				w = Integer.parseInt( configuration.getProperty( "w" ) );
				h = Integer.parseInt( configuration.getProperty( "h" ) );
				extended_state = Integer.parseInt( configuration.getProperty( "extended_state" ) );
				enableMagnification = Boolean.parseBoolean( configuration.getProperty( "enable_magnificate" ) );
				enableNewMagnification = enableMagnification;
				enable = true;
			} catch ( Exception e )
			{
				h = -1;
				w = -1;
				x = y = -1;
				extended_state = JFrame.NORMAL;
				magnificate = false;
				// Any load failure resets every value and deletes the file, so the next store
				// writes a complete file.
				new File( magnificate_properties_file_name ).delete();
				enable = false;
			}
		}

		public void store( FrameView viewFrame )
		{
			try
			{
				// Bounds are taken from the frame as it is now, even when maximized;
				// extended_state records the maximized state separately.
				Rectangle rectangle = viewFrame.getFrame().getBounds();
				x = rectangle.x;
				y = rectangle.y;
				w = rectangle.width;
				h = rectangle.height;
				// The pending magnification choice is saved, not the factor in use, so a user's
				// change takes effect at the next load.
				magnificate = enableNewMagnification;
				extended_state = viewFrame.getFrame().getExtendedState();

				configuration.setProperty( "x", Integer.toString( x ) );
				configuration.setProperty( "y", Integer.toString( y ) );
				configuration.setProperty( "w", Integer.toString( w ) );
				configuration.setProperty( "h", Integer.toString( h ) );
				configuration.setProperty( "extended_state", Integer.toString( extended_state ) );
				configuration.setProperty( "enable_magnificate", Boolean.toString( magnificate ) );

				OutputStream outputStream = new FileOutputStream( new File( magnificate_properties_file_name ) );
				configuration.store( outputStream, "" );
				outputStream.close();
				enable = true;
			} catch ( Exception e )
			{
				// A write failure deletes the file and clears enable, so the next start uses
				// defaults rather than a half-written file.
				new File( magnificate_properties_file_name ).delete();
				enable = false;
			}
		}

		public Rectangle getBounds()
		{
			// A new Rectangle is built on each call. Before any load or store it holds -1 for
			// every field.
			return new Rectangle( x, y, w, h );
		}

		public int getExtendedState()
		{
			return extended_state;
		}
	}
}
