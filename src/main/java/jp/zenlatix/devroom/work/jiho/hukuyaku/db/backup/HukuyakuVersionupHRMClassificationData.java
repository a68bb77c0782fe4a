/*
 * Reads tab-separated high-risk drug classification rows (yakka code, classification id, user
 * flag) and stores only the user-registered ones as new HRMClassificationData entities. Each line
 * is checked in order: a flag of 0 skips it silently, then an unknown yakka code or classification
 * id, or a pair that is already stored, skips it with a warning.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMClassificationData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HRMClassificationDataJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HRMClassificationMasterJpaController;

/**
 * ハイリスク薬分類情報の読み込み（薬価コード、分類コード、ユーザ登録）。ユーザ登録分のみ追加する。
 */
public class HukuyakuVersionupHRMClassificationData extends AbstractHukuyakuVersionup {

    public HukuyakuVersionupHRMClassificationData(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
        super(conn, dir, fileName, oldVersion, rescom);
    }

    @Override
    protected void execute(BufferedReader in) throws Exception {
        HRMClassificationDataJpaController jpa = new HRMClassificationDataJpaController();
        HRMClassificationMasterJpaController jpaMaster = new HRMClassificationMasterJpaController();
        String line;
        while ((line = in.readLine()) != null) {
            String[] values = Common.parseTabStr(line);
            String yakkaCd = values[0];
            // Integer.valueOf throws NumberFormatException on an empty or non-numeric column,
            // which ends the loop, so every line needs three numeric-looking columns.
            Integer hrmId = Integer.valueOf(values[1]);
            Integer isUser = Integer.valueOf(values[2]);
            // システム登録データは読み込まない
            if (isUser.equals(0)) {
                continue;
            }
            // The classification id must already exist in the master table, so master rows have to
            // be loaded before this data.
            if (!SearchSeihin.isExistYakkaCD(yakkaCd) || jpaMaster.findEntity(hrmId) == null) {
                Logger.getLogger(getClass().getName()).log(Level.WARNING,
                        "存在しないデータ「薬価コード=" + yakkaCd + "、ハイリスク薬分類コード=" + hrmId + "」");
                continue;
            }
            // An already stored pair is skipped, so running the same file twice adds nothing new.
            if (jpa.findEntity(yakkaCd, hrmId) != null) {
                Logger.getLogger(getClass().getName()).log(Level.WARNING,
                        "重複したデータ「薬価コード=" + yakkaCd + "、ハイリスク薬分類コード=" + hrmId + "」");
                continue;
            }
            HRMClassificationData data = new HRMClassificationData();
            data.setYakkaCd(yakkaCd);
            data.setHrmId(hrmId);
            data.setIsUser(isUser);
            jpa.create(data);
        }
    }
}
