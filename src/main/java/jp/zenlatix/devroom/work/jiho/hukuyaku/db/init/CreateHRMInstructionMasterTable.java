/*
 * Creates HRM_INSTRUCTION_MASTER and loads it from a tab-separated k3 file through the helpers of
 * CreateHRMClassificationMasterTable. Its foreign key needs HRM_CLASSIFICATION_MASTER to be
 * created and loaded first. A line whose HRM_ID is missing there makes insertTsv throw, and main
 * logs it.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * HRM_INSTRUCTION_MASTER（ハイリスク薬分類ごとの指導文マスタ）を作成する
 */
public class CreateHRMInstructionMasterTable {

    public void createTable() throws ClassNotFoundException, InstantiationException,
            IllegalAccessException, SQLException {
        CreateHRMClassificationMasterTable.execute(false, "CREATE TABLE HRM_INSTRUCTION_MASTER ("
                + " HRM_ID INTEGER,"
                + " GUIDELINE INTEGER,"
                + " IS_USER INTEGER,"
                + " SORT_KEY INTEGER,"
                + " INSTRUCTION VARCHAR(1024),"
                + " PRIMARY KEY(HRM_ID, GUIDELINE, IS_USER, SORT_KEY),"
                + " FOREIGN KEY(HRM_ID) REFERENCES HRM_CLASSIFICATION_MASTER(HRM_ID) ON DELETE CASCADE)");
    }

    public void dropTable() throws ClassNotFoundException, InstantiationException,
            IllegalAccessException, SQLException {
        CreateHRMClassificationMasterTable.execute(true, "DROP TABLE HRM_INSTRUCTION_MASTER");
    }

    /**
     * ハイリスク薬指導文マスタ.txt（分類コード、指導区分、ユーザー区分、指導文、並び順）を登録する
     */
    public void insertInitialData() throws Exception {
        CreateHRMClassificationMasterTable.insertTsv("ハイリスク薬指導文マスタ.txt",
                "insert into HRM_INSTRUCTION_MASTER (HRM_ID, GUIDELINE, IS_USER, INSTRUCTION, SORT_KEY) values (?, ?, ?, ?, ?)", 5);
    }

    public static void main(String[] args) {
        try {
            CreateHRMInstructionMasterTable obj = new CreateHRMInstructionMasterTable();
            obj.createTable();
            obj.insertInitialData();
        } catch (Exception ex) {
            Logger.getLogger(CreateHRMInstructionMasterTable.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
