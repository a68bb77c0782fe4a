/*
 * Imports a tab-separated list of kumiCd and kinkiRiyuu pairs as Riyuu rows through
 * RiyuuJpaController. Only the first line for each kumiCd is stored; later lines with the same
 * code are read and dropped.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Riyuu;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.RiyuuJpaController;

class FukusysVersionupRiyuu extends AbstractFukuSysVersionup {

    FukusysVersionupRiyuu(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
        super(conn, dir, fileName, oldVersion, rescom);
    }

    @Override
    protected void execute(BufferedReader in) throws Exception {
        final RiyuuJpaController riyuuJpaController = new RiyuuJpaController();
        // Local to one call of execute, so duplicates are detected only within one file. It holds
        // the codes after the cut to 5 characters, so lines that differ only after the fifth
        // character count as duplicates.
        final List<String> duplicateList = new ArrayList<>();

        String line;
        while ((line = in.readLine()) != null) {
            final String[] values = Common.parseTabStr(line);
            Riyuu riyuu = new Riyuu();
            setRiyuuBean(riyuu, values);
            if (!duplicateList.contains(riyuu.getKumiCd())) {
                duplicateList.add(riyuu.getKumiCd());

                riyuuJpaController.create(riyuu);
            }
        }
    }

    private void setRiyuuBean(Riyuu riyuu, String[] values) {
        riyuu.setKumiCd(VersionupUtil.getTrancateText(values[0], 5));
        // The text passes through decodeTsvValueAsToReturnCode and is then limited by
        // Validate.cutStringByByteLength at 120, unlike the getTrancateText cut applied to the
        // code.
        riyuu.setKinkiRiyuu(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[1]), 120));
    }

}
