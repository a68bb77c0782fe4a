/*
 * Prints injection-drug labels that add each drug's action below the label. It reuses the parent's
 * flow with a three-row grid and with TypeA printers that include the action text.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.Graphics2D;

/**
 * 注射薬ラベル(作用付き). 注射薬ラベルの印刷タイプが TypeA なら作用付きの TypeA (ロール紙の設定なら TypeAToRoll) で印刷し、
 * 旧形式なら作用なしの旧形式ラベルの下に薬剤の作用を書き、A4 縦に 2列×3段で並べる.
 */
public class PrintCyuushayakuLblSayoutuki extends PrintCyuushayakuLblSayounashi {

    public PrintCyuushayakuLblSayoutuki() {
        // Three rows of double height (2 × 122) give six labels per A4 page.
        rows = 3;
        boxHeight = 244;
    }

    @Override
    protected PrintCyuushayakuLblTypeA_Base createTypeA(boolean roll) {
        return roll ? new PrintCyuushayakuLblSayoutukiTypeAToRoll() : new PrintCyuushayakuLblSayoutukiTypeA();
    }

    @Override
    protected void printOldLabel(Graphics2D g, int x, int y, int i) {
        printLabel1(g, x, y, patient, shohouBean, yakurekibo2, mVec2.get(i).get(0), vTouyob.get(i), vTouyoj.get(i),
                mVec_rp.get(i), vCount_Page2.get(i), mVec2.get(i), iniseting, false);
        // The action text starts below the label body, 44 units down plus 14 for each drug line.
        printLabel2(g, x, y + 44 + 14 * mVec2.get(i).size(), mVec2.get(i).get(0), vCount_Page2.get(i), mVec2.get(i));
        // One frame encloses both the label and the action text, because printLabel1 was told not
        // to draw its own.
        g.drawRect(x - 8, y - 4, 236, boxHeight - 8);
    }
}
