/*
 * Lays out up to nine labels per A4 portrait page in two columns, alongside a header. Callers
 * first pass the patient, prescription, settings and sub-entry list to print(...), which stores
 * them. DoPrint() or print() then hands the job to the base class's DoPrint. On each call of the
 * Printable print(Graphics, PageFormat, int), the label data is rebuilt with createData and the
 * header is drawn. That call then draws nine consecutive label entries starting at
 * MEISAI_MAX*pageIndex, and returns PAGE_EXISTS until the computed page count is passed.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;

public class PrintCyuushayakuLblSayounashiTypeA extends PrintCyuushayakuLblTypeA_Base {

    private UserEstablishBean userEstablish = new UserEstablishBean();
    private Patient patient = new Patient();
    private InitSettingBean iniseting;
    private Yakurekibo2 yakurekibo2;
    private CyuushayakuShohou shohouBean;
    
    /**
     * These flags are copied from InitSettingBean by the bean-taking print method.
     */
    boolean NENREI = false;	// イニシャルファイル イニシャルファイルの内容
    boolean KAISYA = false;
    boolean YAKKA = false;
    boolean KOUHATSU = false;
    boolean SOUGOSAYOU = false;
    boolean IsDialog;

    List<CyuushayakuShohouCyuushashohouSub> shohouSubList;

    private List<SeihinBean> seihinList_;

    /**
     * LEFT_MARGIN feeds every x coordinate below, and BOX_WIDTH is the shift to the right column;
     * TOP_MARGIN and BOX_HEIGHT are not read in this class.
     */
    protected final int LEFT_MARGIN = 51;
    protected final int TOP_MARGIN = 51;
    protected final int BOX_WIDTH = 244;
    protected final int BOX_HEIGHT = 144;
    
    public void print(UserEstablishBean userEstablish,
            Patient patient,
            InitSettingBean initsetting,
            Yakurekibo2 yakurekibo2,
            CyuushayakuShohou cs,
            List<CyuushayakuShohouCyuushashohouSub> ssl) {
        // Delegates with isDialog true.
        this.print(userEstablish, patient, initsetting, yakurekibo2, cs, ssl, true);
    }

    public void print(UserEstablishBean userEstablish,
            Patient patient,
            InitSettingBean initsetting,
            Yakurekibo2 yakurekibo2,
            CyuushayakuShohou cs,
            List<CyuushayakuShohouCyuushashohouSub> ssl, boolean isDialog) {
        this.userEstablish = userEstablish;
        this.patient = patient;
        this.iniseting = initsetting;
        this.NENREI = iniseting.isIsPrintAge();			// 	年齢
        this.KAISYA = iniseting.isIsPrintComp();
        this.YAKKA = iniseting.isIsPrintYakka();
        this.KOUHATSU = iniseting.isIsPrintGeneric();
        this.yakurekibo2 = yakurekibo2;
        this.shohouBean = cs;
        seihinList_ = SearchSeihin.getSeihinList();
        this.IsDialog = isDialog;

        // The entries are copied into a new list, so a later change to the caller's list does not
        // change what the page callbacks draw.
        List<CyuushayakuShohouCyuushashohouSub> sslList = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
        for (CyuushayakuShohouCyuushashohouSub cscs : ssl) {
            sslList.add(cscs);
        }
        shohouSubList = sslList;
    }

    public boolean DoPrint() throws javax.print.PrintException {
        // Job name, A4 and portrait orientation are fixed here; the roll variant passes its roll
        // setting where this passes false.
        return super.DoPrint(
                "CyuushLblSayounashiTypeA",
                MediaSizeName.ISO_A4,
                OrientationRequested.PORTRAIT,
                false,
                IsDialog, 6);
    }

    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
            throws PrinterException {
        Graphics2D g = (Graphics2D) graphics;

        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        // Moves the origin to the imageable area's corner, so every x/y below is measured from
        // there.
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        // －－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
        // データ作成
        // －－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
        int x = 0;
        int y = 0;
        // Runs on every page callback, before mVec2 and the parallel lists vTouyob, vTouyoj,
        // mVec_rp and vCount_Page2 are read at label index i.
        this.createData(g, shohouSubList);

        // －－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
        // ヘッダー印刷
        // －－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－

        int MEISAI_MAX = 9;
        int iPage_base = 0;
        // Ceiling division with a minimum of one page. For 0 labels this gives 1, for 18 labels 2,
        // and for 10 labels 10/9=1 plus 1 gives 2.
        if (mVec2.size() % MEISAI_MAX == 0) {
            iPage_base = mVec2.size() / MEISAI_MAX;
            if (iPage_base == 0) iPage_base = 1;
        } else {
            iPage_base = (new BigDecimal(mVec2.size() / MEISAI_MAX)).setScale(0, BigDecimal.ROUND_DOWN).intValue() + 1;
        }

        String PageString = (pageIndex + 1) + "／" + iPage_base;
        g.setFont(DEFfont);

        // The header sits at x=73, y=60.
        x = LEFT_MARGIN + 22;
        y = 60;

        // 「調剤　日付」のヘッダー印刷
        super.printHeader(
                g, x, y, this.patient,
                this.shohouBean,
                this.yakurekibo2);

        // －－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
        // ラベル印刷
        // －－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
        int MEISAI_COUNT = MEISAI_MAX * pageIndex;	// 現在のページにあたる
        int ZURASHIx = 0;	// ラベルをずらす
        int ZURASHIy = 0;
        // Vertical offset for each label slot on the page. Slots 0–3 stack down the left column in
        // steps of 144. Slot 4 gets -144 so that, with the column shift, it lands at
        // y=195-144+9=60, level with the header. Slots 5–8 continue 144 apart below it.
        Hashtable<Integer, Integer> oHy = new Hashtable<Integer, Integer>(9);
        oHy.put(0, 0);	// ラベル1の補正値
        oHy.put(1, 144);// ラベル2の補正値
        oHy.put(2, 288);// ラベル3の補正値
        oHy.put(3, 432);// ラベル4の補正値
        oHy.put(4, -144);	// ラベル5の補正値
        oHy.put(5, 0);	// ラベル6の補正値
        oHy.put(6, 144);	// ラベル7の補正値
        oHy.put(7, 288);// ラベル8の補正値
        oHy.put(8, 432);// ラベル9の補正値

        // 最大９枚のラベルに注意
        int i = MEISAI_COUNT;
        int py = 0;
        int px = 0;
        int Ncount = 0;
        // Stops after nine labels or at the end of mVec2, whichever comes first.
        for (i = MEISAI_COUNT; i < MEISAI_COUNT + MEISAI_MAX && i < mVec2.size(); i++) {
            ArrayList<CyuushayakuShohouCyuushashohouSub> tmpa = mVec2.get(i);
            CyuushayakuShohouCyuushashohouSub cscs = (tmpa.size() > 0 ? tmpa.get(0) : null);

            // Walks back over the preceding entries while their first item has the same Rp. cscs
            // thus becomes the first item of that run, so continuation labels of one Rp print with
            // the run's leading entry. The first different Rp ends the walk.
            for (int check = i - 1; check >= 0; check--) {
                CyuushayakuShohouCyuushashohouSub lastSub = mVec2.get(check).get(0); // 複数の薬名を格納する場合もこの先頭の薬情報をチェックする
                if (lastSub != null && lastSub.getRp().equals(cscs.getRp())) {
                    cscs = lastSub;
                } else {
                    break;
                }
            }

            ZURASHIy = oHy.get(Ncount);
            // Once slot 4 is reached, every remaining slot on the page stays in the right column,
            // at x=51+244+22=317.
            if (Ncount > 3) {
                ZURASHIx = BOX_WIDTH;
            }
            x = LEFT_MARGIN + ZURASHIx + 22;

            // Slot 0 is drawn at y=204 and slot 3 at y=636.
            y = 195 + ZURASHIy + 9;

            printLabel1(
                    g, x, y,
                    this.patient,
                    this.shohouBean,
                    this.yakurekibo2,
                    cscs,
                    this.vTouyob.get(i),
                    this.vTouyoj.get(i),
                    this.mVec_rp.get(i),
                    this.vCount_Page2.get(i),
                    tmpa, iniseting, true);

            Ncount++;
        }

        // The header is drawn even on the call that returns NO_SUCH_PAGE.
        if (pageIndex < iPage_base) {
            return PAGE_EXISTS;
        } else {
            return NO_SUCH_PAGE;
        }

    }

    /**
     * 印刷処理実行
     * @throws javax.print.PrintException
     */
    @Override
    public void print() throws PrintException {

        this.DoPrint();
    }

    @Override
    public PageFormat getPageFormat(int pageIndex)
            throws IndexOutOfBoundsException {
        // The paper is sized from the base class's PORTRAIT_SIZE. Its whole surface is made
        // imageable, with the width and height truncated to whole points by the int casts.
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();

        pager.setSize((float) PORTRAIT_SIZE[0], (float) PORTRAIT_SIZE[1]);

        // 用紙領域全体を印刷可能領域に設定する
        pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());
        pageFormat.setPaper(pager);
        return pageFormat;
    }
}
