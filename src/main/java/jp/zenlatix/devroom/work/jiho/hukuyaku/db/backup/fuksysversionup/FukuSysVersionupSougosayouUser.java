/*
 * Imports user interaction pairs from tab-separated lines. Each line holds an interaction code and
 * two 12-character codes. The two codes form the SougosayouUser key, and the interaction code is
 * cut to 5 characters. The strsList field remembers every pair handled by this instance. A pair
 * seen before, in either order, is written with edit; otherwise it is written with create.
 * isCreated scans the whole list for each line, so the work grows with the square of the line
 * count.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.fuksysversionup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.VersionupUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougosayouUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougosayouUserPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SougosayouUserJpaController;

/**
 * 服薬支援システム移行データ(eYaku.dat)の相互作用（ユーザー）用クラスです。
 */
class FukuSysVersionupSougosayouUser extends AbstractFukuSysVersionup {

	/** 登録済みのキーの組み合わせ */
	private List<String[]> strsList = new ArrayList<String[]>();
	
	/**
	 * コンストラクタ<br>
	 * 服薬支援システム移行データを作成するのに必要な情報を保持します。
	 * @param conn 接続DB
	 * @param dir 出力フォルダ
	 * @param fileName 出力ファイル名
	 * @param oldVersion サーバーバージョン
	 * @param rescom　レセコンフラグ
	 */
	FukuSysVersionupSougosayouUser(Connection conn , File dir, String fileName, int oldVersion, boolean rescom) {
		super(conn, dir, fileName, oldVersion, rescom);
	}

	/**
	 * データ作成処理
	 * @param in 入力ストリーム
	 * @throws Exception Exception
	 */
	@Override
	protected void execute(BufferedReader in) throws Exception {
		//JPA
		SougosayouUserJpaController sougoSayouUserJpaController = new SougosayouUserJpaController();

		// 行単位読み込み
		String line;
		while( (line = in.readLine()) != null) {

			// データ行を解析
			String[] values = Common.parseTabStr(line);

			// 以降でJPA用の情報に変換する。 0：ID、1：ID1、2：ID2
			SougosayouUser sougoSayouUser= new SougosayouUser();
			
			// ビーンセット
			this.setSougoSayouUserBean(sougoSayouUser, values);
			
			// The keys come from the bean after truncation, so the comparison uses the same
			// 12-character values that are written.
			String[] keys = new String[] { sougoSayouUser.getSougosayouUserPK().getCode1(), sougoSayouUser.getSougosayouUserPK().getCode2() };
			
			// 登録済みの組み合わせ（同順・逆順）は更新、それ以外は新規登録
			if(this.isCreated(keys)){
				// Example: after "A B" was created, a later "B A" line also reaches edit, with the
				// key (B, A).
				sougoSayouUserJpaController.edit(sougoSayouUser);
			}else{
				sougoSayouUserJpaController.create(sougoSayouUser);
			}
			
			// The pair is added even when it was already present. Duplicates only lengthen the
			// scan and do not change isCreated's answer.
			strsList.add(keys);
		}
	}
	
	/**
	 * ビーンセット
	 * @param sougoSayouUser
	 * @param values
	 */
	private void setSougoSayouUserBean(SougosayouUser sougoSayouUser, String[] values) {
		SougosayouUserPK sougoSayouUserPK = new SougosayouUserPK(VersionupUtil.getTrancateText(values[1], 12), VersionupUtil.getTrancateText(values[2], 12));
		// 主キー
		sougoSayouUser.setSougosayouUserPK(sougoSayouUserPK);
		// 相互作用コードセット
		sougoSayouUser.setSougoCode(VersionupUtil.getTrancateText(values[0], 5));
		// dummyにはnullをセット
		sougoSayouUser.setDummy(null);
	}
	
	/**
	 * 今までに登録した要素の中にすでに同じ種類の組み合わせがあればtrueを返す（同じもの、逆順のもの含む）
	 * @param strs キーの組み合わせ
	 * @return 登録済みの場合true
	 */
	private boolean isCreated(String[] strs) {
		// Checks each stored pair against the new one both as given and swapped, returning on the
		// first match.
		for(int i = 0; i < this.strsList.size(); i++) {
			String[] strings = this.strsList.get(i);
			String k1 = strings[0];
			String k2 = strings[1];

			// 完全一致または入れ替え一致で存在の有無を確認
			if((k1.equals(strs[0]) && k2.equals(strs[1]))
			|| (k1.equals(strs[1]) && k2.equals(strs[0]))) {
				return true;
			}
		}
		return false;
	}
}
