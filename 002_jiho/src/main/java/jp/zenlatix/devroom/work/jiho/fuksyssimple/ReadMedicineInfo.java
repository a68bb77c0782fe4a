/*
 * Imports a medicine CSV file, read as MS932, into two stores keyed by a 12-character code taken
 * from column 0. A product record (SeihinBean) is saved through SearchSeihin, and a per-user
 * record (SeihinUser) is saved through SeihinUserJpaController. Each row is padded to 12 columns
 * and its code is validated. The row is then matched against both stores, and each column is cut
 * to a fixed length before it is set. A new record gets every column, even an empty one, while an
 * existing record is overwritten only by non-empty columns. Problems are gathered into one text,
 * which is logged and returned.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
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

@SuppressWarnings("ConvertToTryWithResources")
public class ReadMedicineInfo {

    /**
     * The error text returned by the File overload is dropped here, so callers of this overload
     * cannot see any row or import errors.
     */
    public void read(String filename) {
        read(new File(filename));
    }

    /**
     * Returns the collected messages, or an empty string when nothing went wrong. Each row is
     * inserted or updated as soon as it is parsed, so rows handled before an exception or an
     * over-long row stay stored.
     */
    public String read(File file) {
        StringBuffer errorBuf = new StringBuffer();
        BufferedReader bufRead = null;
        try {
            // MS932 decoding must match the encoding the CSV was written in, or the Japanese text
            // columns will be garbled.
            bufRead = new BufferedReader(new InputStreamReader(new FileInputStream(file), "MS932"));
            String temp = null;
            List<SeihinBean> sbList = new ArrayList<SeihinBean>();
            List<SeihinUser> suList = new ArrayList<SeihinUser>();
            // One controller instance is reused for every row, both for lookups and for create or
            // edit.
            SeihinUserJpaController suCon = new SeihinUserJpaController();
            while ((temp = bufRead.readLine()) != null) {
                String[] strs = ReadSeihin.parseCsvStr(temp, true);
                // A row with more than 12 columns ends the whole import, and the buffer is
                // replaced with that single message, so messages from earlier rows are not
                // returned. A row with no columns is skipped.
                if (strs.length > 12) {
                    errorBuf = new StringBuffer("フィールドが多すぎます");
                    break;
                } else if (strs.length == 0) {
                    continue;
                }
                SeihinBean sb = new SeihinBean();
                SeihinUser su = new SeihinUser();
                // After padding, strs[0] to strs[11] always exist, so the column reads below
                // cannot go out of bounds on short rows.
                strs = createLength12Array(strs);

                boolean isCreateSB = true;
                boolean isCreateSU = true;

                // Column 0 is converted by multiAlphabetToAscii, cut to 12 characters, and then
                // padded with '0' characters to a width of 12 before the length and pattern
                // checks.
                String yakkaCd = FukuSysSimpleUtil.cutString(ReadSeihin.multiAlphabetToAscii(strs[0]), 12);
                yakkaCd = HukuyakuUtil.paddingString(yakkaCd, '0', 12);
                // The skipped-row messages quote the product name column (strs[1]), not the code.
                if (yakkaCd.length() == 0) {
                    errorBuf.append("薬価コードなし：" + strs[1] + "\n");
                    continue;
                } else if (yakkaCd.length() != 12) {
                    errorBuf.append("薬価コードが12桁ではありません：" + strs[1] + "\n");
                    continue;
                } else if (!HukuyakuUtil.PAT_YAKKACD.matcher(yakkaCd).matches()) {
                    errorBuf.append("薬価コードが英数字12桁ではありません：" + strs[1] + "\n");
                    continue;
                }
                // A row counts as new only when neither store holds the code. Otherwise both
                // records are fetched and whichever one is missing is built fresh, so isCreateSB
                // and isCreateSU can differ for the same row.
                if (!SearchSeihin.isExist(yakkaCd) && suCon.findSeihinUser(yakkaCd) == null) {
                    sb.setYakkaCd(yakkaCd);
                    su.setYakkaCd(yakkaCd);
                } else {
                    sb = SearchSeihin.getSeihinByYakkaCd(yakkaCd);
                    su = suCon.findSeihinUser(yakkaCd);
                    if (sb == null) {
                        sb = new SeihinBean();
                        sb.setYakkaCd(yakkaCd);
                    } else {
                        isCreateSB = false;
                    }
                    if (su == null) {
                        su = new SeihinUser();
                        su.setYakkaCd(yakkaCd);
                    } else {
                        isCreateSU = false;
                    }
                }

                // Nothing has been written for this row yet, so a row without a name is skipped
                // entirely, and its raw code is quoted in the message.
                String name = FukuSysSimpleUtil.cutString(strs[1], 80);
                if (name.length() == 0) {
                    errorBuf.append("製品名なし：" + FukuSysSimpleUtil.cutString(ReadSeihin.multiAlphabetToAscii(strs[0]), 12) + "\n");
                    continue;
                } else {
                    sb.setName(name);
                }

                // For each text column, a new record takes the value even when it is empty. An
                // existing record keeps its stored value when the column is blank. For example, an
                // existing user record with an empty strs[2] keeps its old value.
                String forSave = "";
                forSave = FukuSysSimpleUtil.cutString(strs[2], 4096);
                if (isCreateSU || forSave.length() != 0) {
                    su.setSayouhyoujun(forSave);
                }

                forSave = FukuSysSimpleUtil.cutString(strs[3], 4096);
                if (isCreateSU || forSave.length() != 0) {
                    su.setTyuuihyoujun(forSave);
                }

                forSave = FukuSysSimpleUtil.cutString(strs[4], 80);
                if (isCreateSB || forSave.length() != 0) {
                    sb.setIppanName(forSave);
                }

                forSave = FukuSysSimpleUtil.cutString(strs[5], 40);
                if (isCreateSB || forSave.length() != 0) {
                    sb.setKaisyaName(forSave);
                }

                forSave = FukuSysSimpleUtil.cutString(strs[6], 16);
                if (isCreateSB || forSave.length() != 0) {
                    sb.setZaikei(forSave);
                }

                // A positive price is truncated to two decimals, not rounded. For example, 123.456
                // becomes 12345.6 after movePointRight(2), then 12345 after intValue, then 123.45.
                // A zero or negative price stores 0.0 only on a new product and leaves an existing
                // one unchanged.
                double price = HukuyakuUtil.convertdouble(strs[7]);
                if (price > 0) {
                    int num = new BigDecimal(Double.toString(price)).movePointRight(2).intValue();
                    double truncated = (double) num;
                    price = truncated / 100;
                    sb.setYakka(price);
                } else if (isCreateSB) {
                    sb.setYakka(0.0);
                }

                forSave = FukuSysSimpleUtil.cutString(strs[8], 64);
                if (isCreateSB || forSave.length() != 0) {
                    sb.setYakkou(forSave);
                }

                forSave = FukuSysSimpleUtil.cutString(strs[9], 32);
                if (isCreateSB || forSave.length() != 0) {
                    sb.setColor(forSave);
                }

                forSave = FukuSysSimpleUtil.cutString(strs[10], 80);
                if (isCreateSB || forSave.length() != 0) {
                    sb.setShikibetu(forSave);
                }

                forSave = FukuSysSimpleUtil.cutString(strs[11], 13);
                if (isCreateSB || forSave.length() != 0) {
                    sb.setKisei(forSave);
                }

                // The user record is marked with isuserregist 1 only when the product record did
                // not exist before. Every imported row gets issaiyou 1.
                if (isCreateSB) {
                    su.setIsuserregist(1);
                }
                su.setIssaiyou(1);
                suList.add(su);
                sbList.add(sb);
                if (isCreateSB) {
                    SearchSeihin.insert(sb);
                } else {
                    SearchSeihin.update(sb);
                }

                // create can throw PreexistingEntityException, which ends the import at this row.
                if (isCreateSU) {
                    suCon.create(su);
                } else {
                    suCon.edit(su);
                }

            }
            bufRead.close();
        } catch (IOException ex) {
            // Each catch ends the import and appends the exception message. Rows already written
            // are not undone.
            Logger.getLogger(ReadMedicineInfo.class.getName()).log(Level.SEVERE, null, ex);
            errorBuf.append("取り込みを中断しました：" + ex.getMessage() + "\n");
        } catch (PreexistingEntityException ex) {
            Logger.getLogger(ReadMedicineInfo.class.getName()).log(Level.SEVERE, null, ex);
            errorBuf.append("取り込みを中断しました：" + ex.getMessage() + "\n");
        } catch (Exception ex) {
            Logger.getLogger(ReadMedicineInfo.class.getName()).log(Level.SEVERE, null, ex);
            errorBuf.append("取り込みを中断しました：" + ex.getMessage() + "\n");
        } finally {
            // Closing again here covers the paths where an exception or break skipped the close
            // inside try.
            if (bufRead != null) {
                try {
                    bufRead.close();
                } catch (IOException ex) {
                    Logger.getLogger(ReadMedicineInfo.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
        // The text is logged at WARNING even when it is empty.
        Logger.getLogger(getClass().getName()).log(Level.WARNING, errorBuf.toString());
        return errorBuf.toString();
    }

    /**
     * Copies the first 12 entries and fills any missing ones with "". For example, 3 input columns
     * leave indices 3 to 11 as empty strings. The caller already rejects rows longer than 12.
     */
    private String[] createLength12Array(String[] strs) {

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
