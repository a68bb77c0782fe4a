/*
 * Migrates usage (dosage-timing) records from a tab-separated export into the usage table, one
 * record per line. Each line is parsed into a UsageBean and then updated or inserted. The choice
 * depends on whether the same ID already appeared earlier in this run. Chinese and Korean names
 * are then copied from the initial usage table whenever a row with the same code exists there.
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageShokiBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageShokiDAO;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.user.CreateUsageList;

class HukuyakuVersionupUse extends AbstractHukuyakuVersionup {

	HukuyakuVersionupUse(Connection conn, File formatDir, String resFileName,
			int oldVersion, boolean rescom) {
		super(conn, formatDir, resFileName, oldVersion, rescom);

	}

	@Override
	protected void execute(BufferedReader in) throws Exception {

		String line;
		while ((line = in.readLine()) != null) {
			final String[] values = Common.parseTabStr(line);
			final UsageBean use = new UsageBean();
			setUsageBean(use, values);

			// idList only holds IDs from lines already processed by this instance, so a repeated
			// ID in the file updates the row inserted earlier instead of inserting twice.
			if (idList.contains(use.getIdUsage())) {
				UsageDAO.update(use);
			} else {
				UsageDAO.insert(use);
			}
			// The foreign-name update runs after the insert or update so that it acts on the row
			// just written.
			UsageShokiBean usageShoki = UsageShokiDAO.selectUsageByCode(use.getCode());
			if(usageShoki!=null){
				use.setUsageChn(usageShoki.getUsageChn());
				use.setUsageKor(usageShoki.getUsageKor());
				UsageDAO.updateForeignName(use);
			}
			idList.add(use.getIdUsage());
		}

	}

	private List<String> idList = new ArrayList<String>();

	private void setUsageBean(UsageBean use, String[] values) {

		// Text columns are cut to fixed lengths, some by character count and some by byte length,
		// so that they fit the target columns.
		use.setIdUsage(VersionupUtil.getTrancateText(values[0], 4));
		use.setCode(VersionupUtil.getTrancateText(values[1], 10));
		use.setIsUserEntry(covertPrinterUserEntryFrom4DToJava(Common.getParseInt(values[2])));
		use.setRace(VersionupUtil.getTrancateText(values[3], 16));
		use.setUsage(Validate.cutStringByByteLength(values[4], 40));
		use.setMorning(Common.getParseInt(values[5]));
		use.setNoon(Common.getParseInt(values[6]));
		use.setEvening(Common.getParseInt(values[7]));
		use.setNeru(Common.getParseInt(values[8]));
		use.setSeq(Common.getParseInt(values[9]));
		use.setCalIndicate(Validate.cutStringByByteLength(values[10], 20));
		use.setOkita(Common.getParseInt(values[11]));
		// The youji text is derived from the raw values[0], not from the four-character truncated
		// ID.
		use.setYouji(CreateUsageList.setYoujiText(values[0]));//text

		use.setUsageEng(Validate.cutStringByByteLength(values[12], 80));
	}

	/**
	 * The old user-entry value 41 becomes 1 and every other value, including 0 from unparsable
	 * text, becomes 0.
	 */
	private static int covertPrinterUserEntryFrom4DToJava(int oldUserEntry) {
		return (oldUserEntry == 41) ? 1 : 0;
	}
}
