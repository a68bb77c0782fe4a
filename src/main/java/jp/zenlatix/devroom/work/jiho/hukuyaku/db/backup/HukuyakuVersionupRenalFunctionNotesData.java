/*
 * Reloads renal function dosing notes from a tab-separated backup, first calling
 * deleteAllUserData. Each line becomes one entity keyed by drug price code, user flag, treatment
 * code, age, sex and cancer-notification value. Lines with user flag 0 are dropped silently. Lines
 * whose drug price code SearchSeihin does not find, or whose key is already stored, are logged and
 * skipped. The remaining lines are written with their other columns copied as text.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.RenalFunctionNotesData;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.RenalFunctionNotesDataJpaController;

public class HukuyakuVersionupRenalFunctionNotesData extends AbstractHukuyakuVersionup {
    /**
     * コンストラクタ
     *
     * @param conn Connection
     * @param dir 読込ディレクトリ
     * @param fileName 読込ファイル名
     * @param oldVersion 現在のバージョン
     * @param rescom レセコンか否か
     */
    public HukuyakuVersionupRenalFunctionNotesData(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
        super(conn, dir, fileName, oldVersion, rescom);
    }

    @Override
    protected void execute(BufferedReader in) throws Exception {
        RenalFunctionNotesDataJpaController jpa = new RenalFunctionNotesDataJpaController();
        jpa.deleteAllUserData();

        String line;
        while ((line = in.readLine()) != null) {
            String[] values = Common.parseTabStr(line);

            String yakkaCd = values[0];
            // Columns 1, 3, 4 and 5 are parsed before the flag test. Lines that are skipped later
            // still need integers there, or a NumberFormatException ends the import.
            Integer isUser = Integer.valueOf(values[1]);
            String idShinryou = values[2];
            Integer age = Integer.valueOf(values[3]);
            Integer sex = Integer.valueOf(values[4]);
            Integer gan = Integer.valueOf(values[5]);

            // Only lines with a nonzero user flag are imported, and flag-0 lines give no warning.
            if (isUser.equals(0)) {
                continue;
            }

            if (!SearchSeihin.isExistYakkaCD(yakkaCd)) {
                Logger.getLogger(getClass().getName()).log(Level.WARNING, "存在しない薬価コード「" + yakkaCd + "」");
                continue;
            }

            // The match is on all six key fields, so a line that differs from a stored row only in
            // age is still created. Any non-null result counts as a duplicate.
            if (jpa.findEntities(yakkaCd, isUser, idShinryou, age, sex, gan) != null) {
                Logger.getLogger(getClass().getName()).log(Level.WARNING, "重複したデータ「薬価コード=" + yakkaCd + "、ユーザ登録=" + isUser + "、診療コード=" + idShinryou + "、年齢=" + age + "、性別=" + sex +"、癌告知=" + gan);
                continue;
            }
            RenalFunctionNotesData masterData = new RenalFunctionNotesData();
            masterData.setYakkaCd(yakkaCd);
            masterData.setIsUser(isUser);
            masterData.setIdShinryou(idShinryou);
            masterData.setAge(age);
            masterData.setSex(sex);
            masterData.setGan(gan);
            // Columns 6 to 30 are copied as unchanged strings. The GFR setters read columns 10 to
            // 29 in falling steps of 5, from gfr95 at column 10 to gfr0 at column 29, so each line
            // needs 31 fields.
            masterData.setImportance(values[6]);
            masterData.setTdm(values[7]);
            masterData.setDialysis(values[8]);
            masterData.setRenalDisorder(values[9]);
            masterData.setGfr95(values[10]);
            masterData.setGfr90(values[11]);
            masterData.setGfr85(values[12]);
            masterData.setGfr80(values[13]);
            masterData.setGfr75(values[14]);
            masterData.setGfr70(values[15]);
            masterData.setGfr65(values[16]);
            masterData.setGfr60(values[17]);
            masterData.setGfr55(values[18]);
            masterData.setGfr50(values[19]);
            masterData.setGfr45(values[20]);
            masterData.setGfr40(values[21]);
            masterData.setGfr35(values[22]);
            masterData.setGfr30(values[23]);
            masterData.setGfr25(values[24]);
            masterData.setGfr20(values[25]);
            masterData.setGfr15(values[26]);
            masterData.setGfr10(values[27]);
            masterData.setGfr5(values[28]);
            masterData.setGfr0(values[29]);
            masterData.setHdpd(values[30]);

            jpa.create(masterData);
        }
    }

}
