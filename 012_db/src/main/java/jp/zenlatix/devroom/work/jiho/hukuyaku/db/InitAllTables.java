/*
 * Calls the main method of each setup class in a fixed order with an empty argument array, then
 * calls HukuyakuDBUtil.shutDownDB and prints how long the whole run took.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateSeihinForSearch;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.CreateYjha;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.d4.CreateSeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.stored.HukuyakuStoredProcedure;

public class InitAllTables {

    public static void main(String args[]) {
        long start = System.currentTimeMillis();
        System.out.println("服薬指導モックアック用DB作成");
        int i = 1;
        int length = 4;
        HukuyakuStoredProcedure.main(new String[0]);
        CreateSeihin.main(new String[0]);
        CreateSeihinForSearch.main(new String[0]);
        CreateYjha.main(new String[0]);
        CreateSeihinUser.main(new String[0]);
        
        // Runs after every creation step above.
        CreateDerbyIndex.main(new String[0]);
        HukuyakuDBUtil.shutDownDB();
        long end = System.currentTimeMillis();
        // Casting end to double makes the division fractional, so 2500 ms prints 2.5 rather than
        // 2.
        System.out.println("time : " + ((double) end - start) / 1000.0);
    }
}
