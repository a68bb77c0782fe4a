/*
 * Prints a list of medicines on A4 portrait pages, eight per page, each as a name line above a row
 * of six framed photos. The caller stores the list with print(List), then print() or DoPrint()
 * hands the job to the Print base class, which calls print(Graphics, PageFormat, int) for each
 * page index. Each call derives its slice of the list from the page index, draws a header with the
 * date, the page number and six column titles, and resolves each medicine's six photo paths
 * through PictureManager, preferring user paths over original ones.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;
import javax.print.PrintException;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.picture.MedicinePicture;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.picture.PictureManager;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.PrintUtil2;

public class PrintMedicineNameAndPict extends Print {

	/** 薬剤リスト */
	private List<SeihinBean> list;

	/* 印字に使うフォント */
	private final Font DEF_FONT_18P = new Font(Print.FONT_NAME_DEFAULT, Font.PLAIN, 18);
	private final Font DEF_FONT_11P = new Font(Print.FONT_NAME_DEFAULT, Font.PLAIN, 11);
	private final Font DEF_FONT_10P = new Font(Print.FONT_NAME_DEFAULT, Font.PLAIN, 10);
	/* 印字に用いるLineStroke */
	private final Stroke RectStroke = new BasicStroke(0.3f);

	/** 印字用の位置情報(レイアウト) */
	private final int LEFT_MARGIN = 26; // 印字用紙の左マージン
	private final int TOP_MARGIN = 0; // 印字用紙の上マージン
	private final int BOX_WIDTH = 507; // 印刷領域の幅
	/**
	 * Vertical step between medicine rows: row slot n has its name baseline at 65 + 90n and its
	 * frame tops at 75 + 90n.
	 */
	private final int DATA_HEIGHT = 90; // 薬剤名＋写真枠＋写真の高さ
	private final int PAGE_DATALINES = 8; // 1ページ当たりの印字行数
	
	private final int X_DATE_RIGHT = 483; // 日付１(右端)
	private final int Y_DATE_BASELINE = TOP_MARGIN + 25;

	private final int Y_HEAD_SYASHINTITLE_BASELINE = TOP_MARGIN + 45; // ＜写真１＞等
 
	/* 各データ行 */
	private final int PICT_WIDTH = 82; // 写真の幅
	/**
	 * Gap between photo columns; columns repeat every 82 + 3 = 85 points starting at LEFT_MARGIN.
	 */
	private final int PICT_MARGIN = 3; // １行中の写真マージン
	private final int PICT_HEIGHT = 62; // 写真の高さ
	private final int Y_1ST_YAKUZAIMEI_BASELINE = TOP_MARGIN + 65;
	private final int Y_1ST_SYASHIN_TOPLEFT = TOP_MARGIN + 75;
	/** 空文字 */
	String EDIT_KARA_MOJI = "";

	/*-------------------------------------------------------------------------
	 * constructor
	 *-----------------------------------------------------------------------*/
	/**
	 * コンストラクタです。
	 */
	public PrintMedicineNameAndPict() {}

	/*-------------------------------------------------------------------------
	 * method
	 *-----------------------------------------------------------------------*/
	/**
	 * 印字するデータをセットします。
	 * @param list 印字する薬品データリスト
	 */
	public void print(List<SeihinBean> list) {
		// Only the reference is kept; this must be called before printing, since the page method
		// calls list.size() and a null list there throws NullPointerException.
		this.list = list;
	}

	/**
	 * 印刷処理の開始.
	 * @return boolean 
	 * @exception PrintException
	 */
	public boolean DoPrint() throws PrintException {
		return super.DoPrint("MedicineNameAndPict", MediaSizeName.ISO_A4,
				OrientationRequested.PORTRAIT, false, true, 2);
	}


	/* (非 Javadoc)
	 * @see java.awt.print.Printable#print(java.awt.Graphics, java.awt.print.PageFormat, int)
	 */
	@Override
	public int print(Graphics arg_g, PageFormat pageFormat, int pageIndex)
			throws PrinterException {
	
		// Graphicsオブジェクトの設定
		Graphics2D g = (Graphics2D)arg_g;
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// Moves the origin to the imageable area so that all layout constants below are relative
		// to it.
		g.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		
		g.setFont(DEF_FONT_10P);
		g.setStroke(RectStroke);
	    g.setColor(Color.BLACK);
	    
	    // 印字ページ数の算出
	    int iPage_base;
	    // Page count is the list size divided by eight, rounded up: 16 items give 2 pages, 17
	    // items give 17/8 = 2 plus 1 = 3, and an empty list gives 0.
	    if (list.size() % PAGE_DATALINES == 0){
	    	iPage_base = list.size() / PAGE_DATALINES;
	    } else {
	    	iPage_base = (int)(new BigDecimal(list.size() / PAGE_DATALINES).setScale(0, BigDecimal.ROUND_DOWN).doubleValue()) + 1;
	    }
	    
		// 以後どのページも同じ
		
		// ヘッダー部の印字
		g.setFont(DEF_FONT_10P);
		// The date is read again on every page call, so each page prints the time it was rendered.
		Date NOWDATE = new Date(); // 現在日時Dateオブジェクト
		String PRINTDATE = PrintUtil2.toSeirekiYYYYMMDDzs(NOWDATE);
		// 日付
		PrintUtil2.drawMigiDume(g, PRINTDATE, X_DATE_RIGHT, Y_DATE_BASELINE);
		// ページ番号
		g.setFont(DEF_FONT_10P);
		// The page number is right-aligned 50 points to the right of the date's right edge, at x =
		// 533.
		PrintUtil2.drawMigiDume(g, Integer.toString(pageIndex + 1), X_DATE_RIGHT + 50, Y_DATE_BASELINE);
		
		// タイトル行 - 写真の上部中央寄せ
		g.setFont(DEF_FONT_10P);
		// Each title is centred between its column's left edge and the next column's; for the
		// third column that is 26 + 170 = 196 to 281.
		for(int pic_count = 0;pic_count < 6; pic_count++){
			String pic_count_str = "";
			switch (pic_count){
				case 0:
					pic_count_str = "１"; break;
				case 1:
					pic_count_str = "２"; break;
				case 2:
					pic_count_str = "３"; break;
				case 3:
					pic_count_str = "４"; break;
				case 4:
					pic_count_str = "５"; break;
				case 5:
					pic_count_str = "６"; break;
			}
			String pic_title = "＜写真" + pic_count_str + "＞";
			
			PrintUtil2.drawCyuuou(g, pic_title, LEFT_MARGIN + (PICT_WIDTH + PICT_MARGIN) * pic_count, Y_HEAD_SYASHINTITLE_BASELINE, LEFT_MARGIN + (PICT_WIDTH + PICT_MARGIN) * (pic_count + 1));
		}
		
		// データ行
		int BEGIN_INDEX = PAGE_DATALINES * pageIndex;
		// Page p covers items 8p to 8p + 7; page 1 covers items 8 to 15, and the break stops a
		// final short page at the end of the list.
		for (int yakuzaiCount = BEGIN_INDEX; yakuzaiCount < BEGIN_INDEX + PAGE_DATALINES; yakuzaiCount++) {
			if (yakuzaiCount >= list.size())
		    	break;
			SeihinBean sbean = list.get(yakuzaiCount);
			
			// 薬剤名
			g.drawString(PrintUtil2.chkNullSpReturnEmpty(sbean.getName()),
						LEFT_MARGIN,
						Y_1ST_YAKUZAIMEI_BASELINE
							+ (yakuzaiCount % PAGE_DATALINES) * DATA_HEIGHT);
			
			// Looked up per medicine, so each row gets its own six paths in column order.
			String[] pictPath = get6PictPath(sbean.getYakkaCd()); // 薬価コードから該当するイメージファイル‐配列をセット
			// 6枚の写真
			for(int pic_count = 0;pic_count < 6; pic_count++){
				// The frame is drawn before any image check, so columns without a photo still show
				// an empty box.
				g.drawRect(LEFT_MARGIN + (PICT_WIDTH + PICT_MARGIN) * pic_count,
						Y_1ST_SYASHIN_TOPLEFT + (yakuzaiCount % PAGE_DATALINES) * DATA_HEIGHT,
						PICT_WIDTH, PICT_HEIGHT);
				String nowPictPath = pictPath[pic_count];
				// A missing file skips to the next column, leaving just the frame.
				if (!(PrintUtil2.chkNullSp(nowPictPath))){ // イメージありなら
					File imageFileOne = new File(nowPictPath);
					if(imageFileOne.exists() == false)
					    continue;
					
					BufferedImage image = null;
					try{
					    // ImageIO.read returns null when no reader handles the file, and an
					    // IOException also leaves image null; either way null is passed on to
					    // drawImage.
					    image = ImageIO.read(imageFileOne);
					}catch(IOException ie){
						// 読み込めない場合はimageがnullのまま
					}
					// PICT_MARGIN / 2 is 1 in integer arithmetic, so the 80 by 60 image sits one
					// point inside the 82 by 62 frame.
					PrintUtil2.drawImage(image, LEFT_MARGIN + (PICT_WIDTH + PICT_MARGIN) * pic_count + PICT_MARGIN / 2,
								Y_1ST_SYASHIN_TOPLEFT + (yakuzaiCount % PAGE_DATALINES) * DATA_HEIGHT + PICT_MARGIN / 2,
								PICT_WIDTH - 2, PICT_HEIGHT - 2,
								null, g);
				}
			}
		}
		
		// The page is drawn before this check, and the result depends only on whether pageIndex is
		// below the computed page count.
		if (pageIndex < iPage_base)
			return Printable.PAGE_EXISTS;
		else
			return Printable.NO_SUCH_PAGE;
	}

	/**
	 * 薬価コードから該当する薬品写真のパスの配列を返します。
	 * userpathの無い場合はorgpathの値を返します。
	 * @param yakkaCd
	 * @return
	 */
	private String[] get6PictPath(String yakkaCd) {

		// The six user/original pairs are resolved in order 1 to 6, matching the six columns drawn
		// per row.
		MedicinePicture medPic = PictureManager.search(yakkaCd);

		// ユーザパス優先でパスを返す
		String[] pictPaths =
			{
				getEffectivePath(medPic.getUserPath1(), medPic.getOrgPath1()),
				getEffectivePath(medPic.getUserPath2(), medPic.getOrgPath2()),
				getEffectivePath(medPic.getUserPath3(), medPic.getOrgPath3()),
				getEffectivePath(medPic.getUserPath4(), medPic.getOrgPath4()),
				getEffectivePath(medPic.getUserPath5(), medPic.getOrgPath5()),
				getEffectivePath(medPic.getUserPath6(), medPic.getOrgPath6())
			};
		return pictPaths;
	}
	private String getEffectivePath(String userPath, String orgPath){
		String EffectivePath = "";
		// The user path wins when non-empty; otherwise the original path is used if non-empty, and
		// otherwise "" is returned. For example, a null user path with original "a.jpg" yields
		// "a.jpg".
		if (userPath != null && userPath.length() > 0){ 
			EffectivePath = userPath;
		}else{
			if (orgPath != null && orgPath.length() > 0) 
			EffectivePath = orgPath;
		}
		return EffectivePath;
	}

	/* (非 Javadoc)
	 * @see jp.zenlatix.devroom.work.jiho.hukuyaku.print.Print#print()
	 */
	@Override
	public void print() throws PrintException {
		// Only starts the job; the list must already be set through print(List).
		DoPrint();
	}

	/* (非 Javadoc)
	 * @see java.awt.print.Pageable#getPageFormat(int)
	 */
	@Override
	public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
			PageFormat pageFormat = new PageFormat();
			Paper pager = new Paper();
			// Every page index gets the same format: paper sized from PORTRAIT_SIZE, with the
			// imageable area covering the whole sheet, its width and height truncated to whole
			// points.
			pager.setSize((float)PORTRAIT_SIZE[0], (float)PORTRAIT_SIZE[1]);
			pager.setImageableArea(0, 0, (int)pager.getWidth(), (int)pager.getHeight());
			pageFormat.setPaper(pager);

		return pageFormat;
	}
}
