/*
 * Builds and fills the yakuzai2 table. createTable drops and recreates the table inside one
 * transaction. insertInitialData then reads a bundled text resource line by line and stores one
 * Yakuzai2 entity per valid line through Yakuzai2JpaController, and main runs both steps in that
 * order. inertYakuzai2TestData instead stores 81 generated rows under one yakka code. For each
 * row, setYakuzai2TestData fills the five-part key using three static counters that persist
 * between calls.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.user.CreateShinryouList;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakuzai2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakuzai2PK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakuzai2JpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

public class CreateYakuzai2 {

	public void createTable() throws ClassNotFoundException,
			InstantiationException, IllegalAccessException, SQLException {
		Connection conn = null;
		Statement st = null;
		try {
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver")
					.newInstance();
			Properties props = new Properties();
			props.put("create", "true");
			conn = HukuyakuDBUtil.getConnection();
			conn.setAutoCommit(false);

			st = conn.createStatement();
			try {
				st.execute("DROP TABLE yakuzai2");
			} catch (SQLException e) {
				// the table may not exist yet
			}
			// The primary key spans yakka_cd, shinryouCode, age, sex and gan, so the same yakka
			// code can appear once for each combination of the other four values.
			st
					.execute("CREATE TABLE yakuzai2 ( yakka_cd  VARCHAR(12), "
							+ " shinryouCode  VARCHAR(7), age  Integer, "
							+ " sex  Integer,  gan  Integer,  picStandard  Integer,  "
							+ " pic3  BigInt,  illustNo  BigInt,  sayouNo  Integer, "
							+ " tyuuiNo  Integer,  sayouStandard  VARCHAR(4096),  "
							+ " tyuuiJikou  Integer,  isSyoki  Integer,  sayouC1  VARCHAR(4096), "
							+ " sayouC2  VARCHAR(4096),  tyuuiStandard  VARCHAR(4096), "
							+ " sayou  Integer, sayou_long  VARCHAR(8192) ,tyuui_long  VARCHAR(8192) ,"
							+ "primary key(yakka_cd,shinryouCode,age,sex,gan))");
			conn.commit();

		} catch (SQLException ex) {
			if (conn != null) {
				conn.rollback();
			}
			throw ex;
		} finally {
			if (st != null) {
				st.close();
			}
			if (conn != null) {
				conn.close();
			}
		}

	}

	public void insertInitialData() throws IOException {
		// The resource is decoded as MS932. The reader is closed in the outer finally even when
		// parsing throws.
		BufferedReader br = new BufferedReader(new InputStreamReader(getClass()
				.getResourceAsStream(
						"/jp/zenlatix/devroom/work/jiho/hukuyaku/db/k3/薬剤2.TXT"),
				"MS932"));
		try {
		String temp = null;
		String str = "";
		try {
			Class.forName("org.apache.derby.jdbc.EmbeddedDriver")
					.newInstance();
		} catch (InstantiationException ex) {
			Logger.getLogger(CreateYakuzai2.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(CreateYakuzai2.class.getName()).log(Level.SEVERE, null, ex);
		} catch (ClassNotFoundException ex) {
			Logger.getLogger(getClass().getName()).log(Level.SEVERE, null, ex);
		}
		Yakuzai2JpaController con = new Yakuzai2JpaController();
		while ((temp = br.readLine()) != null) {
			String[] strs = ReadSeihin.parseCsvStr(temp, true);
			// Lines with fewer than 12 fields are written to standard error and skipped. Any
			// fields beyond the twelfth are ignored.
			if (strs.length < 12) {
				System.err.println("error " + temp);
			} else {
				Yakuzai2 yak2 = new Yakuzai2(new Yakuzai2PK());

				yak2.getYakuzai2PK().setYakkaCd(strs[0]);
				// The raw code from the second field is passed through
				// CreateShinryouList.shinryouCodeCheck before it becomes part of the key.
				yak2.getYakuzai2PK().setShinryoucode(CreateShinryouList.shinryouCodeCheck(strs[1]));
				// Integer.valueOf and new BigInteger throw NumberFormatException on a non-numeric
				// field. That exception is not caught inside the loop, so it ends the whole
				// import.
				yak2.getYakuzai2PK().setAge(Integer.valueOf(strs[2]));
				yak2.getYakuzai2PK().setSex(Integer.valueOf(strs[3]));
				yak2.getYakuzai2PK().setGan(Integer.valueOf(strs[4]));
				yak2.setPicstandard(Integer.valueOf(strs[5]));
				yak2.setPic3(new BigInteger(strs[6]));
				yak2.setIllustno(new BigInteger(strs[7]));
				yak2.setSayouno(Integer.valueOf(strs[8]));
				yak2.setTyuuino(Integer.valueOf(strs[9]));
				yak2.setSayoustandard(strs[10]);
				yak2.setTyuuistandard(strs[11]);
				// Imported rows get fixed defaults: isSyoki 1, sayou 0 and empty long texts.
				yak2.setIssyoki(1);
				yak2.setSayou(0);
				yak2.setSayouLong("");
				yak2.setTyuuiLong("");
				
				try {

					con.create(yak2);
				} catch (PreexistingEntityException ex) {
					Logger.getLogger(CreateYakuzai2.class.getName()).log(
							Level.SEVERE, null, ex);
				} catch (Exception ex) {
					Logger.getLogger(CreateYakuzai2.class.getName()).log(
							Level.SEVERE, null, ex);

				}
			}
		}
		} finally {
			br.close();
		}
	}

	public static void main(String[] args) {
		try {
			CreateYakuzai2 ct = new CreateYakuzai2();
			ct.createTable();
			ct.insertInitialData();
		} catch (Exception ex) {
			Logger.getLogger(CreateYakuzai2.class.getName()).log(
					Level.SEVERE, null, ex);
		}
	}


	/**
	 * Cycle counters for setYakuzai2TestData. loop2 runs 0 to 26, loop3 runs 0 to 8 and loop4 runs
	 * 0 to 2. A full run of 81 rows is a multiple of 27, 9 and 3, so all three return to 0
	 * afterwards.
	 */
	private static int loop2 = 0;
	private static int loop3 = 0;
	private static int loop4 = 0;

	
	public static void inertYakuzai2TestData(){
		
		String yakkaCd = "3136004F2138";
		
		Yakuzai2JpaController con = new Yakuzai2JpaController();
		
		// i runs from 0 to 80 inclusive, giving 81 rows, with testNo from 1 to 81.
		for(int i=0; i<=80 ; i++){
			
			Yakuzai2 bean = new Yakuzai2(new Yakuzai2PK());
			bean.getYakuzai2PK().setYakkaCd(yakkaCd);
			
			bean.setSayouno(1);
			
			setYakuzai2TestData(bean,i);
						
			try {

				con.create(bean);
			} catch (PreexistingEntityException ex) {
				Logger.getLogger(CreateYakuzai2.class.getName()).log(
						Level.SEVERE, null, ex);
			} catch (Exception ex) {
				Logger.getLogger(CreateYakuzai2.class.getName()).log(
						Level.SEVERE, null, ex);

			}

		}
		
		
		// Shows a modal Swing message box, so this method needs a display.
		JOptionPane.showMessageDialog(null,"薬剤条件指定用薬剤2テストデータ登録処理が完了しました。","終了",JOptionPane.INFORMATION_MESSAGE);

	}
	
	private static void setYakuzai2TestData(Yakuzai2 bean,int i){
		
		StringBuffer buf = new StringBuffer();
		// sayouStandard gets a readable label built from testNo and the chosen key values, one
		// line each.
		int testNo = i+1;
		
		buf.append("【薬剤P"+testNo+"】"+	"\n");
		
		//診療科
		
		if (0<=i&&i<=26) {
			buf.append("診療："+"すべて"+	"\n");
			bean.getYakuzai2PK().setShinryoucode("");
		}else if(27<=i&&i<=53){
			buf.append("診療："+"内科"+	"\n");
			bean.getYakuzai2PK().setShinryoucode("0000101");			
		}else if(54<=i&&i<=80){
			buf.append("診療："+"外科"+	"\n");
			bean.getYakuzai2PK().setShinryoucode("0000121");			
		}

		//年齢
		if (0<=loop2&&loop2<=8) {
			buf.append("年齢："+"すべて"+	"\n");
			bean.getYakuzai2PK().setAge(1);
		}else if(9<=loop2&&loop2<=17){
			buf.append("年齢："+"0"+	"\n");
			bean.getYakuzai2PK().setAge(2);
		}else if(18<=loop2&&loop2<=26){
			buf.append("年齢："+"16～18"+	"\n");
			bean.getYakuzai2PK().setAge(5);
		}
		if(loop2==26){
			loop2 = 0;
		}else{
			loop2++;
		}
		

		//性別
		if (0<=loop3&&loop3<=2) {
			buf.append("性別："+"すべて"+	"\n");
			bean.getYakuzai2PK().setSex(0);
		}else if(3<=loop3&&loop3<=5){
			buf.append("性別："+"男"+	"\n");
			bean.getYakuzai2PK().setSex(1);
		}else if(6<=loop3&&loop3<=8){
			buf.append("性別："+"女"+	"\n");
			bean.getYakuzai2PK().setSex(2);
		}
		if(loop3==8){
			loop3 = 0;
		}else{
			loop3++;
		}
		

		//癌告知 0=すべて 1=あり 2＝なし
		if (0<=loop4&&loop4<=0) {
			buf.append("癌告知："+"すべて"+	"\n");
			bean.getYakuzai2PK().setGan(0);
		}else if(1<=loop4&&loop4<=1){
			buf.append("癌告知："+"あり"+	"\n");
			bean.getYakuzai2PK().setGan(1);
		}else if(2<=loop4&&loop4<=2){
			buf.append("癌告知："+"なし"+	"\n");
			bean.getYakuzai2PK().setGan(2);
		}
		if(loop4==2){
			loop4 = 0;
		}else{
			loop4++;
		}
	
		
		bean.setSayoustandard(buf.toString());

	}

}
