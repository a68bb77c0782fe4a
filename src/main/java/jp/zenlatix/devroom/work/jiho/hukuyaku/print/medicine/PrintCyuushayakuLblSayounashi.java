/*
 * Prints injection-drug labels without drug-action text. print(...) must be called first: it
 * decides, from HukuyakuUtil.isCyuushayakuLblPrintTypeA(), whether a TypeA printer object handles
 * the job, and stores the prescription data for the built-in layout. DoPrint, print(Graphics,
 * PageFormat, int) and getPageFormat each forward to that TypeA object when it exists. Otherwise
 * the page callback rebuilds the per-label lists through createData and places the labels in a
 * two-column grid on an A4 portrait sheet. Subclasses change the grid through rows and boxHeight,
 * and the drawing through createTypeA and printOldLabel.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.util.ArrayList;
import java.util.List;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;

/**
 * 注射薬ラベル(作用なし). 注射薬ラベルの印刷タイプが TypeA なら TypeA (ロール紙の設定なら TypeAToRoll) で印刷し、
 * 旧形式ならヘッダーを付けずに Rp・投与日ごとのラベルを A4 縦に 2列で並べる.
 */
public class PrintCyuushayakuLblSayounashi extends PrintCyuushayakuLblTypeA_Base {

    /**
     * Grid origin and column pitch in page units; the second column starts BOX_WIDTH to the right
     * of the first.
     */
    private static final int LEFT_MARGIN = 40;
    private static final int TOP_MARGIN = 40;
    private static final int BOX_WIDTH = 260;
    /** TypeA で印刷するときの印刷クラス. 旧形式のときは null */
    private PrintCyuushayakuLblTypeA_Base typeA;
    protected Patient patient;
    protected CyuushayakuShohou shohouBean;
    protected Yakurekibo2 yakurekibo2;
    protected InitSettingBean iniseting;
    private List<CyuushayakuShohouCyuushashohouSub> shohouSubList;
    private boolean isDialog;
    /** 1ページの段数(2列) */
    protected int rows = 6;
    /**
     * Vertical pitch between label rows; with the defaults the sixth row starts at 40 + 5 × 122 =
     * 650.
     */
    protected int boxHeight = 122;

    public void print(UserEstablishBean userEstablish, Patient patient, InitSettingBean initsetting, Yakurekibo2 yakurekibo2,
            CyuushayakuShohou cs, List<CyuushayakuShohouCyuushashohouSub> ssl, boolean isDialog) {
        // The printer type is chosen again on every call. The roll-paper setting only picks which
        // TypeA subclass is created, and the built-in layout ignores it.
        typeA = HukuyakuUtil.isCyuushayakuLblPrintTypeA() ? createTypeA(initsetting.getCyuushaLblRoll()) : null;
        if (typeA != null) {
            typeA.print(userEstablish, patient, initsetting, yakurekibo2, cs, ssl, isDialog);
        }
        this.patient = patient;
        this.iniseting = initsetting;
        this.yakurekibo2 = yakurekibo2;
        this.shohouBean = cs;
        this.isDialog = isDialog;
        // Copied so that later changes to the caller's list do not change what the page callbacks
        // print.
        this.shohouSubList = new ArrayList<CyuushayakuShohouCyuushashohouSub>(ssl);
    }

    protected PrintCyuushayakuLblTypeA_Base createTypeA(boolean roll) {
        return roll ? new PrintCyuushayakuLblSayounashiTypeAToRoll() : new PrintCyuushayakuLblSayounashiTypeA();
    }

    public boolean DoPrint() throws PrintException {
        if (typeA != null) {
            return typeA.DoPrint();
        }
        // Built-in layout: passes the runtime class's simple name, so each subclass passes its
        // own.
        return DoPrint(getClass().getSimpleName(), MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT, false, isDialog, 6);
    }

    @Override
    public void print() throws PrintException {
        DoPrint();
    }

    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        if (typeA != null) {
            return typeA.print(graphics, pageFormat, pageIndex);
        }
        Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        // Rebuilt on every page call, so the lists always match shohouSubList even when the same
        // page is requested more than once.
        createData(g, shohouSubList);
        // Labels per page are two columns times rows, which is 12 with the default six rows.
        int max = rows * 2;
        for (int i = max * pageIndex; i < max * (pageIndex + 1) && i < mVec2.size(); i++) {
            // Position within the page: n % 2 is the column and n / 2 is the row. For example,
            // label 15 on page 1 has n = 3, so x = 40 + 260 = 300 and y = 40 + 122 = 162.
            int n = i % max;
            printOldLabel(g, LEFT_MARGIN + (n % 2) * BOX_WIDTH, TOP_MARGIN + (n / 2) * boxHeight, i);
        }
        // The page count is labels / max rounded up but never below 1, so an empty list still
        // gives one blank page; 13 labels give 2 pages.
        return pageIndex < Math.max(1, (mVec2.size() + max - 1) / max) ? PAGE_EXISTS : NO_SUCH_PAGE;
    }

    /** 旧形式のラベル1枚(Rp・投与日ごと)を枠付きで描く. */
    protected void printOldLabel(Graphics2D g, int x, int y, int i) {
        printLabel1(g, x, y, patient, shohouBean, yakurekibo2, mVec2.get(i).get(0), vTouyob.get(i), vTouyoj.get(i),
                mVec_rp.get(i), vCount_Page2.get(i), mVec2.get(i), iniseting, true);
    }

    @Override
    public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
        if (typeA != null) {
            return typeA.getPageFormat(pageIndex);
        }
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();
        pager.setSize(PORTRAIT_SIZE[0], PORTRAIT_SIZE[1]);
        // When this format is used, the imageable area covers the whole sheet from the origin, so
        // the translate in print moves by zero and only the margins keep labels away from the
        // edge.
        pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());
        pageFormat.setPaper(pager);
        return pageFormat;
    }
}
