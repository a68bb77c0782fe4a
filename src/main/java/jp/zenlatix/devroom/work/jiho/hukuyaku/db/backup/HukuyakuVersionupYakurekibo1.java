/*
 * Reads a tab-separated stream in which each Yakurekibo1 header row is followed by the number of
 * Yakurekibo1ShohouSub rows given in its last column. execute switches yakurekiFlag between header
 * mode and sub mode. It carries the header's patient code, remapped through patientMap when that
 * map has an entry, into each sub row's key. A header whose patient code was already written in
 * this run goes to edit, and one not yet written goes to create. Sub rows are always created, each
 * with an auto_ID one past the current maximum in yakurekibo1_shohou_sub.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo1;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo1ShohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo1ShohouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakurekibo1JpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakurekibo1ShohouSubJpaController;

/**
 * Yakurekibo1系(Yakurekibo1とYakurekibo1ShohouSub)のバージョンアップ処理。
 * 複数テーブルにまたがっているためオーバーライド。
 */
class HukuyakuVersionupYakurekibo1 extends AbstractHukuyakuVersionup {

	HukuyakuVersionupYakurekibo1(Connection conn, File dir, String fileName, int oldVersion, boolean rescom){
		super(conn, dir, fileName, oldVersion, rescom);
	}


	protected void execute(BufferedReader in) throws Exception {
		String line;
		
		Yakurekibo1 yakurekibo1;
		Yakurekibo1ShohouSub yakurekibo1Sub;
		
		Yakurekibo1JpaController yakurekibo1JpaController = new Yakurekibo1JpaController();
		Yakurekibo1ShohouSubJpaController yakurekibo1SubJpaController = new Yakurekibo1ShohouSubJpaController();
		
		// true means the next line is read as a header; false means it is a sub row of the last
		// header.
		boolean yakurekiFlag = true;
		int yakurekiSubCnt = 0, insertedSubCnt = 0;
		int patientId = 0;
		while ( (line=in.readLine()) != null ) {
			String[] values = Common.parseTabStr(line);
			if( yakurekiFlag ){
				patientId = Common.getParseInt(values[0]); // patientに従って変わるので後で設定

				yakurekibo1 = new Yakurekibo1();
				setYakurekibo1Bean(yakurekibo1, values);
				// If patientMap maps the code, the header and all of its sub rows use the mapped
				// value. For example, code 12 mapped to 305 keys the subs under 305.
				Integer code2 = patientMap.get(yakurekibo1.getPatientCd());
				if( code2 != null ){
					patientId = code2;
					yakurekibo1.setPatientCd(patientId);
				}
				// patCdList holds patient codes already written by this instance, so a repeated
				// code is sent to edit.
				if( patCdList.contains(yakurekibo1.getPatientCd()) ){
					yakurekibo1JpaController.edit(yakurekibo1);
				}else{
					yakurekibo1JpaController.create(yakurekibo1);
				}
				patCdList.add(yakurekibo1.getPatientCd());
				
				// The header's last column is the sub-row count. For example, 3 makes the next
				// three lines sub rows. A count of 0 or less leaves header mode on, so the next
				// line is read as another header.
				yakurekiSubCnt = Common.getParseInt(values[values.length-1]);
				if( yakurekiSubCnt > 0 ){
					yakurekiFlag = false;
					insertedSubCnt = 0;
				}
			}else{
				yakurekibo1Sub = new Yakurekibo1ShohouSub();
				// The key is recomputed for every sub row from the table's current maximum
				// auto_ID, so a maximum of 57 gives 58.
				int autoId = HukuyakuDBUtil.getMaxId("yakurekibo1_shohou_sub", "auto_ID")+1;
				setYakurekibo1SubBean(yakurekibo1Sub, values, patientId, autoId);
				yakurekibo1SubJpaController.create(yakurekibo1Sub);
				
				// subを読み込みきったら最初に戻す
				if( yakurekiSubCnt <= ++insertedSubCnt ){
					// insertedSubCnt is pre-incremented before the compare. With a count of 3, the
					// third sub row gives 3 <= 3 and switches back to header mode.
					yakurekiFlag = true;
					yakurekiSubCnt = insertedSubCnt = 0;
				}
			}
		}
	}
	
	private List<Integer> patCdList = new ArrayList<Integer>();
	
