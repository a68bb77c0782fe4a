/*
 * Totals how much of a drug was dispensed within a date range. getAmount reads prescription detail
 * rows straight from the embedded Derby database by JDBC, filtered on dispensing date and drug
 * price code, and countSub multiplies days by dose for each row. getAmountByHukuyakuSub takes
 * detail rows already in memory, sorts and groups them by drug price code with parseList, and
 * calls getAmount once per row, restricted to that row's key. It then maps each drug's product
 * information to the group total. No state is kept between calls, and each query opens its own
 * connection.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db;

import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBeanForCalcAmount;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;

/**
 * 期間内の薬の使用量を計算
 */

@SuppressWarnings(value = "unchecked")
public class CalcAmount {


    /**
     * 期間内の薬の使用量を計算
     *
     * @param yakkaCode
     * @return
     */
    public static double getAmount(String yakkaCode, Date dateS, Date dateE) throws SQLException {
        // Without a key, the total covers every matching row of the code in the range.
        return getAmount(yakkaCode, dateS, dateE, null);
    }

    /**
     * 期間内の薬の使用量を計算
     *
     * @param yakkaCode
     * @param dateS 計算開始日
     * @param dateE 計算終了日
     * @param pk null:合算計算 null以外:このpk(hukuyakuSubPK)のYAKKA_CDの合算のみを計算
     * @return
     */
    public static double getAmount(String yakkaCode, Date dateS, Date dateE, HukuyakuSubPK pk) throws SQLException {
        Connection conn = null;
        PreparedStatement pst = null;
        ResultSet rs = null;
        try {
            Class.forName("org.apache.derby.jdbc.EmbeddedDriver").newInstance();
            conn = DriverManager.getConnection("jdbc:derby:HukuyakuDB");
            // Both date bounds are inclusive. Headers flagged IS_JISANYAKU = 1 are left out, while
            // a null flag still counts.
            String sql = new String("select s.TYOUZAINISSUU,s.TYOUZAINISSUU_NUM, s.YOUHOU_CD, s.YOURYOU from hukuyaku_sub s, " +
                    "(select hukuyaku_id from APP.HUKUYAKU " +
                    "where TYOUZAIBI >= ? and TYOUZAIBI <= ? and (IS_JISANYAKU != 1 or IS_JISANYAKU is null) ) h " +
                    "where s.hukuyaku_id = h.hukuyaku_id " +
                    "and s.yakka_cd = ?");
            // The extra conditions and their parameters 4 and 5 are added under the same test, so
            // the placeholder count always matches the values bound below.
            if (pk != null) {
                sql += " and s.hukuyaku_id = ? and  s.sub_no = ?";
            }
            pst = conn.prepareStatement(sql);
            pst.setDate(1, dateS);
            pst.setDate(2, dateE);
            pst.setString(3, yakkaCode);
            if (pk != null) {
                pst.setInt(4, pk.getHukuyakuId());
                pst.setInt(5, pk.getSubNo());
            }
            rs = pst.executeQuery();
            List<AmountSub> subList = new ArrayList<AmountSub>();
            while (rs.next()) {
                AmountSub as = new AmountSub();
                as.nisuu = rs.getString(1);
                // Null day text becomes 0 here, which countSub later treats as a single day.
                as.dNisuuNum = tyouzaiNissuuStringToDouble(as.nisuu);
                as.youhouCD = rs.getString(3);
                as.youryou = rs.getString(4);
                as.yakkaCD = yakkaCode;
                subList.add(as);
            }
            rs.close();
            pst.close();
            return countSub(subList);
        } catch (SQLException ex) {
            Logger.getLogger(CalcAmount.class.getName()).log(Level.SEVERE, null, ex);
            throw ex;
        } catch (InstantiationException ex) {
            Logger.getLogger(CalcAmount.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CalcAmount.class.getName()).log(Level.SEVERE, null, ex);
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CalcAmount.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // Runs on every path, so rs, pst and conn are passed for closing whether the query
            // returns, throws, or the driver fails to load.
            HukuyakuDBUtil.closeQuietly(rs, pst, conn);
        }
        // A driver that cannot be loaded gives 0, which cannot be told apart from no use in the
        // period. A failed query is passed on as SQLException.
        return 0;
    }

