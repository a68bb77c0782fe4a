/*
 * Creates the initsetting table and stores one row of default application settings in it. main
 * calls createInitSettingTable, which drops any existing table and recreates it with an identity
 * key and one column per setting. main then calls insertInitialData, which copies each value from
 * a freshly constructed InitSettingBean into a single inserted row. Flags held as booleans in the
 * bean are written as 1 or 0, while numeric choices such as colour numbers are written as they
 * are. Each method opens and closes its own connection, and they share only the table.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.user;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;

/**
 * 初期設定値をテーブルに保存
 *
 */
public class CreateInitSetting {

	public CreateInitSetting() {	
	}
	
	/**
	 * 初期設定テーブルを作成(既存のテーブルは削除)
	 * 
	 * @throws ClassNotFoundException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws SQLException
	 */
	public void createInitSettingTable() 
			throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException {
		
	        Connection conn = null;
	        Statement st = null;
			try{
				// Loading the Derby embedded driver happens before the connection is requested; a
				// failure leaves as one of the declared checked exceptions.
				Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();	// jdbcドライバのロード
		        Properties props = new Properties();
		        props.put("create", "true");

		        conn = HukuyakuDBUtil.getConnection();
		        // With auto-commit off, the drop and the create are committed together, so a
		        // failed CREATE can be rolled back and the old table kept.
		        conn.setAutoCommit(false);

	            //  drop table
	            st = conn.createStatement();
	            try {
	                // The drop fails when the table is not there yet, as on a first run; ignoring
	                // that SQLException lets the create go ahead.
	                st.execute("DROP TABLE initsetting");
	            } catch (SQLException e) {
	            }
	            // create the table
	            st.execute(	"CREATE TABLE initsetting "
							+ "(  "
							+ "id_initsetting INTEGER  NOT NULL GENERATED ALWAYS"
							+ " AS IDENTITY (START WITH 1, INCREMENT BY 1), "
							+ " layout INTEGER  ,  "			// 画面構成(0:タブ,1:タブなし)
							+ " zaikeipicture INTEGER  ,  "	// 在形画像の表示
							+ " info_sayou INTEGER  ,  "		// インフォームドコンセントに作用機序を表示
							+ " info_tyuui INTEGER  ,  "		// インフォームドコンセントに注意事項を表示
							+ " is_ikkairyou INTEGER ,  "		// 1回量表示(フラグ)
							+ " ikkairyou VARCHAR(5) ,  "		// 実際の1回量
							+ " person INTEGER  ,  "			// 元になる人の番号
							+ " tyouzaibi INTEGER  ,  "		// 調剤日
							+ " print_age INTEGER  ,  "		// 資材印字：年齢
							+ " print_comp INTEGER  , "		// 資材印字：コンピテンシー
							+ " print_yakka INTEGER  ,  "		// 資材印字：薬価
							+ " print_generic INTEGER  ,  "	// 資材印字：類似商品
							+ " print_sougo INTEGER  ,  "		// 資材印字：相互作用(薬品)
							+ " print_syohouyakuzai_num INTEGER  ,  "	// 資材印字：処方薬品
							+ " print_syohou_code INTEGER  ,  "		// 資材印字：処方コード
							+ " okusuri_setsumei INTEGER  ,  "// お薬説明書き
							+ " okusuri_sougo INTEGER  ,  "	// お薬説明の相互作用
							+ " okusuri_yakuzai_num INTEGER  ,  "		// お薬説明の薬品数
							+ " okusuri_uketsuke INTEGER  ,  "	// お薬説明受付表示
							+ " okusuru_yohaku INTEGER  ,  "	// 容器に相互作用
							+ " tyuusya_label INTEGER  ,  "	// 注射にラベルを印字 
							+ " print_mono INTEGER  ,  "		// 再印刷でもの選択ダイアログを印字
							+ " jouken_cdsyuuroku INTEGER  ,  "	//条件入力カルテ自動収録
							+ " jouken_tekiougai INTEGER  ,  "		// 適応外を除く
							+ " col_patient INTEGER  ,  "	// 患者名表示のカラー選択番号
							+ " col_yakuzai INTEGER  ,  "	// 薬品名表示のカラー選択番号
							+ " col_establish INTEGER  ,  "	// 施設名表示のカラー選択番号
							+ " col_header INTEGER  ,  "		// ヘッダ(調剤一覧、処方一覧)の色選択
							+ " col_forpatient INTEGER  ,  " // 患者携帯を修飾(about)する色選択番号
							+ " col_forpatient_eng INTEGER  ,  " // 患者携帯-英語表記を修飾(about)する色
							+ " col_youhou INTEGER  ,  "		// 用法と説明文を修飾する色選択番号
							+ " col_generic INTEGER  ,  "	// 類似商品の修飾色
							+ " col_sayou INTEGER  , "		// 作用機序の修飾色
							+ " IS_QUITSET_RUN Integer default 0, "		// 設定終了後、処方一覧を起動するか
							+ " PATH_USERPICTURE_DIR varchar(512) ,  " 	// ユーザ個人用画像のパス
							+ " PATH_DEFAULTPICTURE_DIR varchar(512)  , "	// デフォルトの定型画像のパス
							+ " is_print_def INTEGER  ,  " 	// 処方せん印字・定型用法；設定
							+ " is_print_henkoumae INTEGER  ,  " 	// 処方せん印字・変更前薬品；設定
							+ " is_print_ippanname INTEGER  ,  " 	// 処方せん印字・一般名；設定
							+ " is_print_jinhaisetsu INTEGER,  " 	// 処方せん印字・陣廃説；設定
							+ " is_print_qr INTEGER,  "	 		// 処方せん印字・QRコード；設定
							
							+ " TYPE_OF_HRM_GUIDANCE INTEGER,  " 	// 高リスクと地域支援加算指導の分け方（未設定,分けない,地域支援,高リスク）
							+ " DO_PRINT_HRM INTEGER,  " 	// 高リスク指導記録を印刷するか 処方欄記載薬なくても
							+ " DO_PRINT_HRM_FUKUSAYO INTEGER,  "	// DO_PRINT_HRM	といずれか高リスク薬品
							+ " DO_PRINT_HRM_HEIYOKINKI INTEGER,  "	//  ''
							+ " DO_PRINT_RENAL_FUNCTION_NOTES INTEGER,  " // ''	 
							+ " AGREE_HRM_MENSEKI INTEGER,  " 	// 高リスク用質問票については同意が必要
							+ " DO_PRINT_HRM_SAYO INTEGER,  " 	// 相互作用の処方欄記載薬の場合
							+ " OKUSURI_YOUHOU_TORIMATOME INTEGER,  " 	// お薬説明書に用法をまとめて10件以上記載する
							+ " CYUUSHA_LBL_ROLL INTEGER,  " 	// 注射のラベルのロールを使用する	
							
							+ " PRIMARY KEY(id_initsetting))"
							);
                // The commit makes the drop and the create permanent together; on an SQLException
                // the catch rolls back any drop already done.
                conn.commit();
			}catch(SQLException ex){
                // on error, 
                // gracefully roll-back the transaction
                if (conn != null) {
                    conn.rollback();
                }
                // Rethrowing lets main log the failure and skip inserting into a table that was
                // not created.
                throw ex;
			}finally{
				if (st != null)
					st.close();
				
				if (conn != null)
					conn.close();
			}

	}
	
	
	public void insertInitialData(){

		String str = "";
		try {
			// Driver-loading failures are logged and execution continues to getConnection.
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
		} catch (InstantiationException ex) {
			Logger.getLogger(CreateInitSetting.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CreateInitSetting.class.getName()).log(Level.SEVERE, null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
		}
		Connection conn = null;
		PreparedStatement pst = null;
		try {
			conn = HukuyakuDBUtil.getConnection();
			// The inserted values are whatever a new InitSettingBean holds after construction;
			// nothing is read from a file here.
			InitSettingBean bean = new InitSettingBean();
			
			// id_initsetting is left out because it is GENERATED ALWAYS AS IDENTITY, which does
			// not accept explicit values. The first insert into a new table gets id 1, and a
			// second call without recreating the table adds another row with id 2.
			str = "insert into initsetting ( layout, zaikeipicture, info_sayou, info_tyuui, "
					+ "is_ikkairyou, ikkairyou, person, tyouzaibi, print_age, "
					+ "print_comp, print_yakka, print_generic, print_sougo, print_syohouyakuzai_num, "
					+ "print_syohou_code, "
					+ "okusuri_setsumei, okusuri_sougo, okusuri_yakuzai_num, okusuri_uketsuke, okusuru_yohaku, "
					+ " tyuusya_label, print_mono, "
					+ "jouken_cdsyuuroku, jouken_tekiougai, "
					+ "col_patient, col_yakuzai, col_establish, col_header, col_forpatient, "
					+ "col_forpatient_eng, "
					+ "col_youhou, col_generic, col_sayou, IS_QUITSET_RUN, PATH_USERPICTURE_DIR, "
					+ "PATH_DEFAULTPICTURE_DIR, is_print_def, is_print_henkoumae, is_print_ippanname , is_print_jinhaisetsu, "
					+ " is_print_qr, type_of_hrm_guidance, do_print_hrm, do_print_hrm_fukusayo, do_print_hrm_heiyokinki, "
					+ "do_print_renal_function_notes, agree_hrm_menseki, do_print_hrm_sayo, "
					+ "okusuri_youhou_torimatome, cyuusha_lbl_roll ) "
					+ "values ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
					+ "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
					+ "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
					+ "?, ?, ?, ?, ?, ?, ?, ?, ?, "
					+ "?, ?, ?, ? )";
			// The column list names fifty columns and the values clause holds fifty placeholders.
			// The numbered bindings below follow the column-list order, so a new setting needs a
			// matching column, a placeholder and a setter at the next index.
			pst = conn.prepareStatement( str );
			
            // layout holds the screen-style number; per the column note, 0 means tabs and 1 means
            // no tabs.
            pst.setInt(1, bean.getLayout());
            pst.setInt(2, bean.getZaikeipicture());
            pst.setInt(3, bean.getInfoSayou());
            // Bean values mix two kinds: booleans are written as 1 for true and 0 for false,
            // integers are copied directly. info_sayou is an integer, for example, while
            // info_tyuui is a boolean.
            pst.setInt(4, bean.isIsInfoTyuui()?1:0);
            pst.setInt(5, bean.isIsIkkairyou()?1:0);
            // ikkairyou is text and must fit the VARCHAR(5) column.
            pst.setString(6, bean.getIkkairyou());
            pst.setInt(7, bean.getPerson());
            pst.setInt(8, bean.getTyouzaibi());
            
            pst.setInt(9, bean.isIsPrintAge()?1:0);
            pst.setInt(10, bean.isIsPrintComp()?1:0);
            pst.setInt(11, bean.isIsPrintYakka()?1:0);
            pst.setInt(12, bean.isIsPrintGeneric()?1:0);
            // print_sougo, print_syohouyakuzai_num and print_syohou_code, like the okusuri counts
            // below, are integer settings copied as they are rather than converted from booleans.
            pst.setInt(13, bean.getPrintSougo());
            pst.setInt(14, bean.getPrintSyohouyakuzaiNum());
            pst.setInt(15, bean.getPrintSyohouCode());
            pst.setInt(16, bean.getOkusuriSetsumei());
            pst.setInt(17, bean.getOkusuriSougo());
            pst.setInt(18, bean.getOkusuriYakuzaiNum());
            pst.setInt(19, bean.isIsOkusuriUketsuke()?1:0);
            pst.setInt(20, bean.getOkusuruYohaku());
            pst.setInt(21, bean.isIsTyuusyaLabel()?1:0);
            pst.setInt(22, bean.isIsPrintMono()?1:0);
            pst.setInt(23, bean.isIsJoukenCdsyuuroku()?1:0);
            pst.setInt(24, bean.isIsJoukenTekiougai()?1:0);
            // The col_ settings are colour selection numbers stored unchanged, from index 25 to
            // index 33.
            pst.setInt(25, bean.getColPatient());
            pst.setInt(26, bean.getColYakuzai());
            pst.setInt(27, bean.getColEstablish());
            pst.setInt(28, bean.getColHeader());
            pst.setInt(29, bean.getColForPatient());
            pst.setInt(30, bean.getColForPatientEng());
            pst.setInt(31, bean.getColYouhou());
            pst.setInt(32, bean.getColGeneric());
            pst.setInt(33, bean.getColSayou());
            // IS_QUITSET_RUN has a table default of 0, but this insert always supplies the bean's
            // value, so the default applies only to inserts that omit the column.
            pst.setInt(34, bean.isIsQuitSetRun()?1:0);		// 設定終了後、処方一覧を起動するか
            // Both path strings must fit their VARCHAR(512) columns.
            pst.setString(35, bean.getPathUserPictureDir());		// ユーザ個人用画像のパス
            pst.setString(36, bean.getPathDefaltPictureDir());	// デフォルトの定型画像のパス
            pst.setInt(37, bean.isIsPrintDef()?1:0);	// 処方せん印字・定型用法;設定
            pst.setInt(38, bean.isPrintHenkoumae()?1:0);	// 処方せん印字・変更前薬品;設定
            pst.setInt(39, bean.isPrintIppanName()?1:0);	// 処方せん印字・一般名;設定
            pst.setInt(40, bean.isPrintJinhaisetsu()?1:0);	// 処方せん印字・陣廃説;設定
            pst.setInt(41, bean.isPrintQRCode()?1:0);		// 処方せん印字・QRコード;設定

            // type_of_hrm_guidance is an integer choice written as is, unlike the boolean flags
            // that follow.
            pst.setInt(42, bean.getTypeOfHRMGuidance());	// 高リスクと地域支援加算指導の分け方;設定
            pst.setInt(43, bean.getDoPrintHRM()? 1:0);		// 高リスク指導記録を印刷するか 処方欄記載薬なくても;設定
            pst.setInt(44, bean.getDoPrintHRMFukusayo()? 1:0);
            pst.setInt(45, bean.getDoPrintHRMHeiyoKinki()? 1:0);
            pst.setInt(46, bean.getDoPrintRenalFunctionNotes()? 1:0);
            pst.setInt(47, bean.getAgreeHRMMenseki()? 1:0);	// 高リスク用質問票については同意が必要
            pst.setInt(48, bean.getDoPrintHRMSayo()? 1:0);	// 相互作用の処方欄記載薬の場合
            pst.setInt(49, bean.getOkusuriYouhouTorimatome()? 1:0);	//	お薬説明書に用法をまとめて10件以上記載する
            pst.setInt(50, bean.getCyuushaLblRoll() ? 1:0);		// 注射ラベルのロールを使う
            
            // Exactly one row is inserted per call.
            pst.executeUpdate();
            pst.close();
			// Commit is explicit; the finally block checks the auto-commit mode before deciding
			// whether to roll back.
			conn.commit();
			conn.close();
		} catch (SQLException ex) {
			Logger.getLogger(CreateInitSetting.class.getName()).log(Level.SEVERE, null, ex);
		} finally {
			if (pst != null) {
				try {
					// On success the statement was already closed above. Closing a closed
					// statement has no effect under JDBC, so this second close changes nothing.
					pst.close();
				} catch (SQLException ex) {
					Logger.getLogger(CreateInitSetting.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
			if (conn != null) {
				try {
					// After a successful run the connection was already closed above, so isClosed
					// is true and no rollback happens. When the insert or commit failed with
					// auto-commit off, the rollback discards the uncommitted row. Closing an
					// already closed connection has no effect under JDBC.
					if (!conn.isClosed() && !conn.getAutoCommit()) {
						conn.rollback();
					}
					conn.close();
				} catch (SQLException ex) {
					Logger.getLogger(CreateInitSetting.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		}
	}

    public static void main(String[] args) {
		try {
			// 初期設定テーブルを構築し初期値を追加
			CreateInitSetting ct = new CreateInitSetting();
			// The table has to exist before the insert; if creation throws, insertInitialData is
			// skipped.
			ct.createInitSettingTable();
			// insertInitialData declares no checked exceptions because it logs SQLException
			// itself, so only creation errors reach these catch blocks.
			ct.insertInitialData();
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(CreateInitSetting.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(CreateInitSetting.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CreateInitSetting.class.getName()).log(Level.SEVERE, null, ex);
		} catch (SQLException ex) {
			Logger.getLogger(CreateInitSetting.class.getName()).log(Level.SEVERE, null, ex);
		}
    }
}
