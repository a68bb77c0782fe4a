/*
 * Reads tab-separated usage rows, fills a UsageBean from each and writes it through UsageDAO. The
 * first row carrying a given idUsage is inserted, and later rows with the same idUsage are
 * updated.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.user.CreateUsageList;

/**
 * Use系のバージョンアップ処理。
 */
class HukuyakuVersionupUse extends AbstractHukuyakuVersionup {
	
	HukuyakuVersionupUse(Connection conn, File dir, String fileName, int oldVersion, boolean rescom){
		super(conn, dir, fileName, oldVersion, rescom);
	}

	protected void execute(BufferedReader in) throws Exception {
		String line;
		UsageBean bean;
		while ( (line=in.readLine()) != null ) {
			String[] values = Common.parseTabStr(line);
			
			bean = new UsageBean();
			setUsageBean(bean, values);

			// The check uses the id after getTrancateText(values[0], 4), so source ids that match
			// after that cut are treated as the same record.
			if( idList.contains(bean.getIdUsage()) ){
				UsageDAO.update(bean);
			}else{
				UsageDAO.insert(bean);
			}
			idList.add(bean.getIdUsage());
		}
	}

	private List<String> idList = new ArrayList<String>();
	
	/**
	 * Reads columns 0 to 12, so each row must have at least 13 fields.
	 */
	private void setUsageBean(UsageBean bean, String[] values){
		bean.setIdUsage(VersionupUtil.getTrancateText(values[0], 4));
		bean.setCode(VersionupUtil.getTrancateText(values[1], 10));
		bean.setIsUserEntry(covertPrinterUserEntryFrom4DToJava(Common.getParseInt(values[2])));	// 0: プリンタ入力用, 41: ユーザ入力用
		bean.setRace(VersionupUtil.getTrancateText(values[3], 16));
		bean.setUsage(Validate.cutStringByByteLength(values[4], 40));
		bean.setMorning(Common.getParseInt(values[5]));
		bean.setNoon(Common.getParseInt(values[6]));
		bean.setEvening(Common.getParseInt(values[7]));
		bean.setNeru(Common.getParseInt(values[8]));
		bean.setSeq(Common.getParseInt(values[9]));
		bean.setCalIndicate(Validate.cutStringByByteLength(values[10], 20));
		bean.setOkita(Common.getParseInt(values[11]));
		// youji is derived from the raw column 0, not from the truncated id stored above.
		bean.setYouji(CreateUsageList.setYoujiText(values[0]));
		bean.setUsageEng(Validate.cutStringByByteLength(values[12], 80));
	}

	/**
	 * Only 41 maps to 1; every other value, including 0, maps to 0. For example, 41 gives 1 and 7
	 * gives 0.
	 */
	private static int covertPrinterUserEntryFrom4DToJava(int oldUserEntry){
		if( oldUserEntry == 41 ){
			return 1;
		}
		return 0;
	}
}
