/*
 * Reads tab-separated classification master rows (id, name) and creates a master entity for each
 * id not yet stored. An existing id is skipped and its stored name is left unchanged.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMClassificationMaster;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HRMClassificationMasterJpaController;

/**
 * ハイリスク薬分類マスタの読み込み（分類コード、名称）。未登録の分類コードのみ追加する。
 */
public class HukuyakuVersionupHRMClassificationMaster extends AbstractHukuyakuVersionup {

    public HukuyakuVersionupHRMClassificationMaster(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
        super(conn, dir, fileName, oldVersion, rescom);
    }

    @Override
    protected void execute(BufferedReader in) throws Exception {
        HRMClassificationMasterJpaController jpa = new HRMClassificationMasterJpaController();
        String line;
        while ((line = in.readLine()) != null) {
            String[] values = Common.parseTabStr(line);
            // A non-numeric id throws and stops the remaining lines from being read.
            Integer hrmId = Integer.valueOf(values[0]);
            if (jpa.findEntity(hrmId) != null) {
                continue;
            }
            HRMClassificationMaster master = new HRMClassificationMaster();
            master.setHrmId(hrmId);
            master.setName(Common.decodeTsvValueAsToReturnCode(values[1]));
            jpa.create(master);
        }
    }
}
