package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

/**
 * 注射薬ラベル(作用付き). 連動型の自動印刷が使う. ラベルの配置と内容は TypeA と同じ.
 */
public class PrintCyuushayakuLblSayoutuki extends PrintCyuushayakuLblSayoutukiTypeA {
}
