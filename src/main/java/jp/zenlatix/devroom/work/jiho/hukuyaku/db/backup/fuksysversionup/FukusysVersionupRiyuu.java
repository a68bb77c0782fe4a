/*
 * Imports contraindication reasons from tab-separated lines into Riyuu rows. Each line gives a
 * kumi code, cut to 5 characters, and a reason text. The reason is decoded and then cut to 120
 * bytes. Only the first line for each code is created and later ones are skipped. The seen-code
 * list is local to execute, so this deduplication covers a single call only.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.fuksysversionup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.VersionupUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Riyuu;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.RiyuuJpaController;

/**
 * 服薬支援システム移行データ(eYaku.dat)の禁忌理由用クラスです。
 */
class FukusysVersionupRiyuu extends AbstractFukuSysVersionup {

    /**
     * コンストラクタ<br>
     * 服薬支援システム移行データを作成するのに必要な情報を保持します。
     * @param conn 接続DB
     * @param dir 出力フォルダ
     * @param fileName 出力ファイル名
     * @param oldVersion サーバーバージョン
     * @param rescom　レセコンフラグ
     */
    FukusysVersionupRiyuu(Connection conn, File dir, String fileName, int oldVersion, boolean rescom) {
        super(conn, dir, fileName, oldVersion, rescom);
    }

    /**
     * データ作成処理
     * @param in 入力ストリーム
     * @throws Exception Exception
     */
    @Override
    protected void execute(BufferedReader in) throws Exception {
        RiyuuJpaController riyuuJpaController = new RiyuuJpaController();

        // 既に登録したキーを保持
        List<String> duplicateList = new ArrayList<String>();

        // 行単位読み込み
        String line;
        while( (line = in.readLine()) != null) {
            // データ行を解析
            String[] values = Common.parseTabStr(line);

            // 禁忌理由ビーンに変換
            Riyuu riyuu = new Riyuu();
            this.setRiyuuBean(riyuu, values);

            // 同じ組コードは飛ばす
            if(duplicateList.contains(riyuu.getKumiCd())) {
                // Later lines are dropped, not merged. Example: "00001 X" followed by "00001 Y"
                // stores only X.
                continue;
            }

            // The comparison uses the truncated code, so two codes that share their first five
            // characters count as the same code.
            duplicateList.add(riyuu.getKumiCd());

            // データベースに登録
            riyuuJpaController.create(riyuu);
        }
    }

    /**
     * 禁忌理由ビーンの設定
     * @param riyuu
     * @param values
     */
    private void setRiyuuBean(Riyuu riyuu, String[] values) {
        // 組コード
        riyuu.setKumiCd(VersionupUtil.getTrancateText(values[0], 5));

        // 禁忌理由
        riyuu.setKinkiRiyuu(Validate.cutStringByByteLength(Common.decodeTsvValueAsToReturnCode(values[1]), 120));

    }
}
