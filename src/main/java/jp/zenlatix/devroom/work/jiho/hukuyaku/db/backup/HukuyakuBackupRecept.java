/*
 * Writes dispensing records and their line items into the backup file through the writeData hook
 * of AbstractHukuyakuBackup. Records are read in pages of 50,000 through HukuyakuJpaController.
 * For each record, its HukuyakuSub rows are loaded by ID and written as one header line followed
 * by one line per sub row. The inherited isRendou flag picks the layout-number table and changes
 * which columns the header and sub lines carry, so the two modes produce different column orders.
 * Flag fields outside their allowed values are replaced before writing, and most of these
 * replacements are reported through writeLog.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.sql.Connection;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Hukuyaku;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.HukuyakuSubJpaController;

/*
*　服薬データ（服薬・服薬SUB）をバックアップファイルへ書き出す
*/
class HukuyakuBackupRecept extends AbstractHukuyakuBackup {
    
    /**
     * Passes every argument unchanged to AbstractHukuyakuBackup; isRendou there decides which
     * column set writeData emits.
     */
    public HukuyakuBackupRecept(Connection conn, File dir, String fileName, int newVersion, boolean isRendou){
        super(conn, dir, fileName, newVersion, isRendou);
    }
     
    /**
     * Runs the inherited test helper on an instance with no connection and the version from
     * HukuyakuUtil.getSystemVersion.
     */
    public static void main(String[] args) {
        test(new HukuyakuBackupRecept(null, new File(""), "", HukuyakuUtil.getSystemVersion(), false));
    }
    
    /**
     * Java側のレイアウト番号を4D側のレイアウト番号に変換する。
     * @param layoutNo Java側のレイアウト番号
     * @param isRendou 連動かどうか
     * @return 4D側のレイアウト番号
     */
    private Integer convertLayoutNoTo4D(Integer layoutNo, boolean isRendou) {
        // The default depends on mode: a null layout becomes 1 for prescriptions and 2 in rendou
        // mode.
        Integer convertLayoutNo = (isRendou ? 2 : 1);

        if (layoutNo == null) {
            return convertLayoutNo;
        }

        // The two tables differ for the same input. For example, 104 becomes 6 here but 5 in the
        // rendou table, and 113 and 115 are mapped only here.
        if (!isRendou) {
            // 処方の場合
            switch (layoutNo) {
                case 0:
                    convertLayoutNo = 1;
                    break;
                case 101:
                    convertLayoutNo = 8;
                    break;
                case 102:
                    convertLayoutNo = 2;
                    break;
                case 104:
                    convertLayoutNo = 6;
                    break;
                case 105:
                    convertLayoutNo = 9;
                    break;
                case 106:
                    convertLayoutNo = 7;
                    break;
                case 107:
                    convertLayoutNo = 5;
                    break;
                case 108:
                    convertLayoutNo = 10;
                    break;
                case 110:
                    convertLayoutNo = 11;
                    break;
                case 111:
                    convertLayoutNo = 12;
                    break;
                case 112:
                    convertLayoutNo = 13;
                    break;
                case 113:
                    convertLayoutNo = 3;
                    break;
                case 115:
                    convertLayoutNo = 4;
                    break;
                default:
                    // Unlisted numbers are written as they are, so 103 stays 103. In rendou mode
                    // this also applies to 113 and 115.
                    convertLayoutNo = layoutNo;// 該当しない場合はそのまま格納する。
                    break;        
            }
        } else {
            // 連動の場合
            switch (layoutNo) {
                // In rendou mode both 0 and 101 map to 2.
                case 0:
                    convertLayoutNo = 2;
                    break;
                case 101:
                    convertLayoutNo = 2;
                    break;
                case 102:
                    convertLayoutNo = 3;
                    break;
                case 104:
                    convertLayoutNo = 5;
                    break;
                case 105:
                    convertLayoutNo = 6;
                    break;
                case 106:
                    convertLayoutNo = 7;
                    break;
                case 107:
                    convertLayoutNo = 8;
                    break;
                case 108:
                    convertLayoutNo = 9;
                    break;
                case 110:
                    convertLayoutNo = 10;
                    break;
                case 111:
                    convertLayoutNo = 11;
                    break;
                case 112:
                    convertLayoutNo = 12;
                    break;
                default:
                    convertLayoutNo = layoutNo;// 該当しない場合はそのまま格納する。
                    break;     
            }
        }
        return convertLayoutNo;
    }

