package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

/**
 * 注射薬ラベル(作用なし). 連動型の自動印刷が使う. ラベルの配置と内容は TypeA と同じ.
 */
public class PrintCyuushayakuLblSayounashi extends PrintCyuushayakuLblSayounashiTypeA {
}
