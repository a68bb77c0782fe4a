/*
 * Reads a tab-separated backup stream and stores CyuushaHanyouShohou parent rows, their sub rows
 * and their Rp rows, using a three-phase state machine in execute. Each main line becomes a parent
 * whose id comes from a counter starting at 1. The parent's last column gives how many sub lines
 * follow it. When oldVersion is at least 100, a count line and that many Rp lines follow the subs.
 * The private setters map column positions to bean fields and cut text to fixed lengths, while
 * subNo_ numbers sub rows across the whole run.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouCyuushaHanyouSubPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouRp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouRpPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushaHanyouShohouCyuushaHanyouSubJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushaHanyouShohouJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.CyuushaHanyouShohouRpJpaController;

class HukuyakuVersionupInjectHanyou extends AbstractHukuyakuVersionup {

    HukuyakuVersionupInjectHanyou(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
        super(conn, dir, fileName, oldVersion, rescom);
    }

    /**
     * Sub number shared by every parent in one run: it starts at 1 and is never reset, so if the
     * first parent has three subs they take 1 to 3 and the next parent's subs continue from 4.
     */
    private int subNo_ = 1;
    
    /**
     * Reader phases in execute: MAIN expects a parent line, SUB_SHOHOU expects sub lines, and
     * SUB_RP_BIKOU expects a count line and then Rp lines.
     */
    private static final int PROC_STATUS_MAIN = 0;
    private static final int PROC_STATUS_SUB_SHOHOU = 1;
    private static final int PROC_STATUS_SUB_RP_BIKOU = 2;

    @Override
    protected void execute(BufferedReader in) throws Exception {
        CyuushaHanyouShohouJpaController hanyouJpaController = new CyuushaHanyouShohouJpaController();
        CyuushaHanyouShohouCyuushaHanyouSubJpaController hanyouSubJpaController =
            new CyuushaHanyouShohouCyuushaHanyouSubJpaController();
        CyuushaHanyouShohouRpJpaController rpJpaCon = new CyuushaHanyouShohouRpJpaController();

        // Parent ids are assigned in read order rather than taken from the file, so the first
        // parent line gets 1; sub and Rp lines read afterwards attach to the current value.
        int hanyouId = 0;
        int processPhase = PROC_STATUS_MAIN;
        // Set once the count line of the Rp block has been read; every phase change resets it
        // along with subCnt and subNum.
        boolean hasReadSubRecordCount = false;
        // subCnt is the number of lines the current sub or Rp phase expects, and subNum is how
        // many it has consumed so far.
        int subCnt = 0;
        int subNum = 0;

        String tsv;
        String[] values;
        while ((tsv = in.readLine()) != null) {
            values = Common.parseTabStr(tsv);

            if (processPhase == PROC_STATUS_MAIN) {
                hanyouId++;

                CyuushaHanyouShohou hanyou = new CyuushaHanyouShohou();
                setHanyouBean(hanyou, values, hanyouId);
                hanyouJpaController.create(hanyou);

                //下位データがあるかどうかチェック
                subCnt = Common.getParseInt(values[values.length - 1]);
                
                // The count is taken from the last column, so its position follows the line's
                // width; for example, a count of 2 makes the next two lines subs of this parent.
                if (subCnt != 0) {
                    processPhase = PROC_STATUS_SUB_SHOHOU;
                    hasReadSubRecordCount = false;
                    subNum = 0;
                } else {
                    // From oldVersion 100 on, an Rp block follows each parent even when it has no
                    // subs, so the reader must enter that phase or the block's count line would be
                    // read as a parent.
                    if (oldVersion >= 100) {
                        processPhase = PROC_STATUS_SUB_RP_BIKOU;
                        hasReadSubRecordCount = false;
                        subCnt = 0;
                        subNum = 0;
                    } else {
                        processPhase = PROC_STATUS_MAIN;
                        hasReadSubRecordCount = false;
                        subCnt = 0;
                        subNum = 0;
                    }
                }

            } else if (processPhase == PROC_STATUS_SUB_SHOHOU) {
                CyuushaHanyouShohouCyuushaHanyouSub hanyouSub = new CyuushaHanyouShohouCyuushaHanyouSub();
                // Post-increment: this row takes the current number and the next sub gets one
                // more.
                int subNo = subNo_++;
                setHanyouSubBean(hanyouSub, values, hanyouId, subNo);
                hanyouSubJpaController.create(hanyouSub);

                // The phase ends once subNum reaches subCnt: with subCnt 2, two lines are stored
                // and then the phase changes; a negative count ends after one line, because 1
                // already exceeds it.
                if (subCnt <= ++subNum) {
                    if (oldVersion >= 100) {
                        processPhase = PROC_STATUS_SUB_RP_BIKOU;
                        hasReadSubRecordCount = false;
                        subCnt = 0;
                        subNum = 0;
                    } else {
                        processPhase = PROC_STATUS_MAIN;
                        hasReadSubRecordCount = false;
                        subCnt = 0;
                        subNum = 0;
                    }
                }
            } else if (processPhase == PROC_STATUS_SUB_RP_BIKOU) {
                // The first line of the block holds only the number of Rp lines; a count of 0 ends
                // the block at once, so the next line is read as a new parent.
                if (!hasReadSubRecordCount) {
                    hasReadSubRecordCount = true;
                    subCnt = Common.getParseInt(values[0]);
                    subNum = 0;

                    if (subCnt == 0) {
                        processPhase = PROC_STATUS_MAIN;
                        hasReadSubRecordCount = false;
                        subCnt = 0;
                        subNum = 0;
                    }
                } else {
                    int rp = Common.getParseInt(values[0]);
                    CyuushaHanyouShohouRpPK rpPk = new CyuushaHanyouShohouRpPK(hanyouId, rp);
                    // Rp rows are keyed by (hanyouId, rp): a row found for that key only gets its
                    // text replaced, otherwise a new row is created.
                    CyuushaHanyouShohouRp rpBean = rpJpaCon.findCyuushaHanyouShohouRp(rpPk);

                    if (rpBean == null) {
                        rpBean = new CyuushaHanyouShohouRp();
                        setRpBeanForPatientNew(rpBean, values, hanyouId);
                        rpJpaCon.create(rpBean);
                    } else {
                        setRpBeanForPatientUpdate(rpBean, values);
                        rpJpaCon.edit(rpBean);
                    }

                    // After the last Rp line the reader returns to MAIN for the next parent.
                    if (subCnt <= ++subNum) {
                        processPhase = PROC_STATUS_MAIN;
                        hasReadSubRecordCount = false;
                        subCnt = 0;
                        subNum = 0;
                    }
                }

            } else {
                // Reached only if processPhase holds a value outside the three constants; the
                // error is logged and the import stops with an exception naming the phase.
                Logger.getLogger(HukuyakuVersionupInjectHanyou.class.getName()).log(Level.SEVERE, "内部エラーです。");
                throw new Exception("内部エラー：処理ステータスが異常です。processPhase=[" + processPhase + "]");
            }
        }
    }

    /**
     * Builds a new Rp row: column 0 gives the rp part of the key, and column 1 gives the text,
     * whose encoded line breaks are decoded before it is cut to 140 bytes.
     */
    private void setRpBeanForPatientNew(CyuushaHanyouShohouRp rpBean, String[] values, int hanyouId) {
        Integer rp = Common.getParseInt(values[0]);
        CyuushaHanyouShohouRpPK rpPK = new CyuushaHanyouShohouRpPK(Integer.valueOf(hanyouId),
                                                                   Integer.valueOf(rp));
        rpBean.setCyuushaHanyouShohouRpPK(rpPK);
        rpBean.setForPatient((Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[1]), 140)));        
    }

    /**
     * Replaces only the text of a row that was found; its key stays as it was.
     */
    private void setRpBeanForPatientUpdate(CyuushaHanyouShohouRp rpBean, String[] values) {
        rpBean.setForPatient((Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[1]), 140)));
    }

    /**
     * Column 0 is not read: the id comes from the counter in execute, and seq stays null.
     */
    private void setHanyouBean(CyuushaHanyouShohou hanyou, String[] values, int hanyouId) {
        hanyou.setCyuushaHanyouShohouId(hanyouId);
        hanyou.setSeq(null);

        hanyou.setShohouNo(Validate.cutStringByByteLength(values[1], 10)); // 注射薬処方番号
        hanyou.setNyuuryokubi(Common.parseDateFrom4D(values[2])); // 入力日(YYYYMMDD)
        hanyou.setShinryouka(Validate.cutStringByByteLength(values[3], 64)); // 診療科
        // The department code is first brought to seven-character form and then cut to 7.
        hanyou.setShinryoukaCd(VersionupUtil.getTrancateText(VersionupUtil.toShinryouCodeSevenLength(values[4]), 7)); // 診療科コード
        hanyou.setMemo(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[5]), 240)); // メモ
        // Column 6 is read only for oldVersion 100 and above; for older backups this setter is not
        // called.
        if (oldVersion >= 100) {
            hanyou.setRenrakuJikou(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[6]), 800)); // 連絡事項
        }
    }

    /**
     * Fills a sub row from columns 0 to 13 of one line; the key is built as (subNo, hanyouId) in
     * that argument order.
     */
    private void setHanyouSubBean(CyuushaHanyouShohouCyuushaHanyouSub hanyouSub, String[] values, int hanyouId, int subNo) {
        // 主キー
        CyuushaHanyouShohouCyuushaHanyouSubPK hanyouSubPK =
            new CyuushaHanyouShohouCyuushaHanyouSubPK(subNo, hanyouId);
        hanyouSub.setCyuushaHanyouShohouCyuushaHanyouSubPK(hanyouSubPK);

        hanyouSub.setRp(Common.getParseInt(values[0])); // Rp
        hanyouSub.setRoute(Validate.cutStringByByteLength(values[1], 12)); // 経路
        hanyouSub.setTouyohou(Validate.cutStringByByteLength(values[2], 12)); // 投与法
        hanyouSub.setMain(Common.getBooleanAsIntTwoMeanFalse(values[3])); // 主ＦＬＧ
        // The price code is cut to 12 and then padded with '0' to 12 characters.
        hanyouSub.setYakkaCd(HukuyakuUtil.paddingString(VersionupUtil.getTrancateText(values[4], 12), '0', 12)); // 薬価コード
        hanyouSub.setYouryou(Common.getParseFloatYama(this, "用量", values[5], 7)); // 用量
        hanyouSub.setTanni(VersionupUtil.getTrancateText(values[6], 10)); // 単位
        hanyouSub.setKaisuu(Common.getParseInt(values[7])); // 回数
        hanyouSub.setTouyoZikan(Validate.cutStringByByteLength(values[8], 50)); // 投与時間
        hanyouSub.setStartDate(Common.parseDateFrom4D(values[9])); // 開始日(YYYYMMDD)
        hanyouSub.setNissuu(Common.getParseInt(values[10])); // 日数
        hanyouSub.setTouyoSpeed(Validate.cutStringByByteLength(values[11], 20)); // 投与速度
        hanyouSub.setComment(Validate.cutStringByByteLength(values[12], 80)); // コメント
        hanyouSub.setSeq(Common.getParseInt(values[13])); // SEQ
    }

}
