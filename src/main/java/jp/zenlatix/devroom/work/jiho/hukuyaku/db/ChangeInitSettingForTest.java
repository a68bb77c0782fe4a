/*
 * Rewrites the stored initial settings into one of six test patterns, run from the command line.
 * main reads the pattern number from the first argument, defaulting to 1. createPattern then loads
 * the settings record, sets colours, flags and numeric options derived from that number, and saves
 * it back with InitSettingDAO.update.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingDAO;

/**
 * テスト用に設定を変更用クラス
 *
 */
public class ChangeInitSettingForTest {

    /**
     * 引数に応じて設定を変更
     *
     * @throws java.sql.SQLException
     */
    private static void createPattern(int flag) throws SQLException {
        final int SET_COUNT = 5;
        final int COL_COUNT = 5;
        InitSettingBean is = InitSettingDAO.select();

        // Only pattern 6 switches printing to monochrome.
        is.setIsPrintMono(
                (flag == SET_COUNT + 1));//モノクロは最後

        // Colour indices cycle through 0 to 4 with a different offset per item, so each item
        // changes colour from one pattern to the next. Example: flag 1 gives patient 0, drugs 1,
        // pharmacy 2, header 3 and the 様 label 4.
        is.setColPatient(
                Math.abs((flag + COL_COUNT - 1) % COL_COUNT));//患者情報の色
        is.setColYakuzai(
                Math.abs((flag + COL_COUNT - 0) % COL_COUNT));//服用中の薬の色
        is.setColEstablish(
                Math.abs((flag + COL_COUNT - 4) % COL_COUNT));//調剤薬局の色
        is.setColHeader(
                Math.abs((flag + COL_COUNT - 3) % COL_COUNT));//ヘッダーの色
        is.setColForPatient(
                Math.abs((flag + COL_COUNT - 2) % COL_COUNT));//様の色
        is.setColForPatientEng(
                Math.abs((flag + COL_COUNT - 1) % COL_COUNT));//（萬）の色
        is.setColYouhou(
                Math.abs((flag + COL_COUNT - 0) % COL_COUNT));//服用法色
        is.setColGeneric(
                Math.abs((flag + COL_COUNT - 4) % COL_COUNT));//一般名色
        is.setColSayou(
                Math.abs((flag + COL_COUNT - 3) % COL_COUNT));//作用色
        // Boolean options are on for the odd patterns 1, 3 and 5 and off for the even ones.
        is.setIsInfoTyuui(flag % 2 > 0);//注意情報表示
        is.setPerson(getNum(flag, 4));//車いす・状態
        is.setTyouzaibi(getNum(flag, 3));//調剤日
        is.setIsPrintAge(
                flag % 2 > 0);//年齢
        is.setIsPrintComp(flag % 2 > 0);//直送
        is.setIsPrintYakka(flag % 2 > 0);//薬価
        is.setIsPrintGeneric(
                flag % 2 > 0);//一般名
        is.setPrintSougo(
                getNum(flag, 3));//総合
        is.setIsIkkairyou(flag % 2 > 0);//一回量
        is.setOkusuriSougo(
                getNum(flag, 3));//お薬重要
        is.setOkusuriYakuzaiNum(
                getNum(flag, 3));//薬剤数
        is.setIsOkusuriUketsuke(
                flag % 2 > 0);//受付情報
        is.setOkusuruYohaku(
                getNum(flag, 4));//余白
        is.setIsTyuusyaLabel(
                flag % 2 > 0);//注射ラベル自動印刷

        InitSettingDAO.update(is);
    }

    /**
     * Maps the pattern number onto 1 to mod instead of 0 to mod-1. Example: flag 3 with mod 3
     * gives 3, and flag 4 gives 1.
     */
    private static int getNum(int flag, int mod) {
        int result = flag % mod;
        if (result == 0) {
            result = mod;
        }
        return result;
    }


    public static void main(String[] args) {
        int patternMode = 1;
        try {
            if(args.length > 0) {
                patternMode = Integer.parseInt(args[0]);
            }

            try {
                // Numbers outside 1 to 6 only show a dialog and leave the settings untouched.
                if (!(patternMode < 1 || patternMode > 6)) {
                    ChangeInitSettingForTest.createPattern(patternMode);
                } else {
                    JOptionPane.showMessageDialog(null, "そのようなパターン番号はございません。");
                }
            } catch (SQLException ex) {
                Logger.getLogger(ChangeInitSettingForTest.class.getName()).
                        log(Level.SEVERE, null, ex);
            }

            
        } catch (NumberFormatException ex) {
            // A non-numeric argument ends the run after printing the trace, without changing any
            // setting.
            ex.printStackTrace();
        }
    }
}