    /**
     * HukuyakuSubからの期間内の薬の使用量を計算
     *
     * @param hukuSubList
     * @param dateS 計算開始日
     * @param dateE 計算終了日
     * @return
     */
    public static Map<SeihinBeanForCalcAmount, Double> getAmountByHukuyakuSub(List<HukuyakuSub> hukuSubList, Date dateS, Date dateE) throws SQLException {
        List<AmountSub> subList = new ArrayList<AmountSub>();
        for (int i = 0; i < hukuSubList.size(); i++) {
            HukuyakuSub hukuSub = hukuSubList.get(i);
            // Rows without a drug price code are dropped before grouping and add nothing to any
            // total.
            if (hukuSub.getYakkaCd() != null && hukuSub.getYakkaCd().length() > 0) {
                AmountSub as = new AmountSub();
                as.nisuu = hukuSub.getTyouzainissuu();
                as.dNisuuNum = tyouzaiNissuuStringToDouble(hukuSub.getTyouzainissuu());
                as.yakkaCD = hukuSub.getYakkaCd();
                as.youhouCD = hukuSub.getYouhouCd();
                as.youryou = hukuSub.getYouryou();
                as.nameByHukuSub = hukuSub.getYakuzaiName();
                as.pk = hukuSub.getHukuyakuSubPK();
                subList.add(as);
            }
        }

        // Sorting by code puts equal codes next to each other, which parseList needs because it
        // only splits where neighbouring codes differ.
        Collections.sort(subList, new Comparator<AmountSub>() {
            public int compare(AmountSub o1, AmountSub o2) {
                return o1.yakkaCD.compareTo(o2.yakkaCD);
            }
        });

        List<List<AmountSub>> listsList = parseList(subList);
        Map<SeihinBeanForCalcAmount, Double> resultMap = new HashMap<SeihinBeanForCalcAmount, Double>();
        for (int i = 0; i < listsList.size(); i++) {
            List<AmountSub> list = listsList.get(i);
            // parseList returns one empty group for empty input, so this guard keeps an empty list
            // from producing a map entry.
            if (list.size() == 0) {
                continue;
            }
            double amount = 0;
            for (int j = 0; j < list.size(); j++) {
                AmountSub amountSub = list.get(j);
                // Each row is counted through the database with its own key, so a row only adds to
                // the total if its header's dispensing date lies in the range and it is not
                // flagged IS_JISANYAKU = 1.
                amount += getAmount(amountSub.yakkaCD, dateS, dateE, amountSub.pk);
            }
            //その時の薬価名を設定
            SeihinBean sb = SearchSeihin.getSeihinByYakkaCd(list.get(0).yakkaCD);
            SeihinBeanForCalcAmount sb2 = new SeihinBeanForCalcAmount(sb);
            sb2.setNameByHukuyakuSub(list.get(0).nameByHukuSub);

            //薬価コードが存在しなければHUKUYAKU_SUBのにある薬価コードを設定する
            if (sb2.getYakkaCd() == null || sb2.getYakkaCd().length() == 0) {
                sb2.setYakkaCd(list.get(0).yakkaCD);
            }
            resultMap.put(sb2, amount);
        }
        return resultMap;
    }

    /**
     * Splits a list already sorted by code into runs of equal codes. Example: codes A, A, B give
     * [[A, A], [B]]. The last run is added after the loop, so an empty input still gives one empty
     * list.
     */
    private static List<List<AmountSub>> parseList(List<AmountSub> asList) {
        List<List<AmountSub>> listsList = new ArrayList<List<AmountSub>>();
        List<AmountSub> tempList = new ArrayList<AmountSub>();
        for (int i = 0; i < asList.size(); i++) {
            AmountSub as = asList.get(i);
            tempList.add(as);//現在と違うものがきたらリスト切り替え
            if (asList.size() > i + 1 && !as.yakkaCD.equals(asList.get(i + 1).yakkaCD)) {
                listsList.add(tempList);
                tempList = new ArrayList<AmountSub>();//リスト切り替え
            }
        }
        //最後で追加した分
        listsList.add(tempList);

        return listsList;
    }

    /**
     * 使用量計算
     */
    private static double countSub(List<AmountSub> list) {
        double amount = 0;
        for (int i = 0; i < list.size(); i++) {
            AmountSub amountSub = list.get(i);
            boolean isTonpuku = false;
            if (amountSub.youhouCD != null && amountSub.youhouCD.startsWith("0")) {
                isTonpuku = true;
            }
            double youryou = 0;
            // A dose that cannot be parsed counts as 0, so that row adds nothing.
            if (HukuyakuUtil.canToDouble(amountSub.youryou)) {//量確認
                youryou = HukuyakuUtil.strToDouble(amountSub.youryou);//量取得
            }
            double day = amountSub.dNisuuNum;
            // Rows with no day count are taken as one day. Example: 14 days at dose 3 adds 42, and
            // missing days at dose 2 adds 2.
            if (day == 0) {
                day = 1;
            }
            amount += day * youryou;
        }

        return amount;
    }

    /**
     * 服用の日数を取得(100日分などを100に変換) 
     * 
     * @param str
     * @return 
     */
    private static double tyouzaiNissuuStringToDouble(String str) {
        // A null text gives 0 without calling the parser.
        if (str == null) {
            return 0;
        }
        return HukuyakuUtil.strToDouble(str);//strをdouble変換
    }


    /**
     * Holds one detail row for the amount calculation. pk and nameByHukuSub are set only when the
     * row is built from a HukuyakuSub, and they stay null for rows read in getAmount.
     */
    private static class AmountSub {
        String youryou;

        String nisuu;

        /**本処理で用いる日数。調剤日数がnullの場合は0が代入
         */
        double dNisuuNum;
        String youhouCD;
        String yakkaCD;
        String nameByHukuSub;
        HukuyakuSubPK pk;
    }
}
