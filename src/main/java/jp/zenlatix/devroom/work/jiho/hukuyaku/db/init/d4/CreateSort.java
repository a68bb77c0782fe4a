/*
 * Creates the sort table in the embedded Derby database HukuyakuDB and fills it with default sort
 * settings for ten dialog kinds, one row per column item. main must call createTable before
 * insertInitialData, because the inserts need both the table and the database that createTable
 * opens with create=true. Each dialog kind is described by three parallel static arrays of names,
 * index values and enable flags, all read at the same position i, plus an IT_ constant that is
 * stored as dlgID. createTable rolls back and rethrows on failure, while insertInitialData and
 * main only log what they catch.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

public class CreateSort {
	public static final int BOTH = 0;
	public static final int FUKUSYS = 1;
	public static final int HUKUYAKU = 2;
	/**
	 * Drops and recreates the sort table with auto-commit off, so one commit covers both steps. On
	 * SQLException it rolls back the uncommitted work and rethrows, and the statement and
	 * connection are closed on every path.
	 */
	public void createTable() throws ClassNotFoundException, InstantiationException, IllegalAccessException, SQLException{
		// ソート設定テーブル
		Connection conn = null;
		Statement st = null;
		try {
			// Derby組み込みドライバを読み込む
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
			Properties props = new Properties();
			props.put("create", "true");
			// create=true makes HukuyakuDB if it is absent. Derby resolves the
			// name against derby.system.home, or the working directory if that is unset.
			conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB", props);

			conn.setAutoCommit(false);
			st = conn.createStatement();

			try {
				st.execute("DROP TABLE sort");
			}
			catch (SQLException ex){
				// テーブルが存在しない場合は無視する
			}
			// enable is the only NOT NULL data column, so every insert must supply it. auto_ID is
			// GENERATED ALWAYS and is left out of the inserts. name holds at most 24 characters.
			st.execute("CREATE TABLE sort ( auto_ID  INTEGER NOT NULL GENERATED ALWAYS AS IDENTITY (START WITH 1, INCREMENT BY 1) primary key, dlgID integer,  seq integer, index integer,  name  VARCHAR(24),  isUse integer,  isAscend integer,  enable integer NOT NULL)");

			conn.commit();


		} catch (SQLException ex) {
			if (conn != null) {
				conn.rollback();

			}
			throw ex;
		}
		finally {
			if (st != null) st.close();
			if (conn != null) conn.close();
		}

	}
	/**
	 * These are the column names for the drug dialog. Each STRS_ITEM_ array is read with its
	 * IS_ITEM_ and FLAG_ENABLE_ arrays at the same position, so all three must keep the same
	 * length and order. If an IS or FLAG array is shorter, the insert loop throws
	 * ArrayIndexOutOfBoundsException, which nothing here catches.
	 */
	private static String[] STRS_ITEM_YAKUZAI = {
		"採用",
		"一般名",
		"薬剤名",
		"規格単位",
		"文例",
		"写真",
		"略称",
		"規制",
		"経路",
		"会社名",
		"剤形",
		"薬価",
		"色",
		"識別記号",
		"薬価コード",
		"集計",
		"メモ"
	};

	/**
	 * This is the value stored in the index column for each drug item, while the position itself
	 * goes to seq. The values are a permutation of 0 to 16, so each index appears once; for
	 * example, 一般名 sits at seq 1 but gets index 6.
	 */
	private static int[] IS_ITEM_YAKUZAI = {
		0,//		"採用",
		6,//		"一般名",
		3,//		"薬剤名",
		10,//		"規格単位",
		1,//		"文例",
		2,//		"写真",
		4,//		"略称",
		5,//		"規制",
		7,//		"経路",
		8,//		"会社名",
		9,//		"剤形",
		11,//		"薬価",
		12,//		"色",
		13,//		"識別記号",
		14,//		"薬価コード",
		15,//		"集計",
		16 //		"メモ"
	};
	/**
	 * This is stored in the enable column: 集計 gets 2, and every other drug item gets 0.
	 */
	private static int[] FLAG_ENABLE_YAKUZAI = {
		0,//		"採用",
		0,//		"一般名",
		0,//		"薬剤名",
		0,//		"規格単位",
		0,//		"文例",
		0,//		"写真",
		0,//		"略称",
		0,//		"規制",
		0,//		"経路",
		0,//		"会社名",
		0,//		"剤形",
		0,//		"薬価",
		0,//		"色",
		0,//		"識別記号",
		0,//		"薬価コード",
		2,//		集計
		0 //		"メモ"
	};

	private static String[] STRS_ITEM_PATIENT = {
		"直近調剤日","ID No.","氏名","よみ","生年月日","年齢","性別","癌告知","直近診療","調剤日数","薬剤名", "メモ",
	};
	/**
	 * A permutation of 0 to 11: 直近調剤日 is first in seq order but stores index 7, and ID No. through
	 * 癌告知 move down to 0 to 6.
	 */
	private static int[] IS_ITEM_PATIENT = {
		7,//直近調剤日
		0,//ID No.
		1,//氏名
		2,//よみ
		3,//生年月日
		4,//年齢
		5,//性別
		6,//癌告知
		8,//直近診療
		9,//調剤日数
		10,//薬剤名
		11//メモ
	};
	/**
	 * Only よみ and メモ are stored with enable 2.
	 */
	private static int[] FLAG_ENABLE_PATIENT = {
		0,//直近調剤日
		0,//ID No.
		0,//氏名
		2,//よみ
		0,//生年月日
		0,//年齢
		0,//性別
		0,//癌告知
		0,//直近診療
		0,//調剤日数
		0,//薬剤名
		2//メモ
	};

	private static String[] STRS_ITEM_YOUHOU = {
		"No",
		"コード",
		"分類",
		"用法",
		"起床",
		"朝",
		"昼",
		"夕",
		"寝前"
	};
	/**
	 * An identity mapping, so seq and index match for every 用法 item.
	 */
	private static int[] IS_ITEM_YOUHOU = {
		0,//No
		1,//コード
		2,//分類
		3,//用法
		4,//起床
		5,//朝
		6,//昼
		7,//夕
		8//寝前
	};
	private static int[] FLAG_ENABLE_YOUHOU = {
		0,//No
		0,//コード
		0,//分類
		0,//用法
		0,//起床
		0,//朝
		0,//昼
		0,//夕
		0//寝前
	};

	private static String[] STRS_ITEM_SHINRYOU = {
		"コード",
		"診療名"
	};
	private static int[] IS_ITEM_SHINRYOU = {
		0,//コード
		1//診療名
	};
	private static int[] FLAG_ENABLE_SHINRYOU = {
		0,//コード
				0//診療名
	};

	private static String[] STRS_ITEM_HANYOUSYOHOU = {
		"調剤日",
		"処方No.",
		"診療科",
		"患者名",
		"薬剤名"
	};
	/**
	 * The first two are swapped: 調剤日 is seq 0 with index 1, and 処方No. is seq 1 with index 0.
	 */
	private static int[] IS_ITEM_HANYOUSYOHOU = {
		1,//調剤日
		0,//処方No.
		2,//診療科
		3,//患者名
		4//薬剤名
	};
	private static int[] FLAG_ENABLE_HANYOUSYOHOU = {
		2,//調剤日
		2,//処方No.
		2,//診療科
		2,//患者名
		2 //薬剤名
	};

	private static String[] STRS_ITEM_SHIDOUREKI_NAIGAI = {
		"調剤日",
		"診療科",
		"薬剤名",
		"退院時指導",
		"受付番号",
		"調剤日数",
		"メモ",
	};
	/**
	 * A permutation of 0 to 6, with the same shape as the injection arrays; 退院時指導 is seq 3 with
	 * index 1.
	 */
	private static int[] IS_ITEM_SHIDOUREKI_NAIGAI = {
		0,//調剤日
		3,//診療科
		5,//薬剤名
		1,//退院時指導
		2,//受付番号
		4,//調剤日数
		6,//メモ
	};
	private static int[] FLAG_ENABLE_SHIDOUREKI_NAIGAI = {
		0,//調剤日
		0,//診療科
		0,//薬剤名
		2,//退院時指導
		0,//受付番号
		0,//調剤日数
		0,//メモ
	};

	private static String[] STRS_ITEM_SHIDOUREKI_INJECTION = {
		"入力日",
		"診療科",
		"薬剤名",
		"退院時指導",
		"受付番号",
		"投与期間",
		"メモ",
	};
	private static int[] IS_ITEM_SHIDOUREKI_INJECTION = {
		0,//入力日
		3,//診療科
		5,//薬剤名
		1,//退院時指導
		2,//受付番号
		4,//投与期間
		6,//メモ
	};
	private static int[] FLAG_ENABLE_SHIDOUREKI_INJECTION = {
		0,//入力日
		0,//診療科
		0,//薬剤名
		2,//退院時指導
		0,//受付番号
		0,//投与期間
		0,//メモ
	};

	private static String[] STRS_ITEM_DOCTOR = {
		"医師コード",
		"医師名",
		"診療科"
	};
	private static int[] IS_ITEM_DOCTOR = {
		0,//医師コード
		1,//医師名
		2//診療科
	};

	private static int[] FLAG_ENABLE_DOCTOR = {
		0,//医師コード
		0,//医師名
		0 //診療科
	};

	private static String[] STRS_ITEM_FUKUSYSZAIKEI = {
		"コード",
		"印字用"
	};
	private static int[] IS_ITEM_FUKUSYSZAIKEI = {
		0,//コード
		1//印字用
	};
	/**
	 * Both 剤形 items are stored with enable 1, and no other table here uses that value.
	 */
	private static int[] FLAG_ENABLE_FUKUSYSZAIKEI = {
		1,//コード
		1//印字用
	};

	private static String[] STRS_ITEM_SHOHOU_SHUUKEI = {
		"一般名",
		"薬剤名",
		"剤形",
		"集計",
		"経路",
		"会社名",
		"規格単位",
		"薬価",
		"薬価コード",
	};
	/**
	 * A permutation of 0 to 8: 一般名 is seq 0 with index 2, and 薬剤名 is seq 1 with index 0.
	 */
	private static int[] IS_ITEM_SHOHOU_SHUUKEI = {
		2,//一般名
		0,//薬剤名
		5,//剤形
		1,//集計
		3,//経路
		4,//会社名
		6,//規格単位
		7,//薬価
		8//薬価コード
	};
	private static int[] FLAG_ENABLE_SHOHOU_SHUUKEI = {
		2,//一般名
		2,//薬剤名
		2,//剤形
		2,//集計
		2,//経路
		2,//会社名
		2,//規格単位
		2,//薬価
		2//薬価コード
	};

	/**
	 * These dialog identifiers are written to dlgID, one per seed loop. The ten values 0x01 to
	 * 0x0a are distinct, so rows for different dialogs never share a dlgID.
	 */
	public static final int IT_PATIENT = 0x01;
	public static final int IT_SHIDOUREKI_NAIGAI = 0x02;
	public static final int IT_YAKUZAI = 0x03;
	public static final int IT_YOUHOU = 0x04;
	public static final int IT_SHINRYOU = 0x05;
	public static final int IT_HANYOUSYOHOU = 0x06;
	public static final int IT_DOCTOR = 0x07;
	public static final int IT_FUKUSYSZAIKEI = 0x08;
	public static final int IT_SHIDOUREKI_INJECTION = 0x09;
	public static final int IT_SHOHOU_SHUUKEI = 0x0a;

	/**
	 * Inserts one row per item for each of the ten dialog kinds, 73 rows in all. It keeps the
	 * connection's default auto-commit, so each executeUpdate commits on its own, and a failure
	 * partway keeps the rows already inserted. SQLException is logged, not thrown, so callers
	 * cannot tell whether seeding finished.
	 */
	public void insertInitialData(){
		Connection conn = null;
		try {
			// There is no create attribute here, so the database must already exist; main makes
			// sure of this by calling createTable first.
			conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");
			// 患者
			String sqlPatient = "insert into sort (dlgID, index, seq, name, isUse, isAscend, enable)values(?,?,?,?,?,?,?)";

			for ( int i = 0; i < STRS_ITEM_PATIENT.length; i++ ){
				String strItem = STRS_ITEM_PATIENT[i];
				int itItem = IS_ITEM_PATIENT[i];
				int enable = FLAG_ENABLE_PATIENT[i];
				int isUse = 0x00;

				PreparedStatement pst = conn.prepareStatement(sqlPatient);
				pst.setInt( 1, IT_PATIENT );
				pst.setInt( 2, itItem );
				pst.setInt( 3, i );
				pst.setString( 4, strItem );
				// For patient rows, only seq 0, 直近調剤日, is marked in use, and isAscend is always 0.
				// For example, i = 0 gives dlgID 1, index 7, seq 0, isUse 1, isAscend 0 and enable
				// 0.
				if ( i == 0 ){
					isUse = 0x01;
				}
				pst.setInt( 5, isUse );
				pst.setInt( 6, 0x00 );
				pst.setInt( 7, enable );
				pst.executeUpdate();
				pst.close();

			}
			// 薬剤
			String sqlYakuzai = "insert into sort (dlgID, index, seq, name, isUse, isAscend, enable)values(?,?,?,?,?,?,?)";

			for ( int i = 0; i < STRS_ITEM_YAKUZAI.length; i++ ){
				String strItem = STRS_ITEM_YAKUZAI[i];
				int itItem = IS_ITEM_YAKUZAI[i];
				int enable = FLAG_ENABLE_YAKUZAI[i];
				int isUse = 0x00;
				int isascend = 0x00;

				PreparedStatement pst = conn.prepareStatement(sqlYakuzai);
				pst.setInt( 1, IT_YAKUZAI );
				pst.setInt( 2, itItem );
				pst.setInt( 3, i );
				pst.setString( 4, strItem );
				// These rules key on position i, not on the index value. seq 0 to 3 (採用 to 規格単位)
				// are in use and seq 1 to 3 are ascending, so 採用 is in use with isAscend 0.
				// Reordering the arrays changes which items get these flags.
				if ( i <= 3 ){
					isUse = 0x01;
				}
				pst.setInt( 5, isUse );
				if ( i == 1 || i == 2 || i == 3 ){
					isascend = 0x01;
				}
				pst.setInt( 6, isascend);
				pst.setInt( 7, enable );
				pst.executeUpdate();
				pst.close();

			}
			// 用法
			String sqlYouhou = "insert into sort (dlgID, index, seq, name, isUse, isAscend, enable)values(?,?,?,?,?,?,?)";

			for ( int i = 0; i < STRS_ITEM_YOUHOU.length; i++ ){
				String strItem = STRS_ITEM_YOUHOU[i];
				int itItem = IS_ITEM_YOUHOU[i];
				int enable = FLAG_ENABLE_YOUHOU[i];
				int isUse = 0x00;
				int isascend = 0x00;

				PreparedStatement pst = conn.prepareStatement(sqlYouhou);
				pst.setInt( 1, IT_YOUHOU );
				pst.setInt( 2, itItem );
				pst.setInt( 3, i );
				pst.setString( 4, strItem );
				// Only seq 0 is in use and ascending; the 診療, 医師 and 剤形 loops use the same rule.
				if ( i == 0 ){
					isUse = 0x01;
				}
				pst.setInt( 5, isUse );
				if ( i == 0 ){
					isascend = 0x01;
				}
				pst.setInt( 6, isascend);
				pst.setInt( 7, enable );
				pst.executeUpdate();
				pst.close();

			}
			// 診療
			String sqlShinryou = "insert into sort (dlgID, index, seq, name, isUse, isAscend, enable)values(?,?,?,?,?,?,?)";

			for ( int i = 0; i < STRS_ITEM_SHINRYOU.length; i++ ){
				String strItem = STRS_ITEM_SHINRYOU[i];
				int itItem = IS_ITEM_SHINRYOU[i];
				int enable = FLAG_ENABLE_SHINRYOU[i];
				int isUse = 0x00;
				int isascend = 0x00;

				PreparedStatement pst = conn.prepareStatement(sqlShinryou);
				pst.setInt( 1, IT_SHINRYOU );
				pst.setInt( 2, itItem );
				pst.setInt( 3, i );
				pst.setString( 4, strItem );
				if ( i == 0 ){
					isUse = 0x01;
				}
				pst.setInt( 5, isUse );
				if ( i == 0 ){
					isascend = 0x01;
				}
				pst.setInt( 6, isascend);
				pst.setInt( 7, enable );
				pst.executeUpdate();
				pst.close();

			}

			// 汎用処方
			String sqlHanyousyohou = "insert into sort (dlgID, index, seq, name, isUse, isAscend, enable)values(?,?,?,?,?,?,?)";

			for ( int i = 0; i < STRS_ITEM_HANYOUSYOHOU.length; i++ ){
				String strItem = STRS_ITEM_HANYOUSYOHOU[i];
				int itItem = IS_ITEM_HANYOUSYOHOU[i];
				int enable = FLAG_ENABLE_HANYOUSYOHOU[i];
				int isUse = 0x00;
				int isascend = 0x00;
				// Both 調剤日 and 処方No. are in use, but only 処方No. at seq 1 is ascending, so 調剤日
				// keeps isAscend 0.
				if ( i == 0 || i == 1 ){
					isUse = 0x01;
				}
				if ( i == 1 ){
					isascend = 0x01;
				}
				PreparedStatement pst = conn.prepareStatement(sqlHanyousyohou);
				pst.setInt( 1, IT_HANYOUSYOHOU );
				pst.setInt( 2, itItem );
				pst.setInt( 3, i );
				pst.setString( 4, strItem );
				pst.setInt( 5, isUse );
				pst.setInt( 6, isascend);
				pst.setInt( 7, enable );
				pst.executeUpdate();
				pst.close();
			}

			// 指導歴（内外）
			String sqlShidourekiNaigai = "insert into sort (dlgID, index, seq, name, isUse, isAscend, enable)values(?,?,?,?,?,?,?)";

			for ( int i = 0; i < STRS_ITEM_SHIDOUREKI_NAIGAI.length; i++ ){
				String strItem = STRS_ITEM_SHIDOUREKI_NAIGAI[i];
				int itItem = IS_ITEM_SHIDOUREKI_NAIGAI[i];
				int enable = FLAG_ENABLE_SHIDOUREKI_NAIGAI[i];
				int isUse = 0x00;
				int isascend = 0x00;

				PreparedStatement pst = conn.prepareStatement(sqlShidourekiNaigai);
				pst.setInt( 1, IT_SHIDOUREKI_NAIGAI );
				pst.setInt( 2, itItem );
				pst.setInt( 3, i );
				pst.setString( 4, strItem );
				// seq 0 to 2 are in use and seq 1 and 2 are ascending, so 調剤日 is in use with
				// isAscend 0. The injection loop repeats this with 入力日 at seq 0.
				if ( i == 0 || i == 1 || i == 2 ){
					isUse = 0x01;
				}
				if ( i == 1 || i == 2 ){
					isascend = 0x01;
				}
				pst.setInt( 5, isUse );
				pst.setInt( 6, isascend);
				pst.setInt( 7, enable );

				pst.executeUpdate();
				pst.close();

			}

			// 指導歴（注射）
			String sqlShidourekiInjection = "insert into sort (dlgID, index, seq, name, isUse, isAscend, enable)values(?,?,?,?,?,?,?)";
			for ( int i = 0; i < STRS_ITEM_SHIDOUREKI_INJECTION.length; i++ ){
				String strItem = STRS_ITEM_SHIDOUREKI_INJECTION[i];
				int itItem = IS_ITEM_SHIDOUREKI_INJECTION[i];
				int enable = FLAG_ENABLE_SHIDOUREKI_INJECTION[i];
				int isUse = 0x00;
				int isascend = 0x00;

				PreparedStatement pst = conn.prepareStatement(sqlShidourekiInjection);
				pst.setInt( 1, IT_SHIDOUREKI_INJECTION );
				pst.setInt( 2, itItem );
				pst.setInt( 3, i );
				pst.setString( 4, strItem );
				if ( i == 0 || i == 1 || i == 2 ){
					isUse = 0x01;
				}
				if ( i == 1 || i == 2 ){
					isascend = 0x01;
				}
				pst.setInt( 5, isUse );
				pst.setInt( 6, isascend);
				pst.setInt( 7, enable );
				pst.executeUpdate();
				pst.close();

			}

			// 医師
			String sqlDoctor = "insert into sort (dlgID, index, seq, name, isUse, isAscend, enable)values(?,?,?,?,?,?,?)";

			for ( int i = 0; i < STRS_ITEM_DOCTOR.length; i++ ){
				String strItem = STRS_ITEM_DOCTOR[i];
				int itItem = IS_ITEM_DOCTOR[i];
				int enable = FLAG_ENABLE_DOCTOR[i];
				int isUse = 0x00;
				int isascend = 0x00;

				PreparedStatement pst = conn.prepareStatement(sqlDoctor);
				pst.setInt( 1, IT_DOCTOR );
				pst.setInt( 2, itItem );
				pst.setInt( 3, i );
				pst.setString( 4, strItem );
				if ( i == 0 ){
					isUse = 0x01;
				}
				pst.setInt( 5, isUse );
				if ( i == 0 ){
					isascend = 0x01;
				}
				pst.setInt( 6, isascend);
				pst.setInt( 7, enable );
				pst.executeUpdate();
				pst.close();

			}

			// 剤形
			String sqlFukusyszaikei = "insert into sort (dlgID, index, seq, name, isUse, isAscend, enable)values(?,?,?,?,?,?,?)";

			for ( int i = 0; i < STRS_ITEM_FUKUSYSZAIKEI.length; i++ ){
				String strItem = STRS_ITEM_FUKUSYSZAIKEI[i];
				int itItem = IS_ITEM_FUKUSYSZAIKEI[i];
				int enable = FLAG_ENABLE_FUKUSYSZAIKEI[i];
				int isUse = 0x00;
				int isascend = 0x00;

				PreparedStatement pst = conn.prepareStatement(sqlFukusyszaikei);
				pst.setInt( 1, IT_FUKUSYSZAIKEI );
				pst.setInt( 2, itItem );
				pst.setInt( 3, i );
				pst.setString( 4, strItem );
				if ( i == 0 ){
					isUse = 0x01;
				}
				pst.setInt( 5, isUse );
				if ( i == 0 ){
					isascend = 0x01;
				}
				pst.setInt( 6, isascend);
				pst.setInt( 7, enable );
				pst.executeUpdate();
				pst.close();

			}

			// 処方集計
			String sqlShohouShuukei = "insert into sort (dlgID, index, seq, name, isUse, isAscend, enable)values(?,?,?,?,?,?,?)";

			for ( int i = 0; i < STRS_ITEM_SHOHOU_SHUUKEI.length; i++ ){
				String strItem = STRS_ITEM_SHOHOU_SHUUKEI[i];
				int itItem = IS_ITEM_SHOHOU_SHUUKEI[i];
				int enable = FLAG_ENABLE_SHOHOU_SHUUKEI[i];
				int isUse = 0x00;
				int isascend = 0x00;


				PreparedStatement pst = conn.prepareStatement(sqlShohouShuukei);
				pst.setInt( 1, IT_SHOHOU_SHUUKEI );
				pst.setInt( 2, itItem );
				pst.setInt( 3, i );
				pst.setString( 4, strItem );
				// The first three items, 一般名, 薬剤名 and 剤形, are both in use and ascending; the rest
				// stay 0.
				if ( i == 0 || i == 1 || i == 2 ){
					isUse = 0x01;
					isascend = 0x01;
				}
				pst.setInt( 5, isUse );
				pst.setInt( 6, isascend);
				pst.setInt( 7, enable );
				pst.executeUpdate();
				pst.close();

			}

			conn.commit();
			conn.close();

		} catch (SQLException ex) {
			// The exception is logged and swallowed: main carries on normally, and rows committed
			// before the failure stay in the table.
			Logger.getLogger(CreateSort.class.getName()).log(Level.SEVERE, null, ex);
		}
		finally {
			// This runs on both paths, so the connection still reaches closeQuietly when an insert
			// throws before the explicit close.
			HukuyakuDBUtil.closeQuietly(null, null, conn);
		}

	}

	/**
	 * Runs createTable and then insertInitialData; a checked exception from createTable is logged,
	 * and the inserts are skipped.
	 */
	public static void main(String[] args) {
		try {
			CreateSort ct = new CreateSort();
			ct.createTable();
			ct.insertInitialData();
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(CreateSort.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InstantiationException ex) {
			Logger.getLogger(CreateSort.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CreateSort.class.getName()).log(Level.SEVERE, null, ex);
		} catch (SQLException ex) {
			Logger.getLogger(CreateSort.class.getName()).log(Level.SEVERE, null, ex);
		}

	}

}
