/*
 * Exports every injection prescription as line-based text to the writer given to writeData. Each
 * prescription produces one header line followed by several blocks, and each block starts with a
 * count of the lines that follow. writeData first loads all prescriptions in pages of 5000. Then,
 * for each prescription, it queries the sub records, the administration-time records and the Rp
 * records through separate JPA controllers. The inherited isRendou flag, set through the
 * constructor, changes the columns: it adds the person-in-charge field to the header and drops the
 * tentekiKounou field from patient-information lines.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouRp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouTouyozikanSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouCyuushashohouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouRpJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushayakuShohouTouyozikanSubJpaController;

/**
 * 注射処方を出力するクラス。
 * 
 */
public class HukuyakuBackupInject extends AbstractHukuyakuBackup {

    /**
     * Builds an instance with no connection, an empty file and file name, the current system
     * version and isRendou false, then passes it to test.
     */
    public static void main(String[] args) {
        HukuyakuBackupInject obj = new HukuyakuBackupInject(null, new File(""),
                "", HukuyakuUtil.getSystemVersion(), false);
        test(obj);
    }

    public HukuyakuBackupInject(Connection conn, File dir, String fileName,
            int newVersion, boolean isRendou) {
        super(conn, dir, fileName, newVersion, isRendou);
    }