    /**
     * 服薬データと服薬SUBデータをタブ区切りで書き出す。
     * @param writer filewriter
     * @throws Exception 例外処理
     */
    @Override
    protected void writeData(BufferedWriter writer) throws Exception {
        // Both controllers are created once and reused for every record on every page.
        HukuyakuJpaController hukuyakuJpa = new HukuyakuJpaController();
        HukuyakuSubJpaController hukuyakuSubJpa = new HukuyakuSubJpaController();

        // Paging works as in the prescription backup. With a count of 120,000, pages start at 0,
        // 50,000 and 100,000, and the last holds up to 20,000 rows.
        int maxCount = 50000;
        int startCount = 0;
        int count = hukuyakuJpa.getHukuyakuCount();
        Logger.getLogger(HukuyakuBackupRecept.class.getName()).log(Level.INFO,
                "count:{0}", count
        );

        while (startCount < count) {
            List<Hukuyaku> hukuyakuList = hukuyakuJpa.findHukuyakuEntities(
                    maxCount, startCount);
            Logger.getLogger(HukuyakuBackupRecept.class.getName()).log(Level.INFO,
                    "startCount:{0},maxCount:{1},actualSize:{2}",
                    new Object[]{startCount, maxCount, hukuyakuList.size()});
            // The offset advances by the full page size, not by the number of rows returned.
            startCount += maxCount;
            for (int i = 0; i < hukuyakuList.size(); i++) {

                Hukuyaku hukuyaku = hukuyakuList.get(i);

                List<HukuyakuSub> hukuyakuSubList
                        = hukuyakuSubJpa.findHukuyakuSubByHukuyakuID(hukuyaku.getHukuyakuId());
                // The sub count is written into the header and also bounds the sub-line loop, so
                // the header always matches the number of lines that follow.
                int hukuSubCount = hukuyakuSubList.size();

                // データを整形する
                StringBuffer buf = new StringBuffer();
                // Common header columns: patient code, reception, dispensing date, department,
                // department code, memo, converted layout and seq.
                buf.append(Common.integerToString(hukuyaku.getPatientCd()) + "\t");//患者コード
                buf.append(Common.nullToString(hukuyaku.getUketsuke()) + "\t");//受付日
                buf.append(Common.getDateFormatAsString(hukuyaku.getTyouzaibi()) + "\t");//調剤日
                buf.append(Common.nullToString(hukuyaku.getSinryouka()) + "\t");//診療科
                buf.append(Common.nullToString(hukuyaku.getSinryoukaCd()) + "\t");//診療科コード
                buf.append(Common.nullToString(hukuyaku.getMemo()) + "\t");//メモ
                // Layout is converted through the table chosen by isRendou, so the same stored
                // value can be written differently in the two modes.
                buf.append(Common.integerToString(convertLayoutNoTo4D(hukuyaku.getLayout(), isRendou)) + "\t");//Layout(出力形式)
                buf.append(Common.integerToString(hukuyaku.getSeq()) + "\t");//Seq

                // 1:true、2:false。null は false、それ以外の値はログを出して false にする。
                Integer isAgePrinte = hukuyaku.getIsAgePrint();
                if (isAgePrinte == null) {
                    isAgePrinte = 2;// false
                } else if ((isAgePrinte != 1) && (isAgePrinte != 2)) {
                    // The log entry receives the field label, the value found and the text of the
                    // replacement written instead.
                    writeLog("\u5e74\u9f62\u5370\u5237", isAgePrinte == null ? "null" : isAgePrinte.toString(), "False");
                    isAgePrinte = 2;// false
                }
                buf.append(Common.toStringFlag(isAgePrinte) + "\t");//年齢印刷
                
                // Prescription mode adds seven columns, the last of them blank; rendou mode adds
                // three. Readers must therefore know the mode to find the sub count and ID.
                if (!isRendou) {// 処方

                    buf.append(Common.nullToString(hukuyaku.getSyohouComment()) + "\t");//処方コメント
                    // The use period is not written raw. It is formatted, parsed back through
                    // Common.parseShohouDateFrom4D with the argument -121, and the result is
                    // formatted again.
                    String useSpanText = Common.getDateFormatAsString(hukuyaku.getUseSpan());
                    Date parsedDate = Common.parseShohouDateFrom4D(useSpanText, -121);
                    buf.append(Common.getDateFormatAsString(parsedDate) + "\t");//使用期間
                    // 持参薬
                    {
                        Integer isJisanyaku = hukuyaku.getIsJisanyaku();
                        // Null or any value above 2 is logged and written as 0; values up to 2,
                        // including negatives, pass through unchanged. For example, 3 is logged
                        // and written as 0.
                        if (isJisanyaku == null || isJisanyaku > 2) {
                            writeLog("\u6301\u53c2\u85ac", isJisanyaku == null ? "null" : isJisanyaku.toString(), "False");
                            isJisanyaku = 0;
                        }
                        buf.append(Common.toStringFlag(isJisanyaku) + "\t");//持参薬
                    }

                    buf.append(Common.getDateFormatAsString(hukuyaku.getJisanyakuDate()) + "\t");//持参薬確認日
                    buf.append(Common.nullToString(hukuyaku.getBikou()) + "\t");//備考
                    buf.append(Common.nullToString(hukuyaku.getDocName()) + "\t");//医師名
                    // A blank column that keeps this branch at its fixed column count.
                    buf.append("\t");//空欄
                } else {// 連動

                    // 不均等（0、1、2 以外は 0 にする）
                    {
                        Integer fukintou = hukuyaku.getFukintou();
                        // Null is logged here as well, unlike the age flag, where null is replaced
                        // without a log entry.
                        if (fukintou == null || fukintou.intValue() != 0 && fukintou.intValue() != 1 && fukintou.intValue() != 2) {
                            writeLog("\u4e0d\u5747\u7b49", fukintou == null ? "null" : fukintou.toString(), "0");
                            fukintou = 0;
                        }
                        buf.append(Common.integerToString(fukintou) + "\t");//不均等
                    }

                    buf.append(Common.nullToString(hukuyaku.getTantouName()) + "\t");//担当者名
                    buf.append(Common.nullToString(hukuyaku.getDocName()) + "\t");//医師名
                }

                // The header ends with the sub count and then the record ID, with no tab after the
                // ID.
                buf.append(hukuSubCount + "\t");//件数
                buf.append(Common.integerToString(hukuyaku.getHukuyakuId()));//服薬ID

                writer.write(Common.convertReturnCode(buf.toString()));
                writer.newLine();

                for (int j = 0; j < hukuSubCount; j++) {
                    // A new buffer for each sub line keeps the header text and the previous sub
                    // line out of it.
                    buf = new StringBuffer();

                    HukuyakuSub hukuyakusub = hukuyakuSubList.get(j);

                    // データを整形する
                    buf.append(Common.nullToString(hukuyakusub.getHukuSubNo()) + "\t");//No
                    buf.append(Common.nullToString(hukuyakusub.getYakkaCd()) + "\t");//薬価コード
                    buf.append(Common.nullToString(hukuyakusub.getYakuzaiName()) + "\t");//薬品名
                    buf.append(Common.nullToString(hukuyakusub.getShikibetsukigou()) + "\t");//識別記号
                    //服用情報
                    buf.append(Common.nullToString(hukuyakusub.getAsa()) + "\t");//朝
                    buf.append(Common.nullToString(hukuyakusub.getHiru()) + "\t");//昼
                    buf.append(Common.nullToString(hukuyakusub.getYuu()) + "\t");//夕
                    buf.append(Common.nullToString(hukuyakusub.getNeru()) + "\t");//寝
                    buf.append(Common.nullToString(hukuyakusub.getTyouzainissuu()) + "\t");//調剤日数
                    buf.append(Common.nullToString(hukuyakusub.getSonota()) + "\t");//その他
                    //ここまで
                    buf.append(Common.nullToString(hukuyakusub.getSayou()) + "\t");//作用
                    buf.append(Common.nullToString(hukuyakusub.getTyuui()) + "\t");//注意
                    buf.append(Common.nullToString(hukuyakusub.getIro()) + "\t");//色
                    // マーク
                    {
                        Integer isMark = hukuyakusub.getIsMark();
                        // A null mark becomes 2 without a log entry; any value other than 1 or 2
                        // is logged and also becomes 2.
                        if(isMark == null){
                            isMark = 2;
                        } else if(!(isMark == 1 || isMark==2)){
                            writeLog("\u30de\u30fc\u30af", isMark==null?"null":isMark.toString(), "False");
                            isMark = 2;
                        }


                        buf.append(Common.toStringFlag(isMark) + "\t");//マーク
                    }
                    // 罫線
                    {
                        Integer isKeisen = hukuyakusub.getIsKeisen();
                        // Unlike the mark flag, a null rule-line value is logged before being set
                        // to 2.
                        if (isKeisen == null || (isKeisen != 1) && (isKeisen != 2)) {
                            writeLog("\u7f6b\u7dda", isKeisen == null ? "null" : isKeisen.toString(), "False");
                            isKeisen = 2; // なし
                        }

                        buf.append(Common.toStringFlag(isKeisen) + "\t");//罫線
                    }    
                    buf.append(Common.integerToString(hukuyakusub.getPictno()) + "\t");//Pict_NO
                    buf.append(Common.nullToString(hukuyakusub.getYouhouCd()) + "\t");//用法コード

                    // The remarks column sits here only in prescription mode. Rendou mode writes
                    // an empty column in this position and puts remarks at the end of its own
                    // block instead.
                    if (!isRendou) {
                        buf.append(Common.nullToString(hukuyakusub.getBikou()) + "\t");
                    } else {
                        buf.append(Common.nullToString("") + "\t");
                    }

                    buf.append(Common.nullToString(hukuyakusub.getYouryou()) + "\t");//容量
                    buf.append(Common.nullToString(hukuyakusub.getCompany()) + "\t");//会社
                    buf.append(Common.nullToString(hukuyakusub.getYakka()) + "\t");//薬価
                    // Mode-specific block: 14 columns in prescription mode and 6 in rendou mode.
                    // Neither block ends with a tab.
                    if (!isRendou) { //処方ロジック
                        buf.append(Common.integerToString(hukuyakusub.getTyouzainissuuNum()) + "\t");
                        buf.append(Common.nullToString(hukuyakusub.getNameEng()) + "\t");//英語名
                        buf.append(Common.nullToString(hukuyakusub.getZaikeimei()) + "\t");//剤形名
                        buf.append(Common.nullToString(hukuyakusub.getKisyou()) + "\t");//規制
                        buf.append(Common.nullToString(hukuyakusub.getIppanName()) + "\t");//一般名
                        buf.append(Common.nullToString(hukuyakusub.getSyohouyaku()) + "\t");//処方薬
                        buf.append(Common.nullToString(hukuyakusub.getSyouhouCode12()) + "\t");//処方コード
                        buf.append(Common.nullToString(hukuyakusub.getDaisenyaku()) + "\t");//代用薬
                        buf.append(Common.nullToString(hukuyakusub.getKubun()) + "\t");//区分
                        buf.append(Common.nullToString(hukuyakusub.getHikaku()) + "\t");//比較
                        buf.append(Common.nullToString(hukuyakusub.getJisanyakuBikou()) + "\t");//持参薬備考
                        buf.append(Common.nullToString(hukuyakusub.getHyoubouyakkou()) + "\t");//標榜薬効
                        buf.append(Common.nullToString(hukuyakusub.getIsSaiyou()) + "\t");//IS採用
                        buf.append(Common.integerToString(hukuyakusub.getIsChange()));//ISチェンジ
                    } else { // 連動
                        buf.append(Common.nullToString(hukuyakusub.getZaikeimei()) + "\t");//剤形名
                        buf.append(Common.nullToString(hukuyakusub.getKisyou()) + "\t");//規制
                        buf.append(Common.nullToString(hukuyakusub.getNameEng()) + "\t");//英語名
                        buf.append(Common.nullToString(hukuyakusub.getYouryouranhyouki()) + "\t");//用量欄表記
                        buf.append(Common.nullToString(hukuyakusub.getIppanName()));//一般名
                        buf.append("\t");
                        buf.append(Common.nullToString(hukuyakusub.getBikou()));//備考
                    }
                    // This tab separates the mode-specific block from the three columns shared by
                    // both modes, so it must stay even if either block changes.
                    buf.append("\t");
                    buf.append(Common.nullToString(hukuyakusub.getSayouLong()));//作用（長め）
                    buf.append("\t");
                    buf.append(Common.nullToString(hukuyakusub.getTyuuiLong()));//注意（長め）
                    buf.append("\t");
                    buf.append(Common.nullToString(hukuyakusub.getGenericInfo()));//ジェネリック

                    // Every line goes through Common.convertReturnCode before being written, as
                    // header lines do.
                    writer.write(Common.convertReturnCode(buf.toString()));
                    writer.newLine();
                }//for end;
                
            }//for end;
            
        }//while end;
        
    }//method end;
    
}//class;
