/*
 * Imports usage (dosage method) rows from tab-separated lines. Each line is mapped to a UsageBean
 * and inserted, or updated if an earlier line in the same run carried the same ID. Afterwards the
 * Chinese and Korean names are overwritten from the usage_shoki row with the same code, when one
 * exists. IDs seen so far are kept in idList for the lifetime of the instance.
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
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageShokiBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UsageShokiDAO;

/**
 * 用法の取り込み処理
 */
class FukuSysVersionupUse extends AbstractFukuSysVersionup {

    FukuSysVersionupUse(Connection conn, File dir, String fileName,
            int oldVersion, boolean rescom) {
        super(conn, dir, fileName, oldVersion, rescom);
    }

    /**
     * ファイルの読み込み
     *
     * @param in 読み込み対象ファイルのReader
     * @throws Exception 読み込みまたはDB処理の失敗時
     */
    @Override
    protected void execute(BufferedReader in) throws Exception {
        String line;
        while ((line = in.readLine()) != null) {
            String values[] = Common.parseTabStr(line);
            UsageBean bean = new UsageBean();
            setUsageBean(bean, values);

            // インサートの場合と 更新の場合を分けてインサートする
            // idが重複しているかどうかチェックする
            if (idList.contains(bean.getIdUsage())) {
                UsageDAO.update(bean);
            } else {
                UsageDAO.insert(bean);
            }
            
            // usage_shokiの情報から国際化使用方法名称を取得する
            // usage_shokiのデータを標準とするため、インサートしたusageデータに反映
            UsageShokiBean shoki = UsageShokiDAO.selectUsageByCode(bean.getCode());
            // When a usage_shoki row matches, its names replace whatever the file supplied for
            // Chinese and Korean.
            if (shoki != null) {
                bean.setUsageChn(shoki.getUsageChn());
                bean.setUsageKor(shoki.getUsageKor());
                UsageDAO.updateForeignName(bean);
            }
            // The ID is recorded after saving, so a later line with the same ID takes the update
            // path.
            idList.add(bean.getIdUsage());
        }
    }
    // 同じidのインサート失敗を防ぐため、取り込み済みのidを保持する
    private List<String> idList = new ArrayList<String>();

    private void setUsageBean(UsageBean bean, String[] values) {
        bean.setIdUsage(VersionupUtil.getTrancateText(values[0], 10));
        bean.setCode(VersionupUtil.getTrancateText(values[1], 10));

        // 4Dの値が41の場合はユーザ登録とする
        int userEntry = Common.getParseInt(values[2]);
        // Only the value 41 marks a user entry. Any other value, including unparsable text, gives
        // 0.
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
        // Column 12 (Chinese) and column 13 (Korean) are optional, and each becomes an empty
        // string when absent.
        if (values.length > 12) {
            bean.setUsageChn(VersionupUtil.getTrancateText(values[12], 1024));
            bean.setUsageKor(values.length > 13 ? VersionupUtil.getTrancateText(values[13], 1024) : "");
        } else {
            bean.setUsageChn("");
            bean.setUsageKor("");
        }
    }
}