    /**
     * Per prescription the output is a header line ending in the sub record count, that many sub
     * lines, then an administration-time count line and its lines, then an Rp count line with
     * caution lines, and finally the same Rp count again with patient-information lines. A reader
     * must consume the lines in exactly this order.
     */
    @Override
    protected void writeData(BufferedWriter writer) throws IOException {
        // タグとその属性値、補足を改行で分けて出力

        // 1.注射オーダを取得
        CyuushayakuShohouJpaController jpa = new CyuushayakuShohouJpaController();

        // Prescriptions are fetched in pages of maxCount from offset startCount until the offset
        // reaches the total. For example, 12000 rows need offsets 0, 5000 and 10000, which is
        // three queries. Every page is added to list before any writing starts, so all
        // prescriptions are held in memory at once.
        int maxCount = 5000;
        int startCount = 0;

        int count = jpa.getCyuushayakuShohouCount();
        Logger.getLogger(HukuyakuBackupInject.class.getName()).log(
                Level.INFO, "count:{0}", count);

        List<CyuushayakuShohou> list = new ArrayList<CyuushayakuShohou>();
        while (startCount < count) {
            // 処方をmaxCount件ずつ取得
            List<CyuushayakuShohou> tmp = jpa.findCyuushayakuShohouEntities(
                    maxCount, startCount);

            Logger.getLogger(HukuyakuBackupInject.class.getName()).log(
                    Level.INFO, "startCount:{0},maxCount:{1},actualSize:{2}",
                    new Object[] { startCount, maxCount, tmp.size() });

            // The offset advances by maxCount, not by the page's actual size, so the loop ends
            // after a fixed number of pages based on the count taken before the loop.
            startCount += maxCount;
            list.addAll(tmp);
        }

        // 2.注射オーダごとに外部ファイルに出力
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            // 注射オーダをtab区切りで出力
            CyuushayakuShohou bean = list.get(i);
            buffer.append(Common.integerToString(bean.getPatientCd()) + "\t");
            buffer.append(Common.nullToString(bean.getShohouNo()) + "\t");
            buffer.append(Common.getDateFormatAsString(bean.getNyuuryokubi())
                    + "\t");
            buffer.append(Common.nullToString(bean.getShinryouka()) + "\t");
            buffer.append(Common.nullToString(bean.getShinryoukaCd()) + "\t");
            buffer.append(HukuyakuUtil.objToInt(bean.getSeq()) + "\t");
            buffer.append(Common.nullToString(bean.getZentaiCyuui()) + "\t");
            buffer.append(Common.nullToString(bean.getComment()) + "\t");
            buffer.append(Common.nullToString(bean.getMemo()) + "\t");
            // The stored layout number from 0 to 5 is written as 1 to 6. A null or unknown value
            // is written as 1.
            buffer.append(convertLayoutNoFromJavaTo4D(bean.getLayout()) + "\t");
            buffer.append(Common.nullToString(bean.getRenrakuJikou()) + "\t");

            // This field exists only in rendou mode, so the number of header columns differs
            // between the two modes.
            if (isRendou) {
                buffer.append(Common.nullToString(bean.getTantouName()) + "\t");
            }

            CyuushayakuShohouCyuushashohouSubJpaController sub_jpa = new CyuushayakuShohouCyuushashohouSubJpaController();
            List<CyuushayakuShohouCyuushashohouSub> sub_list = sub_jpa
                    .findByCyuushaShohouID(bean.getCyuushayakuShohouId());

            // The sub record count is the last header field, placed after the final tab. For
            // example, three sub records end the header with a tab and 3, and three sub lines
            // follow.
            buffer.append(sub_list.size());
            writer.write(Common.convertReturnCode(buffer.toString()));
            writer.newLine();
            // The buffer is replaced after each write so that text never carries over into the
            // next line.
            buffer = new StringBuffer();

            // 補足情報を出力

            for (int j = 0; j < sub_list.size(); j++) {
                CyuushayakuShohouCyuushashohouSub sub_bean = sub_list.get(j);

                buffer.append(getShohouSubTabString(sub_bean));

                writer.write(Common.convertReturnCode(buffer.toString()));
                writer.newLine();
                buffer = new StringBuffer();
            }

            // 投与時間補足情報を取得
            CyuushayakuShohouTouyozikanSubJpaController touyo_sub_jpa = new CyuushayakuShohouTouyozikanSubJpaController();
            // Unlike the sub record count, this count is written on its own line, followed by one
            // line per record with rp, gene number and administration time separated by tabs.
            List<CyuushayakuShohouTouyozikanSub> touyozikanList = touyo_sub_jpa
                    .findCyushayakuShohouTouyozikanSubByCyuushayakuShohouId(bean
                            .getCyuushayakuShohouId());

            // 投与時間補足情報のサイズを出力
            buffer.append(touyozikanList.size());
            writer.write(Common.convertReturnCode(buffer.toString()));
            writer.newLine();
            buffer = new StringBuffer();

            // 投与時間補足情報を出力
            for (int j = 0; j < touyozikanList.size(); j++) {
                CyuushayakuShohouTouyozikanSub touyozikanSubBean = touyozikanList
                        .get(j);
                buffer.append(Common.integerToString(touyozikanSubBean.getRp())
                        + "\t");
                buffer.append(Common.integerToString(touyozikanSubBean
                        .getGeneNo()) + "\t");
                buffer.append(Common.nullToString(touyozikanSubBean
                        .getTouyozikan()));
                writer.write(Common.convertReturnCode(buffer.toString()));
                writer.newLine();
                buffer = new StringBuffer();
            }

            // 注意事項を取得
            CyuushayakuShohouRpJpaController chuui_sub_jpa = new CyuushayakuShohouRpJpaController();
            // The same Rp list feeds two blocks, first cautions and then patient information. Each
            // block is preceded by its own copy of the list size.
            List<CyuushayakuShohouRp> rpList = chuui_sub_jpa
                    .findCyuushayakuShohouRpByCyuushayakuShohouId(bean
                            .getCyuushayakuShohouId());

            buffer.append(rpList.size());
            writer.write(Common.convertReturnCode(buffer.toString()));
            writer.newLine();
            buffer = new StringBuffer();
            for (int j = 0; j < rpList.size(); j++) {
                CyuushayakuShohouRp rp_bean = rpList.get(j);
                // The Rp number comes from the composite primary key rather than from a plain
                // field of the bean.
                buffer.append(rp_bean.getCyuushayakuShohouRpPK().getRp());
                buffer.append("\t");
                buffer.append(Common.nullToString(rp_bean.getCyuui()));

                writer.write(Common.convertReturnCode(buffer.toString()));
                writer.newLine();
                buffer = new StringBuffer();
            }

            // 患者向け情報を出力
            buffer.append(rpList.size());
            writer.write(Common.convertReturnCode(buffer.toString()));
            writer.newLine();
            buffer = new StringBuffer();
            for (int j = 0; j < rpList.size(); j++) {
                CyuushayakuShohouRp rp_bean = rpList.get(j);
                buffer.append(rp_bean.getCyuushayakuShohouRpPK().getRp());
                buffer.append("\t");
                buffer.append(Common.nullToString(rp_bean.getForPatient()));

                // In rendou mode a patient-information line has two fields. Otherwise a third
                // field, tentekiKounou, is appended.
                if (!this.isRendou) {
                    buffer.append("\t");
                    buffer.append(Common
                            .nullToString(rp_bean.getTentekiKounou()));
                }

                writer.write(Common.convertReturnCode(buffer.toString()));
                writer.newLine();

                buffer = new StringBuffer();
            }
        }
    }

    /**
     * 補足情報をtab区切り文字列に変換
     * 
     * @param bean
     *            補足情報
     * @return tab区切り文字列
     */
    private static String getShohouSubTabString(
            CyuushayakuShohouCyuushashohouSub bean) {

        // Builds twenty tab-separated fields with no trailing tab after the last one. Their order
        // must match whatever reads the sub lines back.
        StringBuffer buffer = new StringBuffer();
        buffer.append(Common.integerToString(bean.getRp()) + "\t");
        buffer.append(Common.nullToString(bean.getRoute()) + "\t");
        buffer.append(Common.nullToString(bean.getTouyohou()) + "\t");
        // Only an isMain value of exactly 1 is written as true. Every other number is written as
        // false.
        buffer.append(Common.booleanToString(bean.getIsMain() == 1) + "\t");
        buffer.append(Common.nullToString(bean.getYakkaCd()) + "\t");

        // A null dose still writes its tab, which leaves an empty field so the columns after it do
        // not shift left.
        if (bean.getYouryou() != null) {
            buffer.append(Common.floatToString(bean.getYouryou()) + "\t");
        } else {
            buffer.append("\t");
        }

        buffer.append(Common.nullToString(bean.getTanni()) + "\t");
        buffer.append(Common.integerToString(bean.getKaisuu()) + "\t");
        buffer.append(Common.nullToString(bean.getTouyozikan()) + "\t");
        buffer.append(Common.getDateFormatAsString(bean.getStartDate()) + "\t");
        buffer.append(Common.integerToString(bean.getNissuu()) + "\t");
        buffer.append(Common.nullToString(bean.getTouyoSokudo()) + "\t");
        buffer.append(Common.nullToString(bean.getComment()) + "\t");
        buffer.append(Common.integerToString(bean.getSeq()) + "\t");
        buffer.append(Common.nullToString(bean.getProductName()) + "\t");
        buffer.append(Common.nullToString(bean.getKikakuTanni()) + "\t");
        buffer.append(Common.nullToString(bean.getSayou()) + "\t");
        buffer.append(Common.nullToString(bean.getChuuizikou()) + "\t");
        buffer.append(Common.integerToString(bean.getPictNo()) + "\t");
        buffer.append(Common.nullToString(bean.getTouyobi()));

        return buffer.toString();
    }

    /**
     * JavaのLayout値を4Dの値に変換する 0->1 1->2 2->3 3->4 4->5 5->6
     * 
     * @param layout
     *            Layoutのint
     * @return 1-6の値。不正な場合は1が返る。
     */
    private static int convertLayoutNoFromJavaTo4D(Integer layout) {

        // Starts at 1, which stays the result for null or any value outside 0 to 5. For example, 3
        // becomes 4 and 7 becomes 1.
        int newLayout = 1;
        if (layout == null) {
            return newLayout;
        }

        switch (layout) {
        case 0:
            newLayout = 1;
            break;
        case 1:
            newLayout = 2;
            break;
        case 2:
            newLayout = 3;
            break;
        case 3:
            newLayout = 4;
            break;
        case 4:
            newLayout = 5;
            break;
        case 5:
            newLayout = 6;
            break;
        }

        return newLayout;
    }
}
