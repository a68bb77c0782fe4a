/*
 * Writes a backup of every Yakurekibo1 entity as one tab-separated header line, followed by one
 * line for each related Yakurekibo1ShohouSub row. The last field of the header is the number of
 * sub rows. A reader can use it to tell how many following lines belong to that entity before the
 * next header starts. The parent list is loaded once through Yakurekibo1JpaController, and the sub
 * list is queried again for each entity inside the loop. Every header and sub line goes through
 * Common.convertReturnCode before it is written.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.sql.Connection;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo1;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo1ShohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakurekibo1JpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakurekibo1ShohouSubJpaController;

class HukuyakuBackupYakurekibo1 extends AbstractHukuyakuBackup {

    public HukuyakuBackupYakurekibo1(Connection conn, File dir, String fileName, int newVersion, boolean isRendou) {
        super(conn, dir, fileName, newVersion, isRendou);
    }

    /**
     * Builds an instance with no connection, an empty directory and file name, the current system
     * version and non-linked mode, and passes it to the inherited test helper.
     */
    public static void main(String[] args) {
        HukuyakuBackupYakurekibo1 obj = new HukuyakuBackupYakurekibo1(null, new File(""), "", HukuyakuUtil.getSystemVersion(), false);

        test(obj);
    }

    @Override
    protected void writeData(BufferedWriter writer) throws Exception {
        Yakurekibo1JpaController jpa = new Yakurekibo1JpaController();
        List<Yakurekibo1> list = jpa.findYakurekibo1Entities();

        for(int i = 0; i < list.size(); i++) {
            StringBuffer buf = new StringBuffer();
            Yakurekibo1 bean = list.get(i);

            // Sub rows are looked up with the entity's patient code as the key. The size of the
            // result is written as the count field and also bounds the inner loop, so the count
            // and the number of sub lines always agree.
            List<Yakurekibo1ShohouSub> subList = Yakurekibo1ShohouSubJpaController.selectByYakurekiId(bean.getPatientCd());
            int subListCount = subList.size();

            buf.append(Common.integerToString(bean.getPatientCd()) + "\t");
            buf.append(Common.getDateFormatAsString(bean.getCreateDate()) + "\t");
            buf.append(Common.nullToString(bean.getSyurui()) + "\t");
            buf.append(Common.nullToString(bean.getSyubetsu()) + "\t");
            buf.append(Common.nullToString(bean.getKubun()) + "\t");
            buf.append(Common.nullToString(bean.getHutanWariai()) + "\t");
            buf.append(Common.nullToString(bean.getShichousonNo1()) + "\t");
            buf.append(Common.nullToString(bean.getJukyuushaNo1()) + "\t");
            buf.append(Common.nullToString(bean.getShichousonNo2()) + "\t");
            buf.append(Common.nullToString(bean.getJukyuushaNo2()) + "\t");
            buf.append(Common.nullToString(bean.getHokenshaNo()) + "\t");
            buf.append(Common.nullToString(bean.getHihokenshaShou()) + "\t");
            buf.append(Common.floatToString(bean.getWeight()) + "\t");
            buf.append(Common.nullToString(bean.getTel()) + "\t");
            buf.append(Common.nullToString(bean.getZipCode()) + "\t");
            buf.append(Common.nullToString(bean.getAddress()) + "\t");
            buf.append(Common.nullToString(bean.getYesOrNo1()) + "\t");
            buf.append(Common.nullToString(bean.getYesOrNo2()) + "\t");
            buf.append(Common.nullToString(bean.getNotes()) + "\t");
            // The count is the last field of the header and has no trailing tab, unlike every
            // field before it.
            buf.append(subListCount);

            writer.write(Common.convertReturnCode(buf.toString()));
            writer.newLine();

            for(int j = 0; j < subListCount; j++) {
                // A fresh buffer for each sub row keeps the header text out of the sub line.
                buf = new StringBuffer();

                Yakurekibo1ShohouSub subBean = subList.get(j);
                buf.append(Common.getDateFormatAsString(subBean.getShohoubi()) + "\t");
                buf.append(Common.getDateFormatAsString(subBean.getChouzaibi()) + "\t");
                buf.append(Common.nullToString(subBean.getIryoukikanName()) + "\t");
                buf.append(Common.nullToString(subBean.getShohouiName()) + "\t");
                buf.append(Common.nullToString(subBean.getShohouNaiyou()) + "\t");
                buf.append(Common.nullToString(subBean.getSidouNaiyou()) + "\t");
                buf.append(Common.bigIntegerToString(subBean.getSeq()) + "\t");

                Integer isHukuInt = subBean.getIsHuku();
                // A null flag is treated as set and prints "True". Otherwise only the value 1
                // prints "True", so 0 or 2 both print "False".
                boolean isHuku = isHukuInt == null ? true : isHukuInt == 1;
                buf.append(isHuku ? "True" : "False");

                writer.write(Common.convertReturnCode(buf.toString()));
                writer.newLine();
            }
        }
    }
}
