/*
 * Backs up the interaction rows marked as user entries. getSougoSayouUserEntry loads every
 * SougoSayou row and keeps those whose userEntry equals 1. writeData then writes each kept row as
 * a line of sougoCode, edaban and geneName separated by tabs. The output is the same whether or
 * not isRendou is set.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedWriter;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougoSayou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SougoSayouJpaController;

/**
 * 相互作用
 *  => 相互作用(SougoSayou)テーブルのユーザ登録分をタブ区切りで出力する。
 */
class HukuyakuBackupSougosayou extends AbstractHukuyakuBackup {

    public static void main(String[] args) {
        HukuyakuBackupSougosayou obj = new HukuyakuBackupSougosayou(null, new File(""), "", HukuyakuUtil.getSystemVersion(), false);
        test(obj);
    }

    public HukuyakuBackupSougosayou(Connection conn, File dir, String fileName, int newVersion, boolean isRendou) {
        super(conn, dir, fileName, newVersion, isRendou);
    }


    /**
     * 相互作用ユーザ登録薬 のリストを取得する
     * @return ユーザ登録分の相互作用リスト
     */
    private List<SougoSayou> getSougoSayouUserEntry() {

        List<SougoSayou> list = new ArrayList<>();
        list = new SougoSayouJpaController().findSougoSayouEntities();

        List<SougoSayou> result = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            SougoSayou temp = list.get(i);

            // ユーザ相互作用登録薬のみ
            if (temp.getUserEntry() != null && 
                temp.getUserEntry() == 1) {
                result.add(temp);
            }
        }

        return result;
    }

    @Override
    protected void writeData(BufferedWriter writer) throws Exception {

        List<SougoSayou> list = new ArrayList<>();
        list = getSougoSayouUserEntry();

        for (int i = 0; i < list.size(); i++) {

            SougoSayou bean = list.get(i);

            // 3つの項目を出力
            StringBuffer buf = new StringBuffer();
            // edaban goes through integerToString while the other two fields go through
            // nullToString, and geneName ends the line without a tab.
            buf.append(Common.nullToString(bean.getSougoCode()) + "\t");
            buf.append(Common.integerToString(bean.getEdaban()) + "\t");
            buf.append(Common.nullToString(bean.getGeneName()));

            writer.write(Common.convertReturnCode(buf.toString()));
            writer.newLine();
        }

    }

}
