/*
 * Reads tab-separated lines and builds one TaiinziSidou per line from 18 columns. The patient
 * number and old hukuyaku id are mapped to a new hukuyaku id through VersionUpIDManager. Each row
 * is then created or edited, depending on whether this instance has already written that new id.
 * The hukuIdList field carries that state across lines within one execute run.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.VersionUpIDManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.TaiinziSidou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.TaiinziSidouJpaController;

class HukuyakuVersionupTaiinziSidou extends AbstractFukuSysVersionup {

	HukuyakuVersionupTaiinziSidou(Connection conn, File dir, String fileName,
			int oldVersion, boolean rescom) {
		super(conn, dir, fileName, oldVersion, rescom);
	}

	@Override
	protected void execute(BufferedReader in) throws Exception {
		TaiinziSidouJpaController taiinziSidouJpaController = new TaiinziSidouJpaController();
		String line;
		while ((line = in.readLine()) != null) {
			String[] values = Common.parseTabStr(line);
			TaiinziSidou taiinziSidou = new TaiinziSidou();
			setTaiinziSidouBean(taiinziSidou, values);
			// Rows whose mapped id is 0 are dropped entirely, neither stored nor recorded in
			// hukuIdList.
			if(taiinziSidou.getHukuyakuId() != null && taiinziSidou.getHukuyakuId() != 0) {
				// A second line that maps to an id already written becomes an edit, so the later
				// line's values replace the earlier ones.
				if(hukuIdList.contains(taiinziSidou.getHukuyakuId())) {
					taiinziSidouJpaController.edit(taiinziSidou);
				} else {
					taiinziSidouJpaController.create(taiinziSidou);
				}
				// The id is added even when it is already present, so the list can hold repeats;
				// contains still answers correctly.
				hukuIdList.add(taiinziSidou.getHukuyakuId());
			}
		}
	}

	private List<Integer> hukuIdList = new ArrayList<Integer>();

    private void setTaiinziSidouBean(TaiinziSidou taiinziSidou, String[] values) {
    	// Column 0 is the patient number and column 1 the old hukuyaku id. Column 0 is also reused
    	// below as GeneNo.
    	int hukuId = Common.getParseInt(values[1]);
    	int patId = Common.getParseInt(values[0]);
		int newHukuId = VersionUpIDManager.searchNewHukuyakuID(patId, hukuId);
		taiinziSidou.setHukuyakuId(newHukuId);
		taiinziSidou.setGeneNo(HukuyakuUtil.strToBigInteger(values[0]));
		taiinziSidou.setGairaiYoteibi(Common.parseDateFrom4D(values[2]));
		// Free-text columns 3 to 7 and 9 to 13 are decoded from TSV escapes and cut to 4096
		// characters.
		taiinziSidou.setKusuriAndNaiyou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[3]), 4096));
		taiinziSidou.setCyuuiten(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[4]), 4096));
		taiinziSidou.setAllergy(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[5]), 4096));
		taiinziSidou.setChouzaiKuhuu(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[6]), 4096));
		taiinziSidou.setOther(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[7]), 4096));
		taiinziSidou.setTaiinbi(Common.parseDateFrom4D(values[8]));
		taiinziSidou.setShohouyakuYouhou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[9]), 4096));
		taiinziSidou.setYouryouNissuu(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[10]), 4096));
		taiinziSidou.setHukuyakuSidou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[11]), 4096));
		taiinziSidou.setSidouNaiyou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[12]), 4096));
		taiinziSidou.setBikou(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[13]), 4096));
		// These short fields are cut to 20 bytes, whereas the text fields above are cut by
		// character count.
		taiinziSidou.setByoutou(Validate.cutStringByByteLength(values[14], 20));
		taiinziSidou.setFlag(HukuyakuUtil.strToBigInteger(values[15]));
		taiinziSidou.setAiteKazoku(Validate.cutStringByByteLength(values[16], 20));
		taiinziSidou.setAiteOther(Validate.cutStringByByteLength(values[17], 20));
	}
}
