/*
 * Imports a tab-separated list of codes with a name and an English name through ShinryouDAO. Each
 * code from column 0 is normalised by toShinryouCodeSevenLength and looked up first. An existing
 * row keeps its ID, has its names replaced and is updated; otherwise a new bean carrying the
 * normalised code is inserted. Both paths set isInit to false.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.ShinryouDAO;

class FukuSysVersionupShinryo extends AbstractFukuSysVersionup {

    FukuSysVersionupShinryo(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
        super(conn, dir, fileName, oldVersion, rescom);
    }

    @Override
    protected void execute(BufferedReader in) throws Exception {
        ShinryouBean bean;
        String code;
        String line;
        while ((line = in.readLine()) != null) {
            String[] values = Common.parseTabStr(line);
            code = VersionupUtil.toShinryouCodeSevenLength(values[0]);
            bean = ShinryouDAO.select(code);

            final boolean exist;
            // A bean with a null or empty ID counts as missing, so a fresh bean is inserted
            // instead of updating it.
            if (bean == null || Common.isNullOrEmpty(bean.getIdShinryou())) {
                exist = false;
            } else {
                exist = true;
            }

            if (exist) {
                setShinryouBeanInExists(bean, values);
                ShinryouDAO.update(bean);
            } else {
                bean = new ShinryouBean();
                setShinryouBean(bean, values);
                ShinryouDAO.insert(bean);
            }
        }
    }

    private void setShinryouBean(ShinryouBean shinryouBean, String[] values) {
        // The insert path cuts the normalised code to 7 characters, while the lookup above uses
        // the normalised code without that cut.
        shinryouBean.setIdShinryou(VersionupUtil.getTrancateText(VersionupUtil.toShinryouCodeSevenLength(values[0]), 7));
        shinryouBean.setName(VersionupUtil.getTrancateText(values[1], 64));
        shinryouBean.setNameEng(VersionupUtil.getTrancateText(values[2], 128));
        shinryouBean.setIsInit(false);
    }

    /**
     * Only the names and isInit change, so the ID returned by select remains the key for the
     * update.
     */
    private void setShinryouBeanInExists(ShinryouBean shinryouBean, String[] values) {
        shinryouBean.setName(VersionupUtil.getTrancateText(values[1], 64));
        shinryouBean.setNameEng(VersionupUtil.getTrancateText(values[2], 128));
        shinryouBean.setIsInit(false);
    }

}
