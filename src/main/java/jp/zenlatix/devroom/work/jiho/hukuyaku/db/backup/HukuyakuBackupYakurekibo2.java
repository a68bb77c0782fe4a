/*
 * Writes a backup of every Yakurekibo2 entity as one tab-separated header line, followed by its
 * Yakurekibo2ShohouSub lines. The header holds one hundred fields in fixed order and ends with the
 * count of sub lines. Strings go through nullToString, floats through floatToString, most dates
 * through getDateFormatAsString, and the flag through bigIntegerToString. Sub rows are queried
 * once per entity using the patient code. The same list size becomes the count field and bounds
 * the inner loop, so a reader can split the file by that count. The order of the appends is the
 * file format: inserting, removing or reordering one shifts every later column for whatever reads
 * the file.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.sql.Connection;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2ShohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakurekibo2JpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.Yakurekibo2ShohouSubJpaController;

/**
 * Subclass of AbstractHukuyakuBackup that adds writeData and a main entry point. The connection,
 * directory, file name, version and linked-mode arguments go straight to the base constructor.
 */
class HukuyakuBackupYakurekibo2 extends AbstractHukuyakuBackup {

    public HukuyakuBackupYakurekibo2(Connection conn, File dir, String fileName, int newVersion, boolean isRendou) {
        super(conn, dir, fileName, newVersion, isRendou);
    }

    /**
     * Builds an instance with no connection, an empty directory and file name, the current system
     * version and non-linked mode, and passes it to the inherited test helper.
     */
    public static void main(String[] args) {
        HukuyakuBackupYakurekibo2 obj = new HukuyakuBackupYakurekibo2(null, new File(""), "", HukuyakuUtil.getSystemVersion(), false);

        test(obj);
    }

