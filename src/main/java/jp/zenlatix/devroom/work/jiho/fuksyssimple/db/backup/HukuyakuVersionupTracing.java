/*
 * Replaces the Tracing table with the contents of a tab-separated file. It first deletes all
 * existing rows, then creates one Tracing per line. Old hukuyaku ids are translated through a map
 * supplied by setHukuyakuIDMap. Any line whose tracing id already exists is logged as a warning
 * and skipped.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Tracing;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.TracingJpaController;

public class HukuyakuVersionupTracing extends AbstractFukuSysVersionup{

	/**
	 * Starts empty. If the setter is never called, every lookup returns null and each row gets a
	 * null hukuyaku id.
	 */
	private HashMap<Integer, Integer> mapHukuyakuID = new HashMap<Integer, Integer>();

	HukuyakuVersionupTracing(Connection conn, File dir, String fileName,
			int oldVersion, boolean rescom) {
		super(conn, dir, fileName, oldVersion, rescom);
	}

	/**
	 * Must be called before execute for the hukuyaku ids to be translated.
	 */
	public void setHukuyakuIDMap(HashMap<Integer, Integer> mapHukuyakuID){
		this.mapHukuyakuID = mapHukuyakuID;
	}

	@Override
	protected void execute(BufferedReader in) throws Exception {
		TracingJpaController jpa = new TracingJpaController();
		// Because the table is emptied first, the duplicate check below only catches tracing ids
		// repeated within this file.
		jpa.deleteAll();
		String line;
		while ((line = in.readLine()) != null) {
			String[] values = Common.parseTabStr(line);
			// Integer.valueOf throws NumberFormatException on a non-numeric column 0, 1, 2 or 16.
			// The exception leaves execute and ends the import.
			Integer tracing_id = Integer.valueOf(values[0]) ;
			Integer hukuyaku_id  = Integer.valueOf(values[1]);
			Integer patient_cd   = Integer.valueOf(values[2]);
			if(jpa.findEntity(tracing_id) != null){
				Logger.getLogger(getClass().getName()).log(Level.WARNING,"重複したデータ「トレーシングID=" + tracing_id + "」");
				continue;
			}
			Tracing master = new Tracing();
			master.setTracingId(tracing_id);
            // An old id missing from the map gives null, but the row is still created.
            Integer newHukuyakuId=mapHukuyakuID.get(hukuyaku_id.intValue());
			master.setHukuyakuId(newHukuyakuId);
			master.setPatiendCd(patient_cd);
			// Columns 3, 5, 6 and 8 to 15 are stored exactly as read, without decoding or
			// truncation.
			master.setTitle(values[3]);
			master.setReportDate(Common.parseDateFrom4D(values[4]));
			master.setFaxAddress(values[5]);
			master.setFaxNumber(values[6]);
			master.setShohoDate(Common.parseDateFrom4D(values[7]));
			master.setHospitalName(values[8]);
			master.setDocterDept(values[9]);
			master.setDocterName(values[10]);
			master.setPharmacyName(values[11]);
			master.setPharmacyAddress(values[12]);
			master.setPharmacyTel(values[13]);
			master.setPharmacyFax(values[14]);
			master.setPharmacistName(values[15]);
			master.setAgreement(Integer.valueOf(values[16]));
			master.setReportText(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[17]), 4096));
			master.setSuggestionText(VersionupUtil.getTrancateText(Common.decodeTsvValueAsToReturnCode(values[18]), 4096));
			jpa.create(master);
		}
	}
}
