/*
 * Prints injection-drug labels on roll paper through Java 2D. The parameter-taking print method
 * stores the patient, settings, prescription and a copy of the detail list. DoPrint then starts
 * the job through the base class, which calls back the Printable print method for each page. That
 * callback rebuilds the inherited per-label vectors with createData and draws two label pairs per
 * page, stacked vertically. getPageFormat supplies a roll-width paper whose height comes from the
 * base class.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.math.BigDecimal;
import java.util.ArrayList;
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

public class PrintCyuushayakuLblSayoutukiTypeAToRoll extends PrintCyuushayakuLblTypeA_Base {


    private UserEstablishBean userEstablish = new UserEstablishBean();
    private Patient patient = new Patient();
    private InitSettingBean iniseting = new InitSettingBean();
    private Yakurekibo2 yakurekibo2;
    private CyuushayakuShohou shohouBean;

    /**
     * Each flag is set from the init settings in print, before any page is drawn.
     */
    boolean NENREI = false;    //N＝年齢
    boolean KAISYA = false;    //K＝会社
    boolean YAKKA = false;    //Y＝薬価
    boolean KOUHATSU = false;    //G＝"後発"
    boolean SOUGOSAYOU = false;    //U＝相互作用

    /**
     * Holds a copy made in print, so changes the caller makes to its own list later do not alter
     * what is printed.
     */
    List<CyuushayakuShohouCyuushashohouSub> shohouSubList;
    boolean IsDialog;

    private List<SeihinBean> seihinList_;

    private final int LEFT_MARGIN = 30;
    private final int TOP_MARGIN = 40;
    private final int BOX_WIDTH = 244;
    private final int BOX1_HEIGHT = 126;
    private final int BOX2_HEIGHT = 212;

    public void print(UserEstablishBean userEstablish, Patient patient, InitSettingBean initsetting, Yakurekibo2 yakurekibo2, CyuushayakuShohou cs, List<CyuushayakuShohouCyuushashohouSub> ssl) {
        print(userEstablish, patient, initsetting, yakurekibo2, cs, ssl, true);
    }

    /**
     * Must run before DoPrint, because the page callback reads every field set here.
     */
    public void print(UserEstablishBean userEstablish, Patient patient, InitSettingBean initsetting, Yakurekibo2 yakurekibo2, CyuushayakuShohou cs, List<CyuushayakuShohouCyuushashohouSub> ssl, boolean isDialog) {
        this.userEstablish = userEstablish;
        this.patient = patient;
        this.iniseting = initsetting;
        NENREI = iniseting.isIsPrintAge();
        KAISYA = iniseting.isIsPrintComp();
        YAKKA  = iniseting.isIsPrintYakka();
        KOUHATSU = iniseting.isIsPrintGeneric();
        this.yakurekibo2 = yakurekibo2;
        this.shohouBean = cs;
        this.seihinList_ = SearchSeihin.getSeihinList();
        this.IsDialog = isDialog;

        List<CyuushayakuShohouCyuushashohouSub> sslList = new ArrayList<CyuushayakuShohouCyuushashohouSub>();
        for (CyuushayakuShohouCyuushashohouSub cscs : ssl) {
            sslList.add(cscs);
        }
        this.shohouSubList = sslList;
    }

	public boolean DoPrint() throws PrintException {
		return this.DoPrint("CyuushLblSayoutuki",MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT,false,this.IsDialog,5);
	}

	/**
	 * Page count comes from mVec2, which createData refills on each call. Pages hold MEISAI_MAX
	 * entries each: 4 entries give 2 pages; 5 give 5/2 = 2, plus 1 = 3; 0 entries still give 1
	 * page.
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
        Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        //java2DによるPrint処理
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        int x = 0;
        int y = 0;

        createData(g, shohouSubList);

        int MEISAI_MAX = 2;
        int iPage_base = 0;

        if (mVec2.size() % MEISAI_MAX == 0) {
            iPage_base = mVec2.size() / MEISAI_MAX;
            if (iPage_base == 0) iPage_base = 1;
        } else {
            // mVec2.size() / MEISAI_MAX is already integer division, so the BigDecimal rounding
            // leaves the value unchanged.
            iPage_base = (int) new BigDecimal(mVec2.size() / MEISAI_MAX).setScale(0, BigDecimal.ROUND_DOWN).doubleValue() + 1;
        }

        y = 0;
        x = 3;

        String PageString = (pageIndex + 1) + "／" + iPage_base;
        g.setFont(DEFfont);

        int ZURASHIx = 0;
        int ZURASHIy = 0;

        // Index of the first entry on this page: page 1 (pageIndex 1) starts at entry 2.
        int MEISAI_COUNT = MEISAI_MAX * pageIndex;
        for (int i = MEISAI_COUNT, py = 0; i < ( MEISAI_COUNT+MEISAI_MAX ) && i < mVec2.size(); i++, py += 110) {
            ArrayList<CyuushayakuShohouCyuushashohouSub> tmpa = (ArrayList<CyuushayakuShohouCyuushashohouSub>) mVec2.get(i);

            CyuushayakuShohouCyuushashohouSub cscs = tmpa.size() > 0 ? tmpa.get(0) : null;

            // Walks back over earlier entries whose first detail has the same rp and takes the
            // earliest one. For example, if entries 3, 4 and 5 share one rp, entry 5 is labelled
            // with entry 3's detail.
            for (int check = i - 1; check >= 0; --check) {
                CyuushayakuShohouCyuushashohouSub lastSub = (CyuushayakuShohouCyuushashohouSub) mVec2.get(check).get(0);
                if (lastSub == null || !lastSub.getRp().equals(cscs.getRp())) {
                    break;
                }
                // rp が一緒だったら、前の明細に置き換え
                cscs = lastSub;
            }

            // The second entry on a page is shifted down by 338, which equals BOX1_HEIGHT 126 plus
            // BOX2_HEIGHT 212, so it sits directly below the first pair. The first entry keeps the
            // zero offsets set above.
            if (i == ( 1 + MEISAI_COUNT)) {
                ZURASHIx = 0;
                ZURASHIy = 338;
            }
            if (i == ( 2 + MEISAI_COUNT)) {
                ZURASHIx = BOX_WIDTH;
                ZURASHIy = 0;
            }
            if (i == ( 3 + MEISAI_COUNT)) {
                ZURASHIx = BOX_WIDTH;
                ZURASHIy = 338;
            }

            // The label text is indented 8 from the left margin, while the lines drawn below begin
            // at the margin itself.
            x = LEFT_MARGIN + ZURASHIx + 8;
            y = TOP_MARGIN + ZURASHIy + 0;
            // ラベル1（上段）出力
            printLabel1(g, x, y, this.patient, this.shohouBean, this.yakurekibo2, cscs, vTouyob.get(i),vTouyoj.get(i), mVec_rp.get(i), vCount_Page2.get(i), tmpa, this.iniseting, false);

            x = LEFT_MARGIN + ZURASHIx + 8;
            y = TOP_MARGIN + BOX1_HEIGHT + ZURASHIy + 0;
            // ラベル2（下段）出力
            printLabel2(g, x, y, cscs, vCount_Page2.get(i), tmpa);

            // Draws three horizontal rules: the top of the upper box, the boundary between the
            // boxes, and the bottom of the lower box. Each runs to LEFT_MARGIN + BOX_WIDTH = 274.
            x = LEFT_MARGIN + ZURASHIx;
            y = TOP_MARGIN + ZURASHIy;
            g.drawLine(x, y, LEFT_MARGIN + BOX_WIDTH, y);

            y = TOP_MARGIN + BOX1_HEIGHT + ZURASHIy;
            g.drawLine(x, y, LEFT_MARGIN + BOX_WIDTH, y);

            y = TOP_MARGIN + BOX1_HEIGHT + BOX2_HEIGHT + ZURASHIy;
            g.drawLine(x, y, LEFT_MARGIN + BOX_WIDTH, y);

        }

        // Any pageIndex at or past the computed page count reports NO_SUCH_PAGE, which ends the
        // job. The drawing loop has no entries to draw for such pages.
        if (pageIndex < iPage_base) {
            return Printable.PAGE_EXISTS;
        } else {
            return Printable.NO_SUCH_PAGE;
        }
    }

	@Override
	public void print() throws PrintException {
		this.DoPrint();

	}

	public PageFormat getPageFormat(int pageIndex)
			throws IndexOutOfBoundsException {

			// The paper is 288 units wide, which is 4 inches at Java's 72 units per inch. The
			// imageable area covers the whole sheet with no margin, so the drawing code applies
			// its own margins.
			PageFormat pageFormat = new PageFormat();

			Paper pager = new Paper();

			pager.setSize(288.0, (float) PORTRAIT_SIZE[1]);

			pager.setImageableArea(0, 0,
					(int) pager.getWidth(), (int) pager.getHeight());

			pageFormat.setPaper(pager);

			return pageFormat;
	}

}
