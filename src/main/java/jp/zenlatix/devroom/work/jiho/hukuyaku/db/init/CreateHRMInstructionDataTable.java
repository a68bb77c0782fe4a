/*
 * Defines HRM_INSTRUCTION_DATA through the shared execute helper, which runs create and drop each
 * as one committed statement. Because of the foreign key, SEIHIN must exist before createTable
 * runs. main only creates the table because there is nothing to load.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * HRM_INSTRUCTION_DATA（薬剤ごとのハイリスク薬指導文）を作成する
 */
public class CreateHRMInstructionDataTable {

    public void createTable() throws ClassNotFoundException, InstantiationException,
            IllegalAccessException, SQLException {
        // A row is unique per drug code, user flag, ID_SHINRYOU, age, sex, GAN and sort key.
        // Deleting a SEIHIN row removes its rows here by cascade.
        CreateHRMClassificationMasterTable.execute(false, "CREATE TABLE HRM_INSTRUCTION_DATA ("
                + " YAKKA_CD VARCHAR(12),"
                + " IS_USER INTEGER,"
                + " ID_SHINRYOU VARCHAR(7),"
                + " AGE INTEGER,"
                + " SEX INTEGER,"
                + " GAN INTEGER,"
                + " SORT_KEY INTEGER,"
                + " INSTRUCTION VARCHAR(1024),"
                + " PRIMARY KEY(YAKKA_CD, IS_USER, ID_SHINRYOU, AGE, SEX, GAN, SORT_KEY),"
                + " FOREIGN KEY(YAKKA_CD) REFERENCES SEIHIN(YAKKA_CD) ON DELETE CASCADE)");
    }

    public void dropTable() throws ClassNotFoundException, InstantiationException,
            IllegalAccessException, SQLException {
        CreateHRMClassificationMasterTable.execute(true, "DROP TABLE HRM_INSTRUCTION_DATA");
    }

    /**
     * 薬剤ごとの指導文は利用者が登録するもので、初期データはない。
     */
    public void insertInitialData() {
    }

    public static void main(String[] args) {
        try {
            new CreateHRMInstructionDataTable().createTable();
        } catch (Exception ex) {
            Logger.getLogger(CreateHRMInstructionDataTable.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
