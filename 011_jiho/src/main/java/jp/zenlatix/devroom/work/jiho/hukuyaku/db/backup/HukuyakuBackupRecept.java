/*
 * Writes every prescription record as a tab-separated backup whose columns depend on the inherited
 * isRendou flag. writeData loads all prescriptions, queries the drug detail rows for each one, and
 * writes one header line followed by that many detail lines, so the header's final field tells how
 * many lines belong to it. Flag values outside their accepted set are replaced with a fixed value
 * before writing, in most cases with a writeLog entry. The stored layout number is translated by
 * convertLayoutNoTo4D, and each assembled line goes through Common.convertReturnCode before it is
 * written.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.sql.Connection;
import java.util.Date;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;

/**
 * 処方箋
 */
class HukuyakuBackupRecept extends AbstractHukuyakuBackup {

    public HukuyakuBackupRecept(Connection conn, File dir, String fileName, int newVersion, boolean isRendou) {
        super(conn, dir, fileName, newVersion, isRendou);
    }

    /**
     * Runs the inherited test helper with no connection, an empty directory and file name, the
     * current system version and isRendou false, so only the non-rendou columns are exercised.
     */
    public static void main(String[] args) {
        test(new HukuyakuBackupRecept(null, new File(""), "", HukuyakuUtil.getSystemVersion(), false));
    }

    //<editor-fold defaultstate="collapsed" desc="新レイアウト番号→4Dレイアウト番号">
    private Integer convertLayoutNoTo4D(Integer layoutNo, boolean isRendou) {

        // Maps a stored layout number to the 4D numbering, and the table differs by mode: 110
        // becomes 11 when isRendou is false but 10 when true, and 101 becomes 8 versus 2. A null
        // or unlisted number keeps this default of 1 (non-rendou) or 2 (rendou), and 0 maps to
        // that same default in both modes. 113 is listed only for non-rendou, so with isRendou
        // true it falls back to 2.
        Integer convertLayoutNo = isRendou ? 2 : 1; // デフォルト値

        if (layoutNo == null) {
            return convertLayoutNo;
        }

        if (!isRendou) {
            switch (layoutNo) {
                case 110: convertLayoutNo = 11; break;
                case 115: convertLayoutNo = 4;  break;
                case 107: convertLayoutNo = 5;  break;
                case 104: convertLayoutNo = 6;  break;
                case 106: convertLayoutNo = 7;  break;
                case 101: convertLayoutNo = 8;  break;
                case 105: convertLayoutNo = 9;  break;
                case 108: convertLayoutNo = 10; break;
                case 111: convertLayoutNo = 12; break;
                case 112: convertLayoutNo = 13; break;
                case 102: convertLayoutNo = 2;  break;
                case 0:   convertLayoutNo = 1;  break;
                case 113: convertLayoutNo = 3;  break;
            }
        } else {
            switch (layoutNo) {
                case 110: convertLayoutNo = 10; break;
                case 101: convertLayoutNo = 2;  break;
                case 104: convertLayoutNo = 5;  break;
                case 106: convertLayoutNo = 7;  break;
                case 107: convertLayoutNo = 8;  break;
                case 105: convertLayoutNo = 6;  break;
                case 108: convertLayoutNo = 9;  break;
                case 111: convertLayoutNo = 11; break;
                case 112: convertLayoutNo = 12; break;
                case 102: convertLayoutNo = 3;  break;
                case 0:   convertLayoutNo = 2;  break;
            }
        }

        return convertLayoutNo;
    }
    //</editor-fold>

