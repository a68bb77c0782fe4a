/*
 * Imports a product CSV of up to 12 columns into the product and user-product tables, one row at a
 * time. read(String) first detects the file encoding into the shared format field. It then
 * delegates to read(File), which decodes each line with that encoding. Each row's code decides
 * whether the row inserts new records or updates existing ones. In update mode, blank cells leave
 * stored values untouched. Problems with a row are collected as messages in the returned string
 * rather than stopping the import, except for the cases that abort the loop.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple;

import com.ibm.icu.text.CharsetDetector;
import com.ibm.icu.text.CharsetMatch;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.init.ReadSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SeihinUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SeihinUserJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.PreexistingEntityException;

/**
 * CSVデータ読み取りクラス。
 */
public class ReadMedicineInfo {

    /**
     * Encoding used by read(File); read(String) overwrites it with the detected name, while
     * calling read(File) directly reuses whatever value the last detection left here, or MS932 if
     * none ran.
     */
    private String format = "MS932";

    /**
     * MedicineInfoの読込。
     *
     * @param path 読み込みファイルPATH
     */
    public void read(String path) {
        // The detector here considers every charset it supports; if opening or reading the file
        // throws IOException, format keeps its previous value and the import still runs.
        CharsetDetector cd = new CharsetDetector();
        // 文字コード判定にはmark/resetに対応したストリームが必要
        try (InputStream input = new BufferedInputStream(new FileInputStream(new File(path)))) {
            cd.setText(input);
            CharsetMatch cm = cd.detect();
            format = cm.getName();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        read(new File(path));
    }

    /**
     * MedicineInfoをDBへ保存。
     *
     * @param file 読み込みファイル
     * @return errorBuf 読込結果
     */
    public String read(File file) {
        StringBuffer errorBuf = new StringBuffer();
        BufferedReader bufRead = null;
        try {
            // The returned text holds only error messages, so an empty result means every row was
            // stored.
            bufRead = new BufferedReader(new InputStreamReader(new FileInputStream(file), format));
            String temp = null;
            List<SeihinBean> sbList = new ArrayList<SeihinBean>();
            List<SeihinUser> suList = new ArrayList<SeihinUser>();
            SeihinUserJpaController suCon = new SeihinUserJpaController();

            while ((temp = bufRead.readLine()) != null) {
                String[] strs = ReadSeihin.parseCsvStr(temp, true);
                if (strs.length > 12) {
                    // A row with more than 12 fields replaces any messages collected so far with
                    // this single message and stops the loop; rows already processed stay stored.
                    errorBuf = new StringBuffer("フィールドが多すぎます");
                    break;
                } else if (strs.length == 0) {
                    continue;
                }
                SeihinBean sb = new SeihinBean();
                SeihinUser su = new SeihinUser();
                // Pads short rows with empty strings so indexes 0 to 11 below never go out of
                // range.
                strs = createLength12Array(strs);
                boolean isCreateSB = true;
                boolean isCreateSU = true;

                /*
                  薬価コードの処理。NULLの場合はエラーにする。
                 */
                String str = FukuSysSimpleUtil.cutString(ReadSeihin.multiAlphabetToAscii(strs[0]), 12);
                // Padding is skipped for an empty code so the next check still sees length zero
                // and reports it as missing.
                str = str.length() == 0 ? str : HukuyakuUtil.paddingString(str, '0', 12);
                if (str.length() == 0) {
                    // Rejected rows are identified by the product-name column, since the code
                    // itself is unusable.
                    errorBuf.append("薬価コードなし：" + strs[1] + "\n");
                    continue;

                } else if (str.length() != 12) {
                    errorBuf.append("薬価コードが12桁ではありません：" + strs[1] + "\n");
                    continue;

                } else if (!HukuyakuUtil.PAT_YAKKACD.matcher(str).matches()) {
                    errorBuf.append("薬価コードが英数字12桁ではありません：" + strs[1] + "\n");
                    continue;
                } else if (!SearchSeihin.isExist(str) && suCon.findSeihinUser(str) == null) {
                    sb.setYakkaCd(str);
                    su.setYakkaCd(str);

                } else {
                    // Either table may already hold the code; whichever lookup returns null gets a
                    // fresh object and keeps its create flag, the other switches to update.
                    sb = SearchSeihin.getSeihinByYakkaCd(str);
                    su = suCon.findSeihinUser(str);

                    if (sb == null) {
                        sb = new SeihinBean();
                        sb.setYakkaCd(str);
                    } else {
                        isCreateSB = false;
                    }

                    if (su == null) {
                        su = new SeihinUser();
                        su.setYakkaCd(str);
                    } else {
                        isCreateSU = false;
                    }
                }
                /*
                  trim処理。NULLの場合DBには保存しない。
                 */
                String name = FukuSysSimpleUtil.cutString(strs[1], 80);
                if (name.length() == 0) {
                    // The code is echoed cut to 12 characters but not zero-padded.
                    errorBuf.append("製品名なし：" + FukuSysSimpleUtil.cutString(ReadSeihin.multiAlphabetToAscii(strs[0]), 12) + "\n");
                    continue;
                }
                sb.setName(name);

                String forSave = "";//DB保存用バッファ

                /*
                  服用上の注意。
                 */
                forSave = FukuSysSimpleUtil.cutString(strs[2], 4096);
                // New records take every column even when empty; existing records are overwritten
                // only by non-empty cells, so a blank cell keeps the stored text. The same rule
                // applies to each column below.
                if (isCreateSU || forSave.length() != 0) {
                    su.setSayouhyoujun(forSave);
                }
                /*
                  用法・用量に関する注意。
                 */
                forSave = FukuSysSimpleUtil.cutString(strs[3], 4096);
                if (isCreateSU || forSave.length() != 0) {
                    su.setTyuuihyoujun(forSave);
                }
                /*
                  一般的名称。
                 */
                forSave = FukuSysSimpleUtil.cutString(strs[4], 80);
                if (isCreateSB || forSave.length() != 0) {
                    sb.setIppanName(forSave);
                }
                /*
                  会社名。
                 */
                forSave = FukuSysSimpleUtil.cutString(strs[5], 40);
                if (isCreateSB || forSave.length() != 0) {
                    sb.setKaisyaName(forSave);
                }
                /*
                  剤形。
                 */
                forSave = FukuSysSimpleUtil.cutString(strs[6], 16);
                if (isCreateSB || forSave.length() != 0) {
                    sb.setZaikei(forSave);
                }
                /*
                  薬価。
                 */
                double f = HukuyakuUtil.convertdouble(strs[7]);
                if (f > 0) {
                    // 小数点以下2桁より下を切り捨てる。
                    int num = new BigDecimal(Double.toString(f)).movePointRight(2).intValue();
                    double fl = num;
                    f = fl / 100;
                    sb.setYakka(f);
                } else if (isCreateSB) {
                    sb.setYakka(0.0);
                }
                /*
                  薬効。
                 */
                forSave = FukuSysSimpleUtil.cutString(strs[8], 64);
                if (isCreateSB || forSave.length() != 0) {
                    sb.setYakkou(forSave);
                }
                /*
                  色。
                 */
                forSave = FukuSysSimpleUtil.cutString(strs[9], 32);
                if (isCreateSB || forSave.length() != 0) {
                    sb.setColor(forSave);
                }
                /*
                  識別表示。
                 */
                forSave = FukuSysSimpleUtil.cutString(strs[10], 80);
                if (isCreateSB || forSave.length() != 0) {
                    sb.setShikibetu(forSave);
                }
                /*
                  規制。
                 */
                forSave = FukuSysSimpleUtil.cutString(strs[11], 13);
                if (isCreateSB || forSave.length() != 0) {
                    sb.setKisei(forSave);
                }

                // Only a product created by this import is marked as user-registered; every stored
                // row is marked as adopted.
                if (isCreateSB) {
                    su.setIsuserregist(1);
                }
                su.setIssaiyou(1);

                suList.add(su);
                sbList.add(sb);
                // Each row is written as soon as it is built, so an exception aborts the remaining
                // rows after earlier rows were already passed to insert, update, create or edit.
                if (isCreateSB) {
                    SearchSeihin.insert(sb);
                } else {
                    SearchSeihin.update(sb);
                }
                if (isCreateSU) {
                    suCon.create(su);
                } else {
                    suCon.edit(su);
                }
            }
            bufRead.close();
        } catch (IOException ex) {
            Logger.getLogger(ReadMedicineInfo.class.getName()).log(Level.SEVERE, null, ex);
            errorBuf.append("取り込みを中断しました：" + ex.getMessage() + "\n");
        } catch (PreexistingEntityException ex) {
            Logger.getLogger(ReadMedicineInfo.class.getName()).log(Level.SEVERE, null, ex);
            errorBuf.append("取り込みを中断しました：" + ex.getMessage() + "\n");
        } catch (Exception ex) {
            Logger.getLogger(ReadMedicineInfo.class.getName()).log(Level.SEVERE, null, ex);
            errorBuf.append("取り込みを中断しました：" + ex.getMessage() + "\n");
        } finally {
            if (bufRead != null) {
                try {
                    bufRead.close();
                } catch (IOException ex) {
                    Logger.getLogger(ReadMedicineInfo.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        // Logged at WARNING on every call, including when the text is empty.
        Logger.getLogger(getClass().getName()).log(Level.WARNING, errorBuf.toString());
        return errorBuf.toString();
    }

    /**
     * 長さ12の配列作成。不足分は空文字で埋める。
     *
     * @param strs 元の文字列配列
     * @return strs2 作成後の配列
     */
    private String[] createLength12Array(String[] strs) {
        // Copies at most 12 entries; callers pass arrays no longer than 12, so nothing is dropped.
        String[] strs2 = new String[12];
        for (int i = 0; i < strs2.length; i++) {
            if (strs.length > i) {
                strs2[i] = strs[i];
            } else {
                strs2[i] = "";
            }
        }
        return strs2;
    }
}
