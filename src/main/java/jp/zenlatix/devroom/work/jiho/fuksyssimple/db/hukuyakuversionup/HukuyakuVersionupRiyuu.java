/*
 * Imports a tab-separated list of contraindication reasons, one Riyuu entity per line, with the
 * group code from column 0 and the reason text from column 1 cut to 120 bytes. setRiyuuBean fills
 * each entity, and only the first line for each group code is created through RiyuuJpaController;
 * later lines with the same code are skipped.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.db.hukuyakuversionup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup.VersionupUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Riyuu;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.RiyuuJpaController;

class HukuyakuVersionupRiyuu extends AbstractHukuyakuVersionup {
    
    HukuyakuVersionupRiyuu(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
        super(conn, dir, fileName, oldVersion, rescom);
    }

    @Override
    protected void execute(BufferedReader in) throws Exception {
        String line;
        RiyuuJpaController riyuuJpaController = new RiyuuJpaController();
        // Holds each group code inserted so far in this run; contains scans the list, so the check
        // grows with the number of codes.
        List<String> duplicateList = new ArrayList<>();
        while ((line = in.readLine()) != null) {
            String[] values = Common.parseTabStr(line);
            Riyuu riyuu = new Riyuu();
            setRiyuuBean(riyuu, values);
            // The comparison uses the code after setRiyuuBean shortened it to 5, so it is the
            // stored value that must be unique.
            if(duplicateList.contains(riyuu.getKumiCd())){
                continue;
            }
            duplicateList.add(riyuu.getKumiCd());
            riyuuJpaController.create(riyuu);
            
        }
    }
    
    /**
     * Column 0 gives the code and column 1 the reason; both must exist in the row, or the array
     * access throws.
     */
    private void setRiyuuBean(Riyuu riyuu, String[] araKys){
        /**
         * 組コード
         */
        riyuu.setKumiCd(VersionupUtil.getTrancateText(araKys[0], 5));
        /**
         * 禁忌理由
         */
        riyuu.setKinkiRiyuu(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(araKys[1]), 120));
    }
}
