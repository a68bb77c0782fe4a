/*
 * Imports a tab-separated list of codes, each with print text and a kiriage flag, as Fukusyszaikei
 * rows. The first occurrence of a code is created, and later lines with the same code are edits.
 * idList keeps every code read by this instance, and isContainID compares the codes after
 * trimming.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Fukusyszaikei;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.FukusyszaikeiJpaController;

class FukuSysVersionupZaikei extends AbstractFukuSysVersionup {

    FukuSysVersionupZaikei(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
        super(conn, dir, fileName, oldVersion, rescom);
    }

    @Override
    protected void execute(BufferedReader in) throws Exception {
        final FukusyszaikeiJpaController jpa = new FukusyszaikeiJpaController();
        String line;
        while ((line = in.readLine()) != null) {
            String[] values = Common.parseTabStr(line);
            final Fukusyszaikei zaikeiBean = new Fukusyszaikei();
            setZaikeiBean(zaikeiBean, values);

            if (isContainID(idList, zaikeiBean)) {
                jpa.edit(zaikeiBean);
            } else {
                jpa.create(zaikeiBean);
            }

            // Every line adds its code, duplicates included; isContainID returns on the first
            // entry that matches.
            idList.add(zaikeiBean.getCode());
        }
    }

    private List<String> idList = new ArrayList<>();

    /**
     * Surrounding spaces are ignored, so "A1 " matches a stored "A1". On a match, the bean's code
     * is replaced by the first stored spelling, so edit targets the row created earlier. An empty
     * list gives false.
     */
    private boolean isContainID(List<String> idList, Fukusyszaikei zai) {
        String key2 = zai.getCode().trim();
        for (int i = 0; i < idList.size(); i++) {
            String id = idList.get(i).trim();
            if (key2.equals(id)) {
                zai.setCode(idList.get(i)); // 登録済みのコードをそのまま使う
                return true;
            }
        }
        return false;
    }

    private void setZaikeiBean(Fukusyszaikei zaikeiBean, String[] values) {
        zaikeiBean.setCode(VersionupUtil.getTrancateText(values[0], 10));
        zaikeiBean.setInjiyou(VersionupUtil.getTrancateText(values[1], 20));
        zaikeiBean.setKiriage(Common.getBooleanAsInt(values[2]));
    }

}
