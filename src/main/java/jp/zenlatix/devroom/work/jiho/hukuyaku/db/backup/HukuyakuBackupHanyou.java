/*
 * Exports every general prescription, writing each one as a header line followed by one line for
 * each of its drug rows. The drug rows are fetched before the header is built, because their count
 * is the header's last field. Layout codes are translated into a small target numbering. Four flag
 * fields (sex, gan, mark and keisen) are checked: any value that is null or outside 0 to 2 is
 * logged through writeLog and written as 0.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.sql.Connection;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HanyouShohouHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HanyouShohouHanyouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HanyouShohouJpaController;

class HukuyakuBackupHanyou extends AbstractHukuyakuBackup {

    public HukuyakuBackupHanyou(Connection conn, File dir, String fileName,
            int newVersion, boolean isRendou) {
        super(conn, dir, fileName, newVersion, isRendou);
    }

    /* レイアウト番号を4D側の番号に変換する（不明な値は1） */
    private Integer convertLayoutNoTo4D(Integer layoutNo) {
        // Starts at 1, so null and any unlisted code map to 1.
        Integer convertLayoutNo = 1;
        if (layoutNo == null) {
            return convertLayoutNo;
        }
        // Maps sparse codes to 1 to 9; for example 101 becomes 5 and 113 becomes 4, while 103 is
        // not listed and becomes 1.
        switch (layoutNo) {
        case 0:
            convertLayoutNo = 1;
            break;
        case 101:
            convertLayoutNo = 5;
            break;
        case 102:
            convertLayoutNo = 2;
            break;
        case 104:
            convertLayoutNo = 8;
            break;
        case 105:
            convertLayoutNo = 9;
            break;
        case 106:
            convertLayoutNo = 3;
            break;
        case 107:
            convertLayoutNo = 7;
            break;
        case 113:
            convertLayoutNo = 4;
            break;
        case 115:
            convertLayoutNo = 6;
            break;
        default:
        }
        return convertLayoutNo;
    }

    public static void main(String[] args) {
        test(new HukuyakuBackupHanyou(null, new File(""), "", HukuyakuUtil.getSystemVersion(), false));
    }

    @Override
    protected void writeData(BufferedWriter writer) throws Exception {
        HanyouShohouJpaController jpa = new HanyouShohouJpaController();
        // The child controller is created once and reused for every prescription.
        HanyouShohouHanyouSubJpaController subJpa = new HanyouShohouHanyouSubJpaController();
        List<HanyouShohou> list = jpa.findHanyouShohouEntities();
        for (int i = 0; i < list.size(); i++) {
            StringBuffer buf = new StringBuffer();
            HanyouShohou bean = list.get(i);
            // Child rows are read first so that subCount is known when the header line is written.
            List<HanyouShohouHanyouSub> subList = subJpa.findHanyouShohouHanyouSubByHanyouID(bean.getHanyouShohouId());
            int subCount = subList.size();
            buf.append(Common.integerToString(bean.getHanyouShohouId()) + "\t");
            buf.append(Common.nullToString(bean.getShohouNo()) + "\t");
            buf.append(Common.getDateFormatAsString(bean.getChouzaibi()) + "\t");
            buf.append(Common.nullToString(bean.getShinryouka()) + "\t");
            buf.append(Common.nullToString(bean.getShinryoukaCd()) + "\t");
            buf.append(Common.nullToString(bean.getMemo()) + "\t");
            buf.append(Common.integerToString(convertLayoutNoTo4D(bean.getLayout())) + "\t");
            buf.append(Common.nullToString(bean.getPatientName()) + "\t");
            buf.append(Common.nullToString(bean.getHurigana()) + "\t");
            buf.append(Common.getDateFormatAsString(bean.getBirthday()) + "\t");
            buf.append(Common.integerToString(bean.getAge()) + "\t");
            Integer sex = bean.getIsSex();
            // Only 0, 1 and 2 pass; for example, a stored 5 is logged as "5" and written as flag
            // 0, and a null is logged as "null".
            if (sex == null || (sex != 1 && sex != 0 && sex != 2)) {
                writeLog("繁用性別", sex == null ? "null" : sex.toString(), "False");
                sex = 0;
            }
            buf.append(Common.toStringFlag(sex) + "\t");
            buf.append(Common.bigIntegerToString(bean.getUketsukeBangou()) + "\t");
            buf.append(Common.nullToString(bean.getId()) + "\t");
            Integer gan = bean.getIsGan();
            if (gan == null || (gan != 1 && gan != 0 && gan != 2)) {
                writeLog("繁用癌告知", gan == null ? "null" : gan.toString(), "False");
                gan = 0;
            }
            buf.append(Common.toStringFlag(gan) + "\t");
            // subCount ends the 16-field header line without a tab, and tells a reader how many
            // drug lines follow.
            buf.append(subCount);

            writer.write(Common.convertReturnCode(buf.toString()));
            writer.newLine();

            for (int j = 0; j < subCount; j++) {
                // The buffer is replaced at the start of each drug row because the header's buffer
                // is reused for the first row.
                buf = new StringBuffer();
                HanyouShohouHanyouSub beanSub = subList.get(j);
                buf.append(Common.integerToString(beanSub.getNoNum()) + "\t");
                buf.append(Common.nullToString(beanSub.getYakkaCd()) + "\t");
                buf.append(Common.nullToString(beanSub.getYakuzaiName()) + "\t");
                buf.append(Common.nullToString(beanSub.getShikibetuKigou()) + "\t");
                buf.append(Common.nullToString(beanSub.getAsa()) + "\t");
                buf.append(Common.nullToString(beanSub.getHiru()) + "\t");
                buf.append(Common.nullToString(beanSub.getYuu()) + "\t");
                buf.append(Common.nullToString(beanSub.getNeru()) + "\t");
                buf.append(Common.nullToString(beanSub.getChouzaiNissuu()) + "\t");
                buf.append(Common.nullToString(beanSub.getOther()) + "\t");
                buf.append(Common.nullToString(beanSub.getSayou()) + "\t");
                buf.append(Common.nullToString(beanSub.getChuui()) + "\t");
                Integer mark = beanSub.getIsMark();
                // Same 0 to 2 check as the header flags; a bad or null mark is logged and written
                // as 0.
                if (mark == null || (mark != 1 && mark != 0 && mark != 2)) {
                    writeLog("繁用マーク", mark == null ? "null" : mark.toString(), "False");
                    mark = 0;
                }
                buf.append(Common.toStringFlag(mark) + "\t");
                Integer keisen = beanSub.getIsKeisen();
                if (keisen == null || (keisen != 1 && keisen != 0 && keisen != 2)) {
                    writeLog("繁用罫線", keisen == null ? "null" : keisen.toString(), "False");
                    keisen = 0;
                }
                buf.append(Common.toStringFlag(keisen) + "\t");
                buf.append(Common.integerToString(beanSub.getPictNo()) + "\t");
                buf.append(Common.nullToString(beanSub.getYouhouCd()) + "\t");
                buf.append(Common.nullToString(beanSub.getBikou()) + "\t");
                // The dose goes through HukuyakuUtil.convert rather than the Common helpers used
                // for the other fields.
                buf.append(HukuyakuUtil.convert(beanSub.getYouryou()) + "\t");
                buf.append(Common.nullToString(beanSub.getKishou()) + "\t");
                // The last of 20 drug-row fields, written with no trailing tab.
                buf.append(Common.nullToString(beanSub.getGeneNameEng()));
                writer.write(Common.convertReturnCode(buf.toString()));
                writer.newLine();
            }
        }
    }

}
