/*
 * Turns XML print data into a print object tree through a SAX parse and draws one page of it on a
 * Graphics. The root's children are treated as pages. paint and getPageSize pick the first
 * DrawPage whose index matches. paint either draws that page's tree directly or, with the future
 * flag set, renders it into an enlarged image and scales the image down onto the target.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element.DrawPage;

/**
 * 印刷機能を実装するクラス。
 * XMLの印刷データから印刷オブジェクトのツリーを生成し、
 * ページ単位でJava2Dに描画する。
 */
public class GraphicRenderer {
	
	/**
	 * Field initializers run before this body whatever their position, so m_root keeps the parsed
	 * tree, which is null when parsing failed.
	 */
	public GraphicRenderer(InputStream xmlPrintData) {
		// rootNodeを作る
		m_root = createPrintObject(xmlPrintData);
	}

	// イメージ経由で描画するかのフラグ
	private boolean m_future = false;

	// 各PageElement(子)を保管する場所
	private IFPrintObject m_root = null;

	public void setRootNode(IFPrintObject root) {
		m_root = root;
	}

	/**
	 * ルートノードの取得
	 */
	public IFPrintObject getRootNode() {
		return m_root;
	}

	/**
	 * Future機能の使用フラグ
	 */
	public void setFutureFlg(boolean bFuture) {
		m_future = bFuture;
	}

	/**
	 * 指定ページの印刷オブジェクトを描画する。
	 */
	public void paint(Graphics g, int pageIndex) {
		// 子オブジェクトの情報から描画する。
		// プロパティも描画オブジェクトに引き継ぐ
		Graphics2D g2 = (Graphics2D) g.create();

		IFPrintObject[] children = m_root.getChildObject();

		for (IFPrintObject o : children) {
			// Pages are found by their stored index, not by their position among the root's
			// children; with no match nothing is drawn.
			if (o instanceof DrawPage) {
				// rootNodeからpageイメージの獲得
				DrawPage pp = (DrawPage) o;

				// インデックスの合致を調べる
				if (pp.getPageIndex() == pageIndex) {
					if (m_future) {
						// 印刷オブジェクトをイメージに拡大描画してから投影する。
						graphicViewer2PrinterPaint(g2, pp);
					} else {
						// 印刷オブジェクトを描画する。
						pp.AllPaint(g2);
					}
					// 最初に合致したページのみ描画する
					break;
				}
			}
		}
		g2.dispose();
	}

	/**
	 * 画面印刷オブジェクトを5.6倍のイメージに変換しプリンタ空間に投影する。
	 */
	private void graphicViewer2PrinterPaint(Graphics g, DrawPage p) {
		Graphics2D g2 = (Graphics2D) g.create();

		Dimension d = p.getPageSize();
		// イメージの生成
		Image image = createPaintImage(p, 5.6);

		// イメージをページサイズに縮小して描画する。
		g2.drawImage(image, 0, 0, (int) d.getWidth(), (int) d.getHeight(), null);
		g2.dispose();
	}

	/**
	 * 印刷イメージを作成する。
	 */
	private Image createPaintImage(DrawPage p, double scale) {
		PageFormat pageFormat = new PageFormat();
		Paper pager = new Paper();
		Dimension d = p.getPageSize();

		// イメージサイズの初期化
		pager.setSize(d.getWidth() * scale, d.getHeight() * scale);
		pager.setImageableArea(0, 0, (int) pager.getWidth(), (int) pager.getHeight());
		pageFormat.setPaper(pager);

		// イメージ画像オブジェクト
		BufferedImage bimg = new BufferedImage((int) pager.getWidth(), (int) pager.getHeight(),
				BufferedImage.TYPE_4BYTE_ABGR);
		// A TYPE_4BYTE_ABGR image starts fully transparent, so the white fill gives the page an
		// opaque background, and black becomes the starting drawing colour.
		Graphics2D g2 = (Graphics2D) bimg.getGraphics();
		// 背景の白塗り
		g2.setBackground(Color.WHITE);
		g2.setColor(Color.WHITE);
		g2.fillRect(0, 0, (int) pager.getWidth(), (int) pager.getHeight());
		g2.setColor(Color.BLACK);

		// イメージサイズに対応するスケーリングを行う
		g2.scale(scale, scale);

		// 自身を描画する。
		p.AllPaint(g2);
		g2.dispose();

		return bimg;
	}

	/**
	 * ルートノードのXMLデータを返す。
	 */
	public String getXMLData() {
		return m_root.getXMLData();
	}

	/**
	 * ページサイズの取得
	 */
	public Dimension getPageSize(int pageIndex) {
		Dimension dim = null;

		for (IFPrintObject o : m_root.getChildObject()) {
			if (o instanceof DrawPage) {
				// rootNodeからpageイメージの獲得
				DrawPage pp = (DrawPage) o;

				// インデックスの合致を調べる
				if (pp.getPageIndex() == pageIndex) {
					dim = pp.getPageSize();
					break;
				}
			}
		}

		// 該当ページが無い場合はnull
		return dim;
	}

	/**
	 * 最大ページ数の取得
	 */
	public int getMaxPage() {
		// 印刷オブジェクト1=ページオブジェクトの前提
		return m_root.getChildObject().length;
	}

	/**
	 * 印刷オブジェクトを作成する
	 */
	public static IFPrintObject createPrintObject(InputStream xmlPrintData) {
		// Stays null after any exception, because the result is read only once the whole parse has
		// finished; the error is printed, not rethrown.
		IFPrintObject ret = null;
		
		// parserを作成
		try {

			SAXParserFactory spf = SAXParserFactory.newInstance();
			// 外部エンティティを読み込まない
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

			// 構文解析の実行
			SAXParser sp = spf.newSAXParser();
			PrintDataSAXHandler sh = new PrintDataSAXHandler();

			// 解析の実行
			sp.parse(xmlPrintData, sh);
			ret = sh.getPrintRootObject();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}
}
