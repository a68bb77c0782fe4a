/*
 * Runs four table builders' main methods in sequence, printing progress after each and the total
 * elapsed seconds at the end.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init;

/**
 * <p>
 * スタートアップ時にDB及びテーブルをローカルに作成するクラスです。
 * </p>
 * 
 */

public class InitialDBTable {
	/**
	 * 
	 * テーブルが作成されていないDBに対し、テーブルの作成を行う
	 * 
	 */
	public static void main(String[] args) {
		long s = System.currentTimeMillis();
		System.out.println("服薬指導モックアック用DB作成");
		int i = 1;
		// total is fixed to match the four calls below, and i advances after each one, giving 1 /
		// 4 through 4 / 4.
		int total = 4;
		//--- 医薬品辞書
		CreateMedEng.main(new String[0]);
		System.out.println("\t" + i++ + " / " + total);
		// 製品テーブル
		CreateSeihin.main(new String[0]);
		System.out.println("\t" + i++ + " / " + total);
		// 製品検索テーブル
		CreateSeihinForSearch.main(new String[0]);
		System.out.println("\t" + i++ + " / " + total);
		// 薬価・効能テーブル
		CreateYjha.main(new String[0]);
		System.out.println("\t" + i++ + " / " + total);
		long e = System.currentTimeMillis();
		// Converts the millisecond difference to seconds; for example, 2500 ms prints 2.5.
		System.out.println("time : " + (((double) e - (double)s ) / 1000.0 ));
	}
}
