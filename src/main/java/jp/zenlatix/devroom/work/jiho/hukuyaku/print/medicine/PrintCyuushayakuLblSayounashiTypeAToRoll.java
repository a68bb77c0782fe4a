/*
 * Prints the same labels in a single column on a 288-point-wide strip. The first page holds four
 * labels below a header, and each later page holds five with no header. As in the sheet variant,
 * the bean-taking print(...) must run before DoPrint, because DoPrint reads the roll flag from
 * iniseting. Each page callback rebuilds the data with createData and maps pageIndex to a start
 * index in mVec2. It then stacks labels downward 144 points apart. The return value comes from a
 * page count that reserves one label slot for the header.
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

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.SearchSeihin;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.InitSettingBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushayakuShohouCyuushashohouSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Patient;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Yakurekibo2;

public class PrintCyuushayakuLblSayounashiTypeAToRoll extends PrintCyuushayakuLblTypeA_Base {

    private UserEstablishBean userEstablish = new UserEstablishBean();
    private Patient patient = new Patient();
    private InitSettingBean iniseting;
    private Yakurekibo2 yakurekibo2;
    private CyuushayakuShohou shohouBean;
    
    boolean NENREI = false;	// イニシャルファイル イニシャルファイルの内容
    boolean KAISYA = false;
    boolean YAKKA = false;
    boolean KOUHATSU = false;
    boolean SOUGOSAYOU = false;
    boolean IsDialog;
    List<CyuushayakuShohouCyuushashohouSub> shohouSubList;
    private List<SeihinBean> seihinList_;

    /**
     * LEFT_MARGIN and TOP_MARGIN position the header, and BOX_HEIGHT is the vertical step between
     * labels.
     */
    private final int LEFT_MARGIN = 30;
    private final int TOP_MARGIN = 40;
    private final int BOX_WIDTH = 244;
    private final int BOX_HEIGHT = 144;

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
            List<CyuushayakuShohouCyuushashohouSub> ssl,
            boolean isDialog) {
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
        // The fourth argument comes from the setting's roll flag, so iniseting must already be
        // set.
        return super.DoPrint(
                "CyuushLblSayounashiTypeAToRoll",
                MediaSizeName.ISO_A4,
                OrientationRequested.PORTRAIT,
                iniseting.getCyuushaLblRoll(),
                IsDialog, 5);
    }

    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
            throws PrinterException {
        Graphics2D g = (Graphics2D) graphics;
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
        // －－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
        // データ作成
        // －－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
        int x = 0;
        int y = 0;
        // Runs on every page callback, before mVec2 and the parallel lists are read at index i.
        this.createData(g, shohouSubList);

        // －－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
        // ヘッダー印刷
        // －－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－

        x = LEFT_MARGIN + 22;
        y = TOP_MARGIN + 9;

        
        if (pageIndex == 0) {
            // 「調剤　日付」のヘッダー印刷
            super.printHeader(
                g, x, y, this.patient,
                this.shohouBean,
                this.yakurekibo2);
        }
        
        // －－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
        // ラベル印刷
        // －－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
        int ZURASHIx = 0;	// ラベルをずらす（横には動かさない）
        int ZURASHIy = 0;
        // Later pages start one box higher. The first label there gets y=184-144+9=49, the spot
        // the header takes on page 0.
        if (pageIndex == 0) {
            ZURASHIy = 0;	// ラベル1の補正値
        } else {
            ZURASHIy -= BOX_HEIGHT;
        }
        // 先頭ページはヘッダー分1枚少ない
        int MEISAI_MAX = (pageIndex == 0 ? 4 : 5);
        int MEISAI_IDX = 0;
        if (0 < pageIndex) {
            // Page 1 starts at index 4, page 2 at 9 and page 3 at 14.
            MEISAI_IDX = 4 + (pageIndex - 1) * 5;
        }

        for (int i = MEISAI_IDX; i < MEISAI_IDX + MEISAI_MAX && i < mVec2.size(); i++) {
            ArrayList<CyuushayakuShohouCyuushashohouSub> tmpa = mVec2.get(i);
            CyuushayakuShohouCyuushashohouSub cscs = (tmpa.size() > 0 ? tmpa.get(0) : null);

            // Walks back over the preceding entries while their first item has the same Rp. cscs
            // thus becomes the first item of that run, and the first different Rp ends the walk.
            for (int check = i - 1; check >= 0; check--) {
                CyuushayakuShohouCyuushashohouSub lastSub = mVec2.get(check).get(0); // 複数の薬名を格納する場合もこの先頭の薬情報をチェックする
                if (lastSub != null && lastSub.getRp().equals(cscs.getRp())) {
                    cscs = lastSub;
                } else {
                    break;
                }
            }

            
            x = LEFT_MARGIN + ZURASHIx + 22;

            // On page 0 the four labels fall at y=193, 337, 481 and 625.
            y = 184 + ZURASHIy + 9;
            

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

            // Advances one box for the next label in the column.
            ZURASHIy += BOX_HEIGHT;

        }

        // Counts the header as one extra slot and divides into pages of five, rounding up. For
        // example, 4 labels give 5/5=1 page, 5 labels give 6/5=1 plus a remainder page for 2, and
        // 9 labels give 10/5=2 pages.
        int pageCount = (mVec2.size() + 1) / 5 + (0 < (mVec2.size() + 1) % 5 ? 1 : 0);
        if (pageIndex < pageCount) {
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
        PageFormat pageFormat = new PageFormat();
        Paper pager = new Paper();

        // Fixed width of 288 points for the strip, with the height taken from PORTRAIT_SIZE. The
        // whole paper is imageable.
        pager.setSize(288.0f, (float) PORTRAIT_SIZE[1]);

        // 用紙領域全体を印刷可能領域に設定する
        pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());
        pageFormat.setPaper(pager);
        return pageFormat;
    }
}