    @Override
    protected void writeData(BufferedWriter writer) throws Exception {

        // 処方箋ごとに見出し行を1行、続けて薬剤明細を1件1行で出力する
        HukuyakuJpaController hukuyakuJpa = new HukuyakuJpaController();
        HukuyakuSubJpaController hukuyakuSubJpa = new HukuyakuSubJpaController();
        List<Hukuyaku> hukuyakuList = hukuyakuJpa.findHukuyakuEntities();

        for (int i = 0; i < hukuyakuList.size(); i++) {
            StringBuffer buf = new StringBuffer();

            Hukuyaku hukuyaku = hukuyakuList.get(i);
            // One detail query runs per prescription. The list size is captured once and used both
            // as the header's last field and as the detail loop bound, which keeps the two
            // consistent.
            List<HukuyakuSub> hukuyakuSubList = hukuyakuSubJpa.findHukuyakuSubByHukuyakuID(hukuyaku.getHukuyakuId());
            int hukuSubCount = hukuyakuSubList.size();

            // The first nine header fields, up to and including the age-print flag, are written in
            // both modes; the mode-specific fields follow from the isRendou branch on.
            buf.append(Common.integerToString(hukuyaku.getPatientCd()) + "\t");
            buf.append(Common.nullToString(hukuyaku.getUketsuke()) + "\t");
            buf.append(Common.getDateFormatAsString(hukuyaku.getTyouzaibi()) + "\t");
            buf.append(Common.nullToString(hukuyaku.getSinryouka()) + "\t");
            buf.append(Common.nullToString(hukuyaku.getSinryoukaCd()) + "\t");
            buf.append(Common.nullToString(hukuyaku.getMemo()) + "\t");
            // Passes the inherited isRendou flag so the layout number is taken from the table for
            // the current output mode.
            buf.append(Common.integerToString(convertLayoutNoTo4D(hukuyaku.getLayout(), isRendou)) + "\t");
            buf.append(Common.integerToString(hukuyaku.getHukuyakuId()) + "\t");

            // A null age-print flag silently becomes 2. Any value other than 1 or 2, for example 0
            // or 3, is logged and also becomes 2, so only 1 or 2 reaches toStringFlag.
            Integer isAgePrinte = hukuyaku.getIsAgePrint();
            if (isAgePrinte == null) {
                isAgePrinte = 2;
            } else if (isAgePrinte != 1 && isAgePrinte != 2) {
                this.writeLog("年齢印刷", isAgePrinte == null ? "null" : isAgePrinte.toString(), "False");
                isAgePrinte = 2;
            }
            buf.append(Common.toStringFlag(isAgePrinte) + "\t");

            // The non-rendou header adds six fields plus an empty placeholder field, while the
            // rendou header adds three: fukintou, tantouName and docName.
            if (!isRendou) {
                buf.append(Common.nullToString(hukuyaku.getSyohouComment()) + "\t");
                // The use span is formatted to a string and handed to Common.parseShohouDateFrom4D
                // together with -121, and the resulting Date is formatted again for output.
                String useSpanStr = Common.getDateFormatAsString(hukuyaku.getUseSpan());
                Date shohouDate = Common.parseShohouDateFrom4D(useSpanStr, -121);
                buf.append(Common.getDateFormatAsString(shohouDate) + "\t");

                // 「持参薬」: 未設定または2を超える値は0とする
                Integer isJisanyaku = hukuyaku.getIsJisanyaku();
                // Unlike the age-print flag, the substitute here is 0 and a null is logged as
                // well. Values 0, 1 and 2 pass, as does any value that is not above 2.
                if (isJisanyaku == null || isJisanyaku > 2) {
                    writeLog("持参薬", isJisanyaku == null ? "null" : isJisanyaku.toString(), "False");
                    isJisanyaku = 0;
                }
                buf.append(Common.toStringFlag(isJisanyaku) + "\t");

                buf.append(Common.getDateFormatAsString(hukuyaku.getJisanyakuDate()) + "\t");
                buf.append(Common.nullToString(hukuyaku.getBikou()) + "\t");
                buf.append(Common.nullToString(hukuyaku.getDocName()) + "\t");
                // Writes an empty placeholder column just before the detail count.
                buf.append("" + "\t");
            } else {
                Integer fukintou = hukuyaku.getFukintou();
                // Any fukintou outside 0, 1 and 2, including null, is logged with "0" as the
                // substitute. It is then written through integerToString rather than toStringFlag.
                if (fukintou   == null ||
                   (fukintou !=    0 &&
                    fukintou !=    1 &&
                    fukintou !=    2)) {
                    writeLog("不均等", fukintou == null ? "null" : fukintou.toString(), "0");
                    fukintou = 0;
                }

                buf.append(Common.integerToString(fukintou) + "\t"); // 不均等
                buf.append(Common.nullToString(hukuyaku.getTantouName()) + "\t");
                buf.append(Common.nullToString(hukuyaku.getDocName()) + "\t");
            }

            // The detail count is the last header field and has no tab after it. For example, a
            // prescription with 3 detail rows ends its header with "3" and is followed by exactly
            // 3 detail lines.
            buf.append(hukuSubCount);

            // The whole assembled line goes through Common.convertReturnCode, and the line
            // terminator comes from newLine afterwards.
            writer.write(Common.convertReturnCode(buf.toString()));
            writer.newLine();

            //--- 薬剤明細
            for (int j = 0; j < hukuSubCount; j++) {

                // Each detail line needs a fresh buffer; reusing the header buffer would carry the
                // header text into every detail line.
                buf = new StringBuffer();

                HukuyakuSub hukuyakusub = hukuyakuSubList.get(j);

                buf.append(Common.integerToString(hukuyakusub.getNoNum()) + "\t");
                buf.append(Common.nullToString(hukuyakusub.getYakkaCd()) + "\t");
                buf.append(Common.nullToString(hukuyakusub.getYakuzaiName()) + "\t");
                buf.append(Common.nullToString(hukuyakusub.getShikibetsukigou()) + "\t");
                buf.append(Common.nullToString(hukuyakusub.getAsa()) + "\t");
                buf.append(Common.nullToString(hukuyakusub.getHiru()) + "\t");
                buf.append(Common.nullToString(hukuyakusub.getYuu()) + "\t");
                buf.append(Common.nullToString(hukuyakusub.getNeru()) + "\t");
                buf.append(Common.nullToString(hukuyakusub.getTyouzainissuu()) + "\t");
                buf.append(Common.nullToString(hukuyakusub.getSonota()) + "\t");
                buf.append(Common.nullToString(hukuyakusub.getSayou()) + "\t");
                buf.append(Common.nullToString(hukuyakusub.getTyuui()) + "\t");
                buf.append(Common.nullToString(hukuyakusub.getIro()) + "\t");

                // Same rule as the age-print flag: null becomes 2 without a log entry, and any
                // value other than 1 or 2 is logged and becomes 2.
                Integer isMark = hukuyakusub.getIsMark();
                if (isMark == null) {
                    isMark = 2;
                } else if (isMark != 1 && isMark != 2) {
                    writeLog("マーク", isMark == null ? "null" : isMark.toString(), "False");
                    isMark = 2;
                }
                buf.append(Common.toStringFlag(isMark) + "\t");

                Integer isKeisen = hukuyakusub.getIsKeisen();
                // Unlike the mark flag, a null here is also logged before it is set to 2.
                if (isKeisen == null ||
                   (isKeisen != 1 &&
                    isKeisen != 2)) {
                    writeLog("罫線", isKeisen == null ? "null" : isKeisen.toString(), "False");
                    isKeisen = 2;
                }
                buf.append(Common.toStringFlag(isKeisen) + "\t");
                buf.append(Common.integerToString(hukuyakusub.getPictno()) + "\t");
                buf.append(Common.nullToString(hukuyakusub.getYouhouCd()) + "\t");
                // The rendou layout keeps this column but leaves it empty, so the fields after it
                // sit at the same positions in both modes.
                if (!isRendou) {
                    buf.append(Common.nullToString(hukuyakusub.getBikou()) + "\t");
                } else {
                    buf.append(Common.nullToString("") + "\t");
                }
                buf.append(Common.nullToString(hukuyakusub.getYouryou()) + "\t");
                buf.append(Common.nullToString(hukuyakusub.getCompany()) + "\t");
                buf.append(Common.nullToString(hukuyakusub.getYakka()) + "\t");

                // From here the modes differ. Non-rendou appends fourteen more fields ending with
                // isChange, and rendou appends five ending with ippanName. The last field in
                // either case has no trailing tab.
                if (!isRendou) {
                    buf.append(Common.integerToString(hukuyakusub.getTyouzainissuuNum()) + "\t");
                    buf.append(Common.nullToString(hukuyakusub.getNameEng()) + "\t");
                    buf.append(Common.nullToString(hukuyakusub.getZaikeimei()) + "\t");
                    buf.append(Common.nullToString(hukuyakusub.getKisyou()) + "\t");
                    buf.append(Common.nullToString(hukuyakusub.getIppanName()) + "\t");
                    buf.append(Common.nullToString(hukuyakusub.getSyohouyaku()) + "\t");
                    buf.append(Common.nullToString(hukuyakusub.getSyouhouCode12()) + "\t");
                    buf.append(Common.nullToString(hukuyakusub.getDaisenyaku()) + "\t");
                    buf.append(Common.nullToString(hukuyakusub.getKubun()) + "\t");
                    buf.append(Common.nullToString(hukuyakusub.getHikaku()) + "\t");

                    buf.append(Common.nullToString(hukuyakusub.getJisanyakuBikou()) + "\t");
                    buf.append(Common.nullToString(hukuyakusub.getHyoubouyakkou()) + "\t");
                    buf.append(Common.nullToString(hukuyakusub.getIsSaiyou()) + "\t");
                    buf.append(Common.integerToString(hukuyakusub.getIsChange()));
                } else {
                    // Fields shared with the other branch appear in a different order here, with
                    // zaikeimei and kisyou before nameEng, so column positions in this tail cannot
                    // be carried across modes.
                    buf.append(Common.nullToString(hukuyakusub.getZaikeimei()) + "\t");
                    buf.append(Common.nullToString(hukuyakusub.getKisyou()) + "\t");
                    buf.append(Common.nullToString(hukuyakusub.getNameEng()) + "\t");
                    buf.append(Common.nullToString(hukuyakusub.getYouryouranhyouki()) + "\t");
                    buf.append(Common.nullToString(hukuyakusub.getIppanName()));
                }

                writer.write(Common.convertReturnCode(buf.toString()));
                writer.newLine();
            }
        }

    }
}