	/**
	 * Header columns 0 to 18 are read by position, while the sub-row count is read separately from
	 * the last column.
	 */
	private void setYakurekibo1Bean(Yakurekibo1 yakurekibo1, String[] values){
		yakurekibo1.setPatientCd(Common.getParseInt(values[0]));
		yakurekibo1.setCreateDate(Common.parseDateFrom4D(values[1]));
		yakurekibo1.setSyurui(VersionupUtil.getTrancateText(values[2], 4*1024));
		yakurekibo1.setSyubetsu(VersionupUtil.getTrancateText(values[3], 4*1024));
		yakurekibo1.setKubun(VersionupUtil.getTrancateText(values[4], 4*1024));
		yakurekibo1.setHutanWariai(VersionupUtil.getTrancateText(values[5], 4*1024));
		yakurekibo1.setShichousonNo1(VersionupUtil.getTrancateText(values[6], 8));
		yakurekibo1.setJukyuushaNo1(VersionupUtil.getTrancateText(values[7], 7));
		yakurekibo1.setShichousonNo2(VersionupUtil.getTrancateText(values[8], 8));
		yakurekibo1.setJukyuushaNo2(VersionupUtil.getTrancateText(values[9], 7));
		yakurekibo1.setHokenshaNo(VersionupUtil.getTrancateText(values[10], 8));
		yakurekibo1.setHihokenshaShou(VersionupUtil.getTrancateText(values[11], 30));

		// 0未満や1000以上の体重は0とする
		float weight = Common.getParseFloatYama(this,"体重",values[12], 8);
		// A NaN weight fails both comparisons and is also reset to 0.
		if( !(0<=weight && weight<1000) ){
			weight = 0;
		}
		yakurekibo1.setWeight(weight);
		
		yakurekibo1.setTel(Validate.cutStringByByteLength(values[13], 20));
		yakurekibo1.setZipCode(VersionupUtil.getTrancateText(values[14], 10));
		yakurekibo1.setAddress(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[15]), 4*1024));
		yakurekibo1.setYesOrNo1(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[16]), 4*1024));
		yakurekibo1.setYesOrNo2(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[17]), 4*1024));
		yakurekibo1.setNotes(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[18]), 4*1024));
	}
	
	/**
	 * The composite key pairs autoId with patientId, which is the possibly remapped code from the
	 * preceding header.
	 */
	private void setYakurekibo1SubBean(Yakurekibo1ShohouSub yakurekibo1Sub, String[] values, int patientId, int autoId){
		Yakurekibo1ShohouSubPK yakurekibo1PK = new Yakurekibo1ShohouSubPK(autoId, patientId);
		yakurekibo1Sub.setYakurekibo1ShohouSubPK(yakurekibo1PK);
		yakurekibo1Sub.setShohoubi(Common.parseDateFrom4D(values[0]));
		yakurekibo1Sub.setChouzaibi(Common.parseDateFrom4D(values[1]));
		yakurekibo1Sub.setIryoukikanName(VersionupUtil.getTrancateText(values[2], 64));
		yakurekibo1Sub.setShohouiName(VersionupUtil.getTrancateText(values[3], 20));
		yakurekibo1Sub.setShohouNaiyou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[4]), 4*1024));
		yakurekibo1Sub.setSidouNaiyou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[5]), 4*1024));
		
		int seq = Common.getParseInt(values[6]);
		boolean isHuku = false;
		// The isHuku lookup uses the old seq, so it must run before searchNewSeq replaces the
		// value.
		if( oldVersion < 100 ){
			isHuku = VersionUpIDManager.getSeqIsHukuyaku(seq);
		}
		
		// 旧バージョンのseqを新しいseqに置き換える
		if( oldVersion < 100 && seq > 0 ){
			// A seq of 0 or less is left unchanged.
			seq = VersionUpIDManager.searchNewSeq(seq);
		}
		// seq is passed through its decimal string to build the BigInteger column value.
		yakurekibo1Sub.setSeq(Common.toBigInteger(Integer.toString(seq)));
		
		if( oldVersion < 100 ){
			// For versions below 100, a true lookup sets IsHuku to 1 and a false one to 2.
			if( isHuku ){
				yakurekibo1Sub.setIsHuku(1);
			}else{
				yakurekibo1Sub.setIsHuku(2);
			}
		}else{
			// Column 7, after the seq, is read as a boolean: true gives 1, false gives 2.
			yakurekibo1Sub.setIsHuku((Common.toBooleanFlag(values[7])) ? 1 : 2);
		}
	}
}