    @Override
    protected void writeData(BufferedWriter writer) throws Exception {
        // The full entity list is loaded into memory before any line is written, so the file
        // reflects that single query.
        Yakurekibo2JpaController jpa = new Yakurekibo2JpaController();
        List<Yakurekibo2> list = jpa.findYakurekibo2Entities();

        // With no entities the loop body never runs, and this method writes no line.
        for(int i = 0; i < list.size(); i++) {
            StringBuffer buf = new StringBuffer();
            Yakurekibo2 bean = list.get(i);

            // HukuyakuUtil.integerToInt turns the Integer patient code into an int for the lookup,
            // and that helper decides how a null code is treated. The output column below handles
            // null on its own.
            List<Yakurekibo2ShohouSub> subList = Yakurekibo2ShohouSubJpaController.selectYakurekibo2ShohouSubByPatientCd(HukuyakuUtil.integerToInt(bean.getPatientCd()));
            int subListCount = subList.size();

            // A null patient code is written as an empty field, and a non-null one is appended as
            // its number.
            buf.append((bean.getPatientCd() != null ? bean.getPatientCd() : "") + "\t");
            buf.append(Common.nullToString(bean.getByoutouName()) + "\t");
            buf.append(Common.nullToString(bean.getHeader()) + "\t");
            buf.append(Common.nullToString(bean.getSinryouka()) + "\t");
            buf.append(Common.nullToString(bean.getShuzii()) + "\t");
            buf.append(Common.floatToString(bean.getHeight()) + "\t");
            buf.append(Common.floatToString(bean.getWeight()) + "\t");
            buf.append(Common.nullToString(bean.getByousitsu()) + "\t");
            buf.append(Common.nullToString(bean.getJob()) + "\t");
            buf.append(Common.nullToString(bean.getShindanName()) + "\t");
            // These date columns use getDateFormatAsString, the same formatter as createDate
            // further down and the dates on the sub lines, so they are all formatted by one
            // helper.
            buf.append(Common.getDateFormatAsString(bean.getShoshinbi()) + "\t");
            buf.append(Common.getDateFormatAsString(bean.getNyuuinbi()) + "\t");
            buf.append(Common.getDateFormatAsString(bean.getTaiinbi()) + "\t");
            buf.append(Common.nullToString(bean.getNyuuinMokuteki()) + "\t");
            buf.append(Common.nullToString(bean.getFree()) + "\t");
            buf.append(Common.nullToString(bean.getShuso()) + "\t");
            buf.append(Common.nullToString(bean.getKioureki()) + "\t");
            buf.append(Common.nullToString(bean.getGenbyoureki()) + "\t");
            buf.append(Common.nullToString(bean.getAllergyreki()) + "\t");
            buf.append(Common.nullToString(bean.getHukusayoureki()) + "\t");
            buf.append(Common.nullToString(bean.getHeader2()) + "\t");
            buf.append(Common.nullToString(bean.getByoukiTishiki()) + "\t");
            buf.append(Common.nullToString(bean.getUketomekata()) + "\t");
            buf.append(Common.nullToString(bean.getNyuuinziHukuyouyaku()) + "\t");
            buf.append(Common.nullToString(bean.getHukuyouyakuList()) + "\t");
            buf.append(Common.nullToString(bean.getOtcYaku()) + "\t");
            buf.append(Common.nullToString(bean.getHealthFood()) + "\t");
            buf.append(Common.nullToString(bean.getInshu()) + "\t");
            buf.append(Common.nullToString(bean.getTabaco()) + "\t");
            buf.append(Common.nullToString(bean.getShikouhin()) + "\t");
            buf.append(Common.nullToString(bean.getSeikaku()) + "\t");
            buf.append(Common.nullToString(bean.getKyouyouTishiki()) + "\t");
            buf.append(Common.nullToString(bean.getHukuyouhou2()) + "\t");
            buf.append(Common.nullToString(bean.getShokujiKankei()) + "\t");
            buf.append(Common.nullToString(bean.getHaisetsu()) + "\t");
            buf.append(Common.nullToString(bean.getSuimin()) + "\t");
            buf.append(Common.nullToString(bean.getJinkinou2()) + "\t");
            buf.append(Common.nullToString(bean.getKankinou2()) + "\t");
            buf.append(Common.nullToString(bean.getShinkinou()) + "\t");
            buf.append(Common.nullToString(bean.getHukuyouJouhou()) + "\t");
            buf.append(Common.nullToString(bean.getProblem()) + "\t");
            buf.append(Common.nullToString(bean.getTaisaku()) + "\t");
            // kisaiYmd is passed to nullToString, not to getDateFormatAsString, so unlike
            // createDate it does not go through the date formatter.
            buf.append(Common.nullToString(bean.getKisaiYmd()) + "\t");
            buf.append(Common.nullToString(bean.getKisaiYakuzaishi()) + "\t");
            buf.append(Common.getDateFormatAsString(bean.getCreateDate()) + "\t");
            buf.append(Common.nullToString(bean.getHukuyouhou1()) + "\t");
            buf.append(Common.nullToString(bean.getHukuyouhou3()) + "\t");
            buf.append(Common.nullToString(bean.getYakkou1()) + "\t");
            buf.append(Common.nullToString(bean.getYakkou2()) + "\t");
            buf.append(Common.nullToString(bean.getYakkou3()) + "\t");
            buf.append(Common.nullToString(bean.getYakuzaimei1()) + "\t");
            buf.append(Common.nullToString(bean.getYakuzaimei2()) + "\t");
            buf.append(Common.nullToString(bean.getYakuzaimei3()) + "\t");
            buf.append(Common.nullToString(bean.getHukusayou1()) + "\t");
            buf.append(Common.nullToString(bean.getHukusayou2()) + "\t");
            buf.append(Common.nullToString(bean.getHukusayou3()) + "\t");
            buf.append(Common.nullToString(bean.getComp1()) + "\t");
            buf.append(Common.nullToString(bean.getComp2()) + "\t");
            buf.append(Common.nullToString(bean.getComp3()) + "\t");
            buf.append(Common.nullToString(bean.getKanri1()) + "\t");
            buf.append(Common.nullToString(bean.getKanri2()) + "\t");
            buf.append(Common.nullToString(bean.getKanri3()) + "\t");
            buf.append(Common.nullToString(bean.getSougouHyouka1()) + "\t");
            buf.append(Common.nullToString(bean.getSougouHyouka2()) + "\t");
            buf.append(Common.nullToString(bean.getSougouHyouka3()) + "\t");
            buf.append(Common.nullToString(bean.getJinkinou1()) + "\t");
            buf.append(Common.nullToString(bean.getJinkinou3()) + "\t");
            buf.append(Common.nullToString(bean.getClcr1()) + "\t");
            buf.append(Common.nullToString(bean.getClcr2()) + "\t");
            buf.append(Common.nullToString(bean.getClcr3()) + "\t");
            buf.append(Common.nullToString(bean.getScr1()) + "\t");
            buf.append(Common.nullToString(bean.getScr2()) + "\t");
            buf.append(Common.nullToString(bean.getScr3()) + "\t");
            buf.append(Common.nullToString(bean.getBun1()) + "\t");
            buf.append(Common.nullToString(bean.getBun2()) + "\t");
            buf.append(Common.nullToString(bean.getBun3()) + "\t");
            buf.append(Common.nullToString(bean.getKankinou1()) + "\t");
            buf.append(Common.nullToString(bean.getKankinou3()) + "\t");
            buf.append(Common.nullToString(bean.getAst1()) + "\t");
            buf.append(Common.nullToString(bean.getAst2()) + "\t");
            buf.append(Common.nullToString(bean.getAst3()) + "\t");
            buf.append(Common.nullToString(bean.getAlt1()) + "\t");
            buf.append(Common.nullToString(bean.getAlt2()) + "\t");
            buf.append(Common.nullToString(bean.getAlt3()) + "\t");
            buf.append(Common.nullToString(bean.getFree0()) + "\t");
            buf.append(Common.nullToString(bean.getFree1()) + "\t");
            buf.append(Common.nullToString(bean.getFree2()) + "\t");
            buf.append(Common.nullToString(bean.getFree3()) + "\t");
            buf.append(Common.nullToString(bean.getNomizuraiYakuzai()) + "\t");
            buf.append(Common.nullToString(bean.getHukuyouhou()) + "\t");
            buf.append(Common.nullToString(bean.getZaikei()) + "\t");
            buf.append(Common.nullToString(bean.getHukuyouZikan()) + "\t");
            // flag is written with bigIntegerToString, the same helper the sub lines use for seq.
            buf.append(Common.bigIntegerToString(bean.getFlag()) + "\t");
            buf.append(Common.nullToString(bean.getAllergy()) + "\t");
            buf.append(Common.nullToString(bean.getHukusayou()) + "\t");
            buf.append(Common.nullToString(bean.getOther1()) + "\t");
            buf.append(Common.nullToString(bean.getHanjou()) + "\t");
            buf.append(Common.nullToString(bean.getHunsai()) + "\t");
            buf.append(Common.nullToString(bean.getOther2()) + "\t");
            buf.append(Common.nullToString(bean.getNotes()) + "\t");
            // The count field closes the header without a trailing tab and tells a reader how many
            // of the following lines are sub lines of this entity. For example, a patient with two
            // sub rows produces a header ending in 2, then exactly two sub lines, then the next
            // header.
            buf.append(subListCount);

            writer.write(Common.convertReturnCode(buf.toString()));
            writer.newLine();

            for(int j = 0; j < subListCount; j++) {
                // A new buffer for each sub line keeps the header text out of it.
                buf = new StringBuffer();

                Yakurekibo2ShohouSub subBean = subList.get(j);
                // These sub-line columns are in a different order from the Yakurekibo1 backup,
                // where the two dates come first. Here the guidance and prescription texts sit
                // between the two dates, so the two layouts cannot be read the same way.
                buf.append(Common.getDateFormatAsString(subBean.getDate()) + "\t");
                buf.append(Common.nullToString(subBean.getSidouNaiyou()) + "\t");
                buf.append(Common.nullToString(subBean.getShohouNaiyou()) + "\t");
                buf.append(Common.getDateFormatAsString(subBean.getShohoubi()) + "\t");
                buf.append(Common.nullToString(subBean.getShinryouka()) + "\t");
                buf.append(Common.nullToString(subBean.getShohouiName()) + "\t");                
                buf.append(Common.bigIntegerToString(subBean.getSeq()) + "\t");

                Integer isHukuInt = subBean.getIsHuku();
                // A null isHuku prints "True". Otherwise only 1 prints "True", so 0 or any other
                // value prints "False".
                boolean isHuku = isHukuInt == null ? true : isHukuInt == 1;
                buf.append(isHuku ? "True" : "False");

                // Each sub line, like the header, is passed whole through convertReturnCode before
                // it is written.
                writer.write(Common.convertReturnCode(buf.toString()));
                writer.newLine();
            }
        }
    }
}
