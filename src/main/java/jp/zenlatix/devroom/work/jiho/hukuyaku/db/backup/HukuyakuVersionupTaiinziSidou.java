/*
 * Reads tab-separated rows from the reader, turns each into a TaiinziSidou entity and writes it
 * through one TaiinziSidouJpaController. The hukuyaku id is not taken directly from the row:
 * VersionUpIDManager looks up a new one from the patient and old ids in columns 0 and 1. Rows
 * whose looked-up id is 0 or null are dropped. An id already written by this instance goes to
 * edit, and a first-seen id goes to create.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TaiinziSidou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.TaiinziSidouJpaController;

/**
 * TaiinziSidou系のバージョンアップ処理。
  */
class HukuyakuVersionupTaiinziSidou extends AbstractHukuyakuVersionup {
	
	HukuyakuVersionupTaiinziSidou(Connection conn, File dir, String fileName, int oldVersion, boolean rescom){
		super(conn, dir, fileName, oldVersion, rescom);
	}

	protected void execute(BufferedReader in) throws Exception {
		String line;
		TaiinziSidou taiinziSidou;
		
		TaiinziSidouJpaController taiinziSidouJpaController = new TaiinziSidouJpaController();
		while ( (line=in.readLine()) != null ) {
			String[] values = Common.parseTabStr(line);
			
			taiinziSidou = new TaiinziSidou();
			setTaiinziSidouBean(taiinziSidou, values);
			// Skipped rows never reach hukuIdList, so a later row with the same looked-up id can
			// still be created.
			if( taiinziSidou.getHukuyakuId() == null || taiinziSidou.getHukuyakuId() == 0 ){
				continue;
			}
			// hukuIdList only holds ids written by this instance. A second row mapped to the same
			// id is therefore sent to edit instead of create.
			if( hukuIdList.contains(taiinziSidou.getHukuyakuId()) ){
				taiinziSidouJpaController.edit(taiinziSidou);
			}else{
				taiinziSidouJpaController.create(taiinziSidou);
			}
			// The id is added after both edit and create, so the list can hold repeats; contains
			// still answers the same way.
			hukuIdList.add(taiinziSidou.getHukuyakuId());
		}
	}

	/**
	 * This is a linear list, so each contains check scans every id written so far.
	 */
	private List<Integer> hukuIdList = new ArrayList<Integer>();

	private void setTaiinziSidouBean(TaiinziSidou taiinziSidou, String[] values){
		// Column 1 is the old hukuyaku id and column 0 the patient id; column 0 is also stored as
		// geneNo below.
		int hukuId = Common.getParseInt(values[1]);
		int patId  = Common.getParseInt(values[0]);
		int newHukuId = VersionUpIDManager.searchNewHukuyakuID_IfEmptyReturnZero(patId, hukuId);
		taiinziSidou.setHukuyakuId(newHukuId);
		taiinziSidou.setGeneNo(HukuyakuUtil.strToBigInteger(values[0]));
		taiinziSidou.setGairaiYoteibi(Common.parseDateFrom4D(values[2]));
		// Free-text columns 3 to 13 are first decoded with decodeTsvValueAsToReturnCode and then
		// cut with getTrancateText to 4*1024 = 4096.
		taiinziSidou.setKusuriAndNaiyou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[3]), 4*1024));
		taiinziSidou.setCyuuiten(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[4]), 4*1024));
		taiinziSidou.setAllergy(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[5]), 4*1024));
		taiinziSidou.setChouzaiKuhuu(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[6]), 4*1024));
		taiinziSidou.setOther(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[7]), 4*1024));
		taiinziSidou.setTaiinbi(Common.parseDateFrom4D(values[8]));
		taiinziSidou.setShohouyakuYouhou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[9]), 4*1024));
		taiinziSidou.setYouryouNissuu(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[10]), 4*1024));
		taiinziSidou.setHukuyakuSidou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[11]), 4*1024));
		taiinziSidou.setSidouNaiyou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[12]), 4*1024));
		taiinziSidou.setBikou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[13]), 4*1024));
		
		// Columns 14, 16 and 17 are cut to 20 by byte length, not by getTrancateText, and column
		// 15 becomes a BigInteger flag. A row therefore needs at least 18 columns, or indexing
		// throws.
		taiinziSidou.setByoutou(Validate.cutStringByByteLength(values[14], 20));
		taiinziSidou.setFlag(HukuyakuUtil.strToBigInteger(values[15]));
		taiinziSidou.setAiteKazoku(Validate.cutStringByByteLength(values[16], 20));
		taiinziSidou.setAiteOther(Validate.cutStringByByteLength(values[17], 20));
		
	}
}
