/*
 * Reads a tab-separated usage export and writes each line as a UsageBean through UsageDAO. The
 * first row for an ID is inserted, and any later row with the same ID is an update. idList keeps
 * the IDs read so far by this instance, so the choice between insert and update depends only on
 * earlier lines in this run, not on what the table held before.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageDAO;

class FukuSysVersionupUse extends AbstractFukuSysVersionup {

    FukuSysVersionupUse(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
        super(conn, dir, fileName, oldVersion, rescom);
    }

    @Override
    protected void execute(BufferedReader in) throws Exception {
        UsageBean bean;
        String line;
        while ((line = in.readLine()) != null) {
            String[] values = Common.parseTabStr(line);
            bean = new UsageBean();
            setUsageBean(bean, values);
            // A repeated ID is written as an update, so the last line for an ID decides the final
            // values.
            if (idList.contains(bean.getIdUsage())) {
                UsageDAO.update(bean);
            } else {
                UsageDAO.insert(bean);
            }

            idList.add(bean.getIdUsage());
        }
    }

    /**
     * Gains one entry per line, duplicates included; contains scans the whole list each time.
     */
    private List<String> idList = new ArrayList<>();

    private void setUsageBean(UsageBean bean, String[] values) {
        bean.setIdUsage(VersionupUtil.getTrancateText(values[0], 10));

        bean.setCode(VersionupUtil.getTrancateText(values[1], 10));
        // 41のときユーザー登録とみなす
        int userEntry = Common.getParseInt(values[2]);
        // A value of 41 in column 2 sets isUserEntry to 1; every other value gives 0.
        if (userEntry == 41) {
            bean.setIsUserEntry(1);
        } else {
            bean.setIsUserEntry(0);
        }

        bean.setRace(VersionupUtil.getTrancateText(values[3], 16));
        bean.setUsage(VersionupUtil.getTrancateText(values[4], 48));
        bean.setMorning(Common.getParseInt(values[5]));
        bean.setNoon(Common.getParseInt(values[6]));
        bean.setEvening(Common.getParseInt(values[7]));
        bean.setNeru(Common.getParseInt(values[8]));
        bean.setSeq(Common.getParseInt(values[9]));
        bean.setOkita(Common.getParseInt(values[10]));
        bean.setUsageEng(VersionupUtil.getTrancateText(values[11], 1024));
    }

}
