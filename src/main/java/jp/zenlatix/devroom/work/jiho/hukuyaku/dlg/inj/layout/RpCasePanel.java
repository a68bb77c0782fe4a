package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj.layout;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;

/**
 * 処方データを表示するためのパネルインターフェース
 */
public interface RpCasePanel {

    /**
     * 変更があったか
     *
     * @return 変更があったか
     */
    public boolean isChange();


    /**
     * Rpテーブルにフォーカスがあるか
     *
     * @return Rpテーブルにフォーカスがあるか
     */
    public boolean isContainFocus();


    /**
     * パネルに処方データを設定する
     *
     * @param sub 処方データ
     */
    public void setShohouSub (CyuushayakuShohouCyuushashohouSub sub);


    /**
     * パネルから処方データを返す
     *
     * @return 処方データ
     */
    public CyuushayakuShohouCyuushashohouSub getShohouSub();
}
