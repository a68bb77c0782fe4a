/*
 * Writes prescription records into the backup file through the writeData hook of
 * AbstractHukuyakuBackup, one group of lines per prescription. Prescriptions are read in pages of
 * 50,000 through CyuushayakuShohouJpaController. For each one, its sub rows, administration-time
 * rows and per-Rp note rows are loaded by the prescription ID and written after a header line.
 * Each child section opens with a line holding its row count, followed by that many tab-separated
 * lines, so the counts mark where each section ends. The inherited isRendou flag adds a staff-name
 * column to the header line.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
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

public class HukuyakuBackupInject extends AbstractHukuyakuBackup {

    /**
     * Runs the inherited test helper on an instance with no database connection and the version
     * from HukuyakuUtil.getSystemVersion; writeData opens its own JPA controllers and never reads
     * conn.
     */
    static public void main(String[] args) {
        HukuyakuBackupInject obj = new HukuyakuBackupInject(null,
                new File(""), "", HukuyakuUtil.getSystemVersion(), false);
        test(obj);
    }
    
    /**
     * Passes every argument unchanged to AbstractHukuyakuBackup, from which writeData reads the
     * isRendou flag.
     */
    public HukuyakuBackupInject(Connection conn, File dir, String fileName,
            int newVersion, boolean isRendou) {
        super(conn, dir, fileName, newVersion, isRendou);
    }

    @Override
    protected void writeData(BufferedWriter writer) throws IOException {

        // 処方の取得
        CyuushayakuShohouJpaController jpa = new CyuushayakuShohouJpaController();

        // Page size and offset. The total is read once up front, so with count 120,000 the loop
        // fetches at offsets 0, 50,000 and 100,000, and the last page holds up to 20,000 rows.
        int maxCount = 50000;
        int startCount = 0;
        int count = jpa.getCyuushayakuShohouCount();

        Logger.getLogger(HukuyakuBackupInject.class.getName()).log(Level.INFO,
                "count:{0}", count);

        StringBuffer buffer = new StringBuffer();
        while (startCount < count) {
            List<CyuushayakuShohou> list = jpa.findCyuushayakuShohouEntities(
                    maxCount, startCount);
            
            Logger.getLogger(HukuyakuBackupInject.class.getName()).log(Level.INFO,
                    "startCount:{0},maxCount:{1},actualSize:{2}",
                    new Object[]{startCount, maxCount, list.size()});
            
            // The offset advances by the full page size rather than by list.size(), so the loop
            // ends once the offset reaches or passes the count read before the loop.
            startCount += maxCount;

            for (int i = 0; i < list.size(); i++) {
                // A fresh buffer for each prescription keeps text from the previous record out of
                // this header line.
                buffer = new StringBuffer();

                CyuushayakuShohou bean = list.get(i);
                // Header line columns, in file order: patient code, prescription number, date,
                // department, department code, seq, overall caution, comment, memo, converted
                // layout, then the optional staff name and the sub count. Null values are passed
                // through Common helpers before being written.
                buffer.append(Common.integerToString(bean.getPatientCd()) + "\t");//患者番号
                buffer.append(Common.nullToString(bean.getShohouNo()) + "\t");//処方番号
                buffer.append(Common.getDateFormatAsString(bean.getNyuuryokubi()) + "\t");//日付
                buffer.append(Common.nullToString(bean.getShinryouka()) + "\t");//診療科
                buffer.append(Common.nullToString(bean.getShinryoukaCd()) + "\t");//診療科コード
                buffer.append(HukuyakuUtil.objToInt(bean.getSeq()) + "\t");//seq
                buffer.append(Common.nullToString(bean.getZentaiCyuui()) + "\t");//全体注意
                buffer.append(Common.nullToString(bean.getComment()) + "\t");//コメント
                buffer.append(Common.nullToString(bean.getMemo()) + "\t");//メモ
                // Stored layout numbers 0 to 5 are written shifted up by one; see
                // convertLayoutNoFromJavaTo4D.
                buffer.append(convertLayoutNoFromJavaTo4D(bean.getLayout()) + "\t");//出力形式
                // Only in rendou mode does the header carry the staff name, so the header's column
                // count depends on the mode.
                if(isRendou){
                    buffer.append(Common.nullToString(bean.getTantouName()) + "\t");//担当者名
                }

                // 処方SUBのデータ取得
                CyuushayakuShohouCyuushashohouSubJpaController sub_jpa = new CyuushayakuShohouCyuushashohouSubJpaController();
                List<CyuushayakuShohouCyuushashohouSub> sub_list
                        = sub_jpa.findByCyuushaShohouID(bean.getCyuushayakuShohouId());
                // The sub count closes the header line with no trailing tab and gives the number
                // of sub lines that follow.
                buffer.append(sub_list.size());
                writer.write(Common.convertReturnCode(buffer.toString()));
                writer.newLine();
                buffer = new StringBuffer();

                // 処方SUBデータ
                for (int j = 0; j < sub_list.size(); j++) {
                    CyuushayakuShohouCyuushashohouSub sub_bean
                            = sub_list.get(j);
                    
                    // Each sub row becomes one line of 20 tab-separated columns built by
                    // getShohouSubTabString.
                    buffer.append(getShohouSubTabString(sub_bean));

                    writer.write(Common.convertReturnCode(buffer.toString()));
                    
                    writer.newLine();
                    buffer = new StringBuffer();
                }
                
                // 投与時間
                CyuushayakuShohouTouyozikanSubJpaController touyo_sub_jpa = new CyuushayakuShohouTouyozikanSubJpaController();
                List<CyuushayakuShohouTouyozikanSub> touyozikanList
                        = touyo_sub_jpa.findCyushayakuShohouTouyozikanSubByCyuushayakuShohouId(bean.getCyuushayakuShohouId());
                // Count line for the administration-time section, written even when it is zero, so
                // an empty section is a single "0" line.
                buffer.append(touyozikanList.size());
                writer.write(Common.convertReturnCode(buffer.toString()));
                writer.newLine();
                buffer = new StringBuffer();

                // 投与時間
                for (int j = 0; j < touyozikanList.size(); j++) {
                    
                    CyuushayakuShohouTouyozikanSub touyozikanSubBean
                            = touyozikanList.get(j);
                    
                    // Columns are Rp, gene number and administration time, with no tab after the
                    // last.
                    buffer.append(Common.integerToString(touyozikanSubBean.getRp()) + "\t");
                    buffer.append(Common.integerToString(touyozikanSubBean.getGeneNo()) + "\t");
                    buffer.append(Common.nullToString(touyozikanSubBean.getTouyozikan()));

                    writer.write(Common.convertReturnCode(buffer.toString()));
                    
                    writer.newLine();
                    buffer = new StringBuffer();

                }
                
                // 注意の取得
                CyuushayakuShohouRpJpaController chuui_sub_jpa = new CyuushayakuShohouRpJpaController();
                List<CyuushayakuShohouRp> rpList
                        = chuui_sub_jpa.findCyuushayakuShohouRpByCyuushayakuShohouId(bean.getCyuushayakuShohouId());
                // Count line for the doctor-facing notes, one per Rp row.
                buffer.append(rpList.size());
                writer.write(Common.convertReturnCode(buffer.toString()));
                writer.newLine();
                buffer = new StringBuffer();

                // 注意データ（医者用）
                for (int j = 0; j < rpList.size(); j++) {
                    CyuushayakuShohouRp rp_bean
                            = rpList.get(j);
                    // The Rp number comes from the row's composite primary key, not from a plain
                    // column.
                    buffer.append(rp_bean.getCyuushayakuShohouRpPK().getRp());
                    buffer.append("\t");
                    buffer.append(Common.nullToString(rp_bean.getCyuui()));
                    writer.write(Common.convertReturnCode(buffer.toString()));
                    writer.newLine();
                    buffer = new StringBuffer();

                }
                
                // The same rpList is written a second time for the patient-facing notes, so this
                // count always equals the one written before the doctor notes.
                buffer.append(rpList.size());
                writer.write(Common.convertReturnCode(buffer.toString()));
                writer.newLine();
                buffer = new StringBuffer();
                
                // 注意データ（患者用）
                for (int j = 0; j < rpList.size(); j++) {
                    CyuushayakuShohouRp rp_bean
                            = rpList.get(j);
                    buffer.append(rp_bean.getCyuushayakuShohouRpPK().getRp());
                    buffer.append("\t");
                    buffer.append(Common.nullToString(rp_bean.getForPatient()));
                    if(!isRendou){
                    }
                    writer.write(Common.convertReturnCode(buffer.toString()));

                    writer.newLine();
                    buffer = new StringBuffer();
                }
            }
        }
    }

    /**
     * Builds one sub line of 20 columns, each followed by a tab except the last (administration
     * day), so a caller can write it as a complete line.
     */
    static private String getShohouSubTabString(CyuushayakuShohouCyuushashohouSub bean) {
        StringBuffer buffer = new StringBuffer();
        
        buffer.append(Common.integerToString(bean.getRp()) + "\t");//Rp
        buffer.append(Common.nullToString(bean.getRoute()) + "\t");//経路
        buffer.append(Common.nullToString(bean.getTouyohou()) + "\t");//投与法
        // Only the value 1 counts as main; any other number is written as false.
        buffer.append(Common.booleanToString(bean.getIsMain().intValue() == 1) + "\t");//主薬
        buffer.append(Common.nullToString(bean.getYakkaCd()) + "\t");//薬価コード
        
        // A null volume still gets its tab, so the columns after it keep their positions.
        if (bean.getYouryou() != null) {
            buffer.append(Common.floatToString(bean.getYouryou()) + "\t");//容量
        } else {
            buffer.append("\t");//容量
        }

        buffer.append(Common.nullToString(bean.getTanni()) + "\t");//単位

        buffer.append(Common.integerToString(bean.getKaisuu()) + "\t");//回数
        buffer.append(Common.nullToString(bean.getTouyozikan()) + "\t");//投与時間
        buffer.append(Common.getDateFormatAsString(bean.getStartDate()) + "\t");//薬剤開始日
        buffer.append(Common.integerToString(bean.getNissuu()) + "\t");//日数
        buffer.append(Common.nullToString(bean.getTouyoSokudo()) + "\t");//投与速度
        buffer.append(Common.nullToString(bean.getComment()) + "\t");//コメント
        buffer.append(Common.integerToString(bean.getSeq()) + "\t");//seq
        buffer.append(Common.nullToString(bean.getProductName()) + "\t");//薬品名
        buffer.append(Common.nullToString(bean.getKikakuTanni()) + "\t");//規格単位
        buffer.append(Common.nullToString(bean.getSayou()) + "\t");//作用
        buffer.append(Common.nullToString(bean.getChuuizikou()) + "\t");//注意事項
        buffer.append(Common.integerToString(bean.getPictNo()) + "\t");//pictno
        buffer.append(Common.nullToString(bean.getTouyobi()));//投与日
        return buffer.toString();
    }

    /**
     * Maps a stored layout number to the number written in the file: 0 through 5 become 1 through
     * 6, for example 3 becomes 4. Null and any unmatched value, such as 9, give 1.
     */
    private static int convertLayoutNoFromJavaTo4D(Integer layout) {

        int newLayout = 1;
        if (layout == null) {
            return newLayout;
        }
        // No case falls through, and values with no case keep the default of 1 set above.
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
