/*
 * Rebuilds the renal function inspection table from a tab-separated backup. It deletes every
 * existing row, then turns each line into one entity keyed by a prescription ID translated through
 * the map given to setHukuyakuIDMap. Lines with no translation, or whose translated ID is already
 * stored, are logged and skipped.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.RenalFunctionInspectionData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.RenalFunctionInspectionDataJpaController;

public class HukuyakuVersionupRenalFunctionInspectionData extends AbstractHukuyakuVersionup {
    /**
     * コンストラクタ
     *
     * @param conn Connection
     * @param dir 読込ディレクトリ
     * @param fileName 読込ファイル名
     * @param oldVersion 現在のバージョン
     * @param rescom レセコンか否か
     */
    public HukuyakuVersionupRenalFunctionInspectionData(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
        super(conn, dir, fileName, oldVersion, rescom);
    }

    /**
     * Maps old prescription IDs to new ones. The map starts empty, so unless setHukuyakuIDMap
     * replaces it before execute runs, every line is skipped as an unknown ID.
     */
    private HashMap<Integer, Integer> mapHukuyakuID = new HashMap<Integer, Integer>();

    public void setHukuyakuIDMap(HashMap<Integer, Integer> mapHukuyakuID) {
        this.mapHukuyakuID = mapHukuyakuID;
    }

    @Override
    protected void execute(BufferedReader in) throws Exception {
        RenalFunctionInspectionDataJpaController jpa = new RenalFunctionInspectionDataJpaController();
        // Because the table is cleared first, the duplicate check below only catches rows added in
        // this run, such as two old IDs that map to the same new ID.
        jpa.deleteAll();

        String line;
        while ((line = in.readLine()) != null) {
            String[] values = Common.parseTabStr(line);

            Integer shohouId = Integer.valueOf(values[0]);
            // The lookup uses the ID after translation through mapHukuyakuID.
            Integer newShohouId = mapHukuyakuID.get(shohouId);
            // A null translation passes this check and is reported by the next one. For example,
            // with the map {10→25}, the first line for ID 10 is stored under 25, and a later line
            // for 10 is skipped here.
            if (newShohouId != null && jpa.findEntity(newShohouId) != null) {
                Logger.getLogger(getClass().getName()).log(Level.WARNING, "重複したデータ「処方ID=" + shohouId + "」");
                continue;
            }

            RenalFunctionInspectionData masterData = new RenalFunctionInspectionData();

            if (newShohouId == null) {
                Logger.getLogger(getClass().getName()).log(Level.WARNING, "存在しない処方ID「処方ID=" + shohouId + "」");
                continue;
            }
            masterData.setShohouId(newShohouId);
            // A measurement column that does not parse as a float leaves that property unset
            // instead of failing the line. Indexing up to values[6] needs seven fields per line.
            if (HukuyakuUtil.canToFloat(values[1])) {
                masterData.setHeight(Float.valueOf(values[1]));
            }
            if (HukuyakuUtil.canToFloat(values[2])) {
                masterData.setWeight(Float.valueOf(values[2]));
            }
            if (HukuyakuUtil.canToFloat(values[3])) {
                masterData.setBsa(Float.valueOf(values[3]));
            }
            if (HukuyakuUtil.canToFloat(values[4])) {
                masterData.setScr(Float.valueOf(values[4]));
            }
            if (HukuyakuUtil.canToFloat(values[5])) {
                masterData.setEgfr(Float.valueOf(values[5]));
            }
            if (HukuyakuUtil.canToFloat(values[6])) {
                masterData.setNotCorrectedEgfr(Float.valueOf(values[6]));
            }

            jpa.create(masterData);
        }
    }

}
