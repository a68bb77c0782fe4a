/*
 * Prints injection prescription labels two per page on a sheet four inches wide, each a header box
 * above a detail box, stacked in one column. The data-taking print overload must run first: it
 * stores the patient, prescription, drug-history record and settings and copies the detail list.
 * DoPrint then forwards the job name, media, a roll option taken from the settings, and the dialog
 * flag to the base class's DoPrint. The Printable print callback rebuilds the grouped label data
 * through createData on every call and draws the requested page's entries. getPageFormat gives
 * every page the same narrow sheet.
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

public class PrintCyuushayakuLblSayoutukiTypeAToRoll
extends PrintCyuushayakuLblTypeA_Base{

 // ユーザ設定クラス
    private UserEstablishBean  userEstablish = new UserEstablishBean();

    // 患者情報クラス
    private Patient patient = new Patient();

    // 初期設定クラス
    private InitSettingBean iniseting = new InitSettingBean();

    // 薬歴簿２
    private  Yakurekibo2 yakurekibo2;

    // 処方箋
    private CyuushayakuShohou shohouBean;

    // 年齢
    boolean NENREI = false;

    // 会社名
    boolean KAISYA = false;

    // 薬価
    boolean YAKKA = false;

    // 後発
    boolean KOUHATSU = false;

    // 総合作用
    boolean SOUGOSAYOU = false;

    // 中薬処方一覧
    List<CyuushayakuShohouCyuushashohouSub> shohouSubList;

    // Page選択ダイアログ出力するか？
    boolean IsDialog;

    // 製品マスタ
    private List<SeihinBean> seihinList_;



    /**
     * Same as the full overload, with the page-selection dialog turned on.
     */
    public void print(UserEstablishBean  userEstablish ,Patient patient,InitSettingBean iniseting,Yakurekibo2 yakurekibo2,CyuushayakuShohou shohoubean, List<CyuushayakuShohouCyuushashohouSub> ssl){
        print(userEstablish ,patient,iniseting,yakurekibo2,shohoubean, ssl, true);
    }
    /**
     * Must be called before DoPrint, since both DoPrint and the page callback read what it stores.
     * iniseting and ssl must be non-null, because the flags are read immediately and ssl is
     * iterated. The product master list is fetched again on each call.
     */
    public void print(UserEstablishBean  userEstablish ,Patient patient,InitSettingBean iniseting,Yakurekibo2 yakurekibo2,CyuushayakuShohou shohoubean, List<CyuushayakuShohouCyuushashohouSub> ssl,boolean IsDialog){
        // ユーザ設定クラス

        this.userEstablish     = userEstablish ;
        // 患者情報クラス
        this.patient         = patient        ;
        // 初期設定クラス
        this.iniseting        = iniseting ;

        //年齢
        this.NENREI = this.iniseting.isIsPrintAge();
        // 会社名
        this.KAISYA = this.iniseting.isIsPrintComp();
        // 薬価
        this.YAKKA = this.iniseting.isIsPrintYakka();
        // 後発
        this.KOUHATSU = this.iniseting.isIsPrintGeneric();

        // 薬歴簿２
        this.yakurekibo2 =  yakurekibo2 ;

        // 処方箋
        this.shohouBean = shohoubean;
        // 製品リスト
        this.seihinList_   = SearchSeihin.getSeihinList();

        this.IsDialog = IsDialog;


        // The new ArrayList keeps later changes to the caller's list out of the printout; the
        // element objects are still shared.
        List<CyuushayakuShohouCyuushashohouSub> sslList =
            new ArrayList<CyuushayakuShohouCyuushashohouSub>();
        for( CyuushayakuShohouCyuushashohouSub cscs: ssl )
            sslList.add(cscs);
        this.shohouSubList = sslList;
    }




    public boolean DoPrint()throws PrintException{
      // Unlike the A4 variant, the fourth argument comes from iniseting.getCyuushaLblRoll(), read
      // at DoPrint time, and the last argument is 5. Without a prior print(...) call, iniseting is
      // the default bean from the field initialiser.
      return DoPrint("CyuushLblSayoutukiTypeAToRoll", MediaSizeName.ISO_A4, OrientationRequested.PORTRAIT,iniseting.getCyuushaLblRoll(),IsDialog, 5);
    }



    // ラベル１行：左余白
    private final int LEFT_MARGIN = 30;

    // ラベル１行：上余白
    private final int TOP_MARGIN = 40;

    //BOX１幅：244
    private final int BOX_WIDTH = 244;

    //BOX１高さ：126
    private final int BOX1_HEIGHT = 126;

    //BOX２高さ：212
    private final int BOX2_HEIGHT = 212;

    /**
     * Renders one page of up to two labels and reports whether pageIndex exists; label data is
     * rebuilt from shohouSubList on each call.
     */
    @Override
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
            throws PrinterException {
        Graphics2D g = (Graphics2D) graphics;
        /** ===アンチエイリアス=== */
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);

        /** === 座標変換を行う === */
        g.translate(pageFormat.getImageableX(),
                pageFormat.getImageableY());

        int x = 0, y = 0 ;
        // The lists read below with index i (mVec2, vTouyob, vTouyoj, mVec_rp, vCount_Page2) must
        // each cover every index of mVec2 after this call.
        createData(g,shohouSubList);

        //         １ページの行数
        final int MEISAI_MAX = 2;
        // １ページの行数で割って端数が出れば１ページ加えて最大ページ数を求める。
        int iPage_base = 0;
        // Entries over two, rounded up, with a minimum of one page: 4 entries give 2; 3 give 3/2 =
        // 1, then +1 = 2; 0 give 1.
        if( mVec2.size() % MEISAI_MAX == 0 ){
            iPage_base = mVec2.size() /MEISAI_MAX ;
            if( iPage_base == 0 )iPage_base=1;
        }else{
            iPage_base = (new BigDecimal(mVec2.size() /MEISAI_MAX)).setScale( 0, BigDecimal.ROUND_DOWN).intValue() + 1;
        }
          // iPage_base 最大ページ数を求める。
        // pageIndexは0～最大ページを繰り返す。

        /** === ページ数の文字列を作成（描画はしない） === */
        y = 0 ;
        x = 3;
        String PageString = pageIndex + 1 + "／" + iPage_base;
        g.setFont(this.DEFfont);


        /** ===ループ処理=== */



        // ベースとなるＹ座標を行数分繰り返しを行い求める。
        int ZURASHIx = 0 ;
        int ZURASHIy = 0 ;
        // Index of the first entry on this page; page 1 starts at entry 2.
        int MEISAI_COUNT =  MEISAI_MAX  * pageIndex ;
        int py = 0 ;
        for (int i = MEISAI_COUNT; i < MEISAI_COUNT +  MEISAI_MAX  ; i++) {
            // An odd entry count leaves one label on the last page; a pageIndex past the end draws
            // nothing.
            if( i >= mVec2.size() ){
                // データ件数を超えたら繰り返しを終了する。
                break;
            }
            // ベクターを判別
            ArrayList<CyuushayakuShohouCyuushashohouSub> tmpa = mVec2.get(i);
            CyuushayakuShohouCyuushashohouSub cscs = null;
            if( tmpa.size() > 0 )
              cscs = tmpa.get(0);
            // 同じRpの先頭まで遡る
            int check = i-1;
            // Moves cscs back to the first entry of the earliest consecutive group sharing its Rp,
            // possibly one printed on an earlier page; the walk stops at the first group whose Rp
            // differs.
            while( check >= 0 ){
              CyuushayakuShohouCyuushashohouSub cscs2 = mVec2.get(check).get(0);
              if( cscs2 != null && cscs2.getRp().equals(cscs.getRp()) ){
              		cscs = cscs2;
              } else {
                  break;
              }
              check--;
            }

            // The page's second entry is shifted down by 338 (BOX1_HEIGHT + BOX2_HEIGHT) in the
            // same column; the first entry keeps the zero offsets.
            if( i == MEISAI_COUNT + 1 ){
                ZURASHIx = 0;
                ZURASHIy = BOX1_HEIGHT + BOX2_HEIGHT ;
            }
            if( i == MEISAI_COUNT + 2 ){
                ZURASHIx = BOX_WIDTH;
                ZURASHIy = 0 ;
            }
            if( i == MEISAI_COUNT + 3 ){
                ZURASHIx = BOX_WIDTH;
                ZURASHIy = BOX1_HEIGHT + BOX2_HEIGHT ;
            }
            //  ラベル１
            x = LEFT_MARGIN + ZURASHIx + 22 ;
            y = TOP_MARGIN  + ZURASHIy + 0 ;
            // Header text starts at x = 30+22 = 52 for both entries, at y = 40 for the first and
            // 378 for the second.
            printLabel1( g,    x,   y,  this.patient, this.shohouBean,this.yakurekibo2, cscs, vTouyob.get(i), vTouyoj.get(i),mVec_rp.get(i), vCount_Page2.get(i),tmpa, iniseting ,false);

            //  ラベル２
            x = LEFT_MARGIN + ZURASHIx + 22 ;
            y = TOP_MARGIN  + BOX1_HEIGHT + ZURASHIy + 0 ;
            // Detail text starts 126 lower, at y = 166 or 504.
            printLabel2( g, x, y, cscs, vCount_Page2.get(i), tmpa );


            // 描　画
            // Ｘの 上線
            x = LEFT_MARGIN + ZURASHIx ;
            y = TOP_MARGIN  + ZURASHIy ;
            // The right end is the fixed x LEFT_MARGIN + BOX_WIDTH = 274, not x + BOX_WIDTH. With
            // ZURASHIx at 0, each rule runs from 30 to 274; the second entry's rules fall at y =
            // 378, 504 and 716. This layout has no vertical rule.
            g.drawLine( x, y, LEFT_MARGIN + BOX_WIDTH, y );

            // Ｘの 中線 １
            y = TOP_MARGIN  + BOX1_HEIGHT  + ZURASHIy  ;
            g.drawLine( x, y, LEFT_MARGIN + BOX_WIDTH, y );

            // Ｘの 下線
            y = TOP_MARGIN  + BOX1_HEIGHT  + BOX2_HEIGHT  + ZURASHIy  ;
            g.drawLine( x, y, LEFT_MARGIN + BOX_WIDTH, y );

            py += 110 ;
        }

        // NO_SUCH_PAGE at or past iPage_base ends the document.
        if( pageIndex < iPage_base ){
            return PAGE_EXISTS;
        }else{
            return NO_SUCH_PAGE;
        }
    }

	@Override
	public void print() throws PrintException {
	    // Starts the job with the data from the last data-taking print call.
	    DoPrint();
	}

    @Override
    public PageFormat getPageFormat(int pageIndex)
            throws IndexOutOfBoundsException {
        PageFormat pageFormat = new PageFormat();
        // Sheet width is 72*4 = 288 points, four inches at Java printing's 72 units per inch, and
        // its height is PORTRAIT_SIZE[1]. The imageable area covers the whole sheet from 0,0, for
        // every pageIndex.
        Paper pager = new Paper();

        // 用紙の選択
        pager.setSize( 72*4, (float) PORTRAIT_SIZE[1] );
        pager.setImageableArea(0d, 0d,(int)pager.getWidth(),
                (int)pager.getHeight());
        pageFormat.setPaper(pager);
        return pageFormat;
    }
}
