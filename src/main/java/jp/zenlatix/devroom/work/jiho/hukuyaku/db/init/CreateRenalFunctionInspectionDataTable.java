/*
 * Creates RENAL_FUNCTION_INSPECTION_DATA with the shared execute helper. Each SHOHOU_ID holds one
 * row of REAL measurements, and no foreign key ties it to another table. main only creates the
 * table, and dropTable ignores a missing one.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.init;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * RENAL_FUNCTION_INSPECTION_DATA（処方ごとの腎機能検査値）を作成する
 */
public class CreateRenalFunctionInspectionDataTable {

    public void createTable() throws ClassNotFoundException, InstantiationException,
            IllegalAccessException, SQLException {
        // SHOHOU_ID is the primary key, so a second row for the same prescription fails to insert
        // instead of adding another set of values.
        CreateHRMClassificationMasterTable.execute(false, "CREATE TABLE RENAL_FUNCTION_INSPECTION_DATA ("
                + " SHOHOU_ID INTEGER PRIMARY KEY,"
                + " HEIGHT REAL,"
                + " WEIGHT REAL,"
                + " BSA REAL,"
                + " SCR REAL,"
                + " EGFR REAL,"
                + " NOT_CORRECTED_EGFR REAL)");
    }

    public void dropTable() throws ClassNotFoundException, InstantiationException,
            IllegalAccessException, SQLException {
        CreateHRMClassificationMasterTable.execute(true, "DROP TABLE RENAL_FUNCTION_INSPECTION_DATA");
    }

    /**
     * 検査値は処方の入力時に登録するもので、初期データはない。
     */
    public void insertInitialData() {
    }

    public static void main(String[] args) {
        try {
            new CreateRenalFunctionInspectionDataTable().createTable();
        } catch (Exception ex) {
            Logger.getLogger(CreateRenalFunctionInspectionDataTable.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
