package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.general.prescript.layout;

import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout.Medicine2PanelHeader;

/**
 * 繁用処方の薬剤パネル一覧の列見出し（処方画面と同じ列構成）
 */
public class GeneralMedicine2PanelHeader extends Medicine2PanelHeader {
}
