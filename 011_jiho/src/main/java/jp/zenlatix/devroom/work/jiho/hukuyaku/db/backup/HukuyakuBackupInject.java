/*
 * Exports every injection prescription to a text writer, using a tab-separated layout in which
 * each prescription is followed by its child blocks. For each prescription it writes one header
 * line, then three child lists: injection rows, administration-time rows and Rp rows. Each list is
 * written as a line holding the row count, followed by that many row lines, and the Rp rows are
 * written twice with different columns. The isRendou flag adds or drops columns in the header and
 * in the second Rp pass. A reader of the file has to rely on these counts to know where each block
 * ends.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.util.List;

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
 * 注射処方
 *
 */
public class HukuyakuBackupInject extends AbstractHukuyakuBackup {

    public static void main(String [] args) {
        // Builds an instance with no connection, an empty directory and file name, and the current
        // system version, with isRendou false, then passes it to test.
        HukuyakuBackupInject obj = new HukuyakuBackupInject(null, new File(""), "", HukuyakuUtil.getSystemVersion(), false);
        test(obj);
    }

    public HukuyakuBackupInject(Connection conn, File dir,
            String fileName, int newVersion, boolean isRendou) {
        super(conn, dir, fileName, newVersion, isRendou);
    }

    @Override
    protected void writeData(BufferedWriter writer) throws IOException {
        // Every prescription is read in one call; the child lists are then queried per
        // prescription by its id inside the loop.
        CyuushayakuShohouJpaController jpa = new CyuushayakuShohouJpaController();
        List<CyuushayakuShohou> list = jpa.findCyuushayakuShohouEntities();
        // A single buffer is reused for every output line, so it is replaced with a new one right
        // after each write; without that reset, the next line would carry the text already
        // written.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            CyuushayakuShohou bean = list.get(i);
            buffer.append(Common.integerToString(bean.getPatientCd()) + "\t");
            buffer.append(Common.nullToString(bean.getShohouNo()) + "\t");
            buffer.append(Common.getDateFormatAsString(bean.getNyuuryokubi()) + "\t");
            buffer.append(Common.nullToString(bean.getShinryouka()) + "\t");
            buffer.append(Common.nullToString(bean.getShinryoukaCd()) + "\t");
            buffer.append(HukuyakuUtil.objToInt(bean.getSeq()) + "\t");
            buffer.append(Common.nullToString(bean.getZentaiCyuui()) + "\t");
            buffer.append(Common.nullToString(bean.getComment())+ "\t");
            buffer.append(Common.nullToString(bean.getMemo())+ "\t");
            // Layout goes through convertLayoutNoFromJavaTo4D, so this column always holds a
            // number from 1 to 6 and is never empty.
            buffer.append(convertLayoutNoFromJavaTo4D(bean.getLayout()) + "\t");
            buffer.append(Common.nullToString(bean.getRenrakuJikou()) + "\t");
            // With isRendou true the header gains a person-name column, which shifts the count
            // field one column to the right; a reader must use the same flag.
            if (isRendou) {
                buffer.append(Common.nullToString(bean.getTantouName()) + "\t");
            }
            CyuushayakuShohouCyuushashohouSubJpaController sub_jpa = new CyuushayakuShohouCyuushashohouSubJpaController();
            List<CyuushayakuShohouCyuushashohouSub> sub_list = sub_jpa.findByCyuushaShohouID(bean.getCyuushayakuShohouId());
            // The injection-row count is appended with no tab before it, so it becomes the last
            // field of the header line rather than a line of its own.
            buffer.append(sub_list.size());
            writer.write(Common.convertReturnCode(buffer.toString()));
            writer.newLine();
            buffer = new StringBuffer();
            for (int j = 0; j < sub_list.size(); j++) {
                CyuushayakuShohouCyuushashohouSub sub_bean = sub_list.get(j);
                // Each injection row becomes exactly one line, built by getShohouSubTabString.
                buffer.append(getShohouSubTabString(sub_bean));
                writer.write(Common.convertReturnCode(buffer.toString()));
                writer.newLine();
                buffer = new StringBuffer();
            }
            CyuushayakuShohouTouyozikanSubJpaController touyo_sub_jpa = new CyuushayakuShohouTouyozikanSubJpaController();
            List<CyuushayakuShohouTouyozikanSub> touyozikanList = touyo_sub_jpa.findCyushayakuShohouTouyozikanSubByCyuushayakuShohouId(bean.getCyuushayakuShohouId());
            // Unlike the injection count, the administration-time count is written alone on its
            // own line. For example, a prescription with 2 injection rows, 1 time row and 3 Rp
            // rows produces 1 + 2 + 1 + 1 + 1 + 3 + 1 + 3 = 13 lines.
            buffer.append(touyozikanList.size());
            writer.write(Common.convertReturnCode(buffer.toString()));
            writer.newLine();
            buffer = new StringBuffer();
            for (int j = 0; j < touyozikanList.size(); j++) {
                CyuushayakuShohouTouyozikanSub touyozikanSubBean = touyozikanList.get(j);
                // Each time row is three fields: Rp number, gene number and time text, with no
                // trailing tab.
                buffer.append(Common.integerToString(touyozikanSubBean.getRp()) + "\t");
                buffer.append(Common.integerToString(touyozikanSubBean.getGeneNo()) + "\t");
                buffer.append(Common.nullToString(touyozikanSubBean.getTouyozikan()));
                writer.write(Common.convertReturnCode(buffer.toString()));
                writer.newLine();
                buffer = new StringBuffer();
            }
            CyuushayakuShohouRpJpaController chuui_sub_jpa = new CyuushayakuShohouRpJpaController();
            List<CyuushayakuShohouRp> rpList = chuui_sub_jpa.findCyuushayakuShohouRpByCyuushayakuShohouId(bean.getCyuushayakuShohouId());
            // First Rp pass: a count line, then one line per Rp with the Rp number and its caution
            // text.
            buffer.append(rpList.size());
            writer.write(Common.convertReturnCode(buffer.toString()));
            writer.newLine();
            buffer = new StringBuffer();
            for (int j = 0; j < rpList.size(); j++) {
                CyuushayakuShohouRp rp_bean = rpList.get(j);
                buffer.append(rp_bean.getCyuushayakuShohouRpPK().getRp());
                buffer.append("\t");
                buffer.append(Common.nullToString(rp_bean.getCyuui()));
                writer.write(Common.convertReturnCode(buffer.toString()));
                writer.newLine();
                buffer = new StringBuffer();
            }
            // Second Rp pass over the same list, so its count line repeats the first one; this
            // time each line pairs the Rp number with the patient-facing text.
            buffer.append(rpList.size());
            writer.write(Common.convertReturnCode(buffer.toString()));
            writer.newLine();
            buffer = new StringBuffer();
            for (int j = 0; j < rpList.size(); j++) {
                CyuushayakuShohouRp rp_bean = rpList.get(j);
                buffer.append(rp_bean.getCyuushayakuShohouRpPK().getRp());
                buffer.append("\t");
                buffer.append(Common.nullToString(rp_bean.getForPatient()));
                // The extra column is written only when isRendou is false, which makes these lines
                // one field shorter in the linked mode.
                if (!isRendou) {
                    buffer.append("\t");
                    buffer.append(Common.nullToString(rp_bean.getTentekiKounou()));
                }
                writer.write(Common.convertReturnCode(buffer.toString()));
                writer.newLine();
                buffer = new StringBuffer();
            }
        }

    }

    /**
     * Joins 20 injection-row fields with tabs and no trailing tab; a reader splits on tabs and
     * expects this exact order.
     */
    private static String getShohouSubTabString(CyuushayakuShohouCyuushashohouSub bean) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(Common.integerToString(bean.getRp()) + "\t");
        buffer.append(Common.nullToString(bean.getRoute()) + "\t");
        buffer.append(Common.nullToString(bean.getTouyohou()) + "\t");
        // isMain is compared with 1, so any value other than 1 is written as false.
        buffer.append(Common.booleanToString(bean.getIsMain() == 1) + "\t");
        buffer.append(Common.nullToString(bean.getYakkaCd()) + "\t");
        // A null dose still emits its tab, leaving an empty field so that the later columns keep
        // their positions.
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

    /* レイアウト番号を4D側の番号に変換する（不明な値は1） */
    private static int convertLayoutNoFromJavaTo4D(Integer layout) {
        // Defaults to 1, which is returned for null and for any value outside 0 to 5.
        int newLayout = 1;
        if (layout == null) {
            return newLayout;
        }
        // Known values are shifted up by one, for example 0 becomes 1 and 3 becomes 4; a value
        // such as 7 falls to the default and becomes 1.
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
        default:
            break;
        }
        return newLayout;
    }
}
