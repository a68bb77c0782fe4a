/*
 * Builds a print object tree from SAX events. startElement turns each element into a node through
 * createNode and attaches it under the current node, which then becomes the current node;
 * endElement climbs back to the parent. One stack entry per open element records whether that
 * element made a node, so elements that make none are skipped and their children attach to the
 * nearest ancestor that made one. After the parse, getPrintRootObject returns the first node
 * created.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.HashMap;
import java.util.Stack;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element.ColorElement;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element.DrawFillOval;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element.DrawFillRect;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element.DrawFillRoundRect;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element.DrawImage;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element.DrawLine;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element.DrawOval;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element.DrawPage;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element.DrawPrintContents;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element.DrawRect;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element.DrawRectString;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element.DrawRoundRect;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element.FontElement;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element.RotationElement;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element.ScaleElement;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element.StrokeElement;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.element.TransrateElement;

import org.apache.commons.codec.binary.Base64;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * このハンドラはxmlの再生クラスです。
 * XMLからIFPrintObjectのツリーを生成する。
 */
public class PrintDataSAXHandler extends DefaultHandler {
	/**
	 * デバッグ情報出力 trueにするとデバッグ情報を出力する
	 */
	private final boolean _DEBUG_ = false;

	/**
	 * 親オブジェクト。初期化し入力情報から生成する。
	 */
	IFPrintObject retNode = null;

	/**
	 * ハッシュStack
	 */
	private Stack<HashMap<String, String>> attrStack = new Stack<HashMap<String, String>>();

	// 作業バッファ
	private StringBuilder sb = new StringBuilder();

	/**
	 * オブジェクトの参照を返す。
	 */
	public IFPrintObject getPrintRootObject() {
		// Meaningful only after the parse; while parsing, this field holds the currently open node
		// instead.
		return retNode;
	}

	/**
	 * デバッグ情報の出力
	 */
	private void debugOutput(String msg) {
		// _DEBUG_ is a final false constant, so nothing is printed unless the constant is changed.
		if (_DEBUG_) {
			System.err.println(msg);
		}
	}

	/**
	 * ドキュメントの開始
	 */
	@Override
	public void startDocument() {
		debugOutput("--------------------start!-------------------");
	}

	/**
	 * ドキュメントの終了
	 */
	@Override
	public void endDocument() {
		debugOutput("--------------------end!---------------------");
		// The string is built before debugOutput checks the flag, so the tree is walked on every
		// parse; if no element made a node, retNode is null and this throws, which
		// createPrintObject catches.
		debugOutput(retNode.toString());
	};

	/**
	 * 要素の開始
	 */
	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes attrs) {
		// 属性データを作成
		HashMap<String, String> map = new HashMap<String, String>();
		// A repeated attribute name keeps its last value, because each later put overwrites the
		// earlier one.
		for (int i = 0; i < attrs.getLength(); i++) {
			// 二重指定は"不定→痛い目をみる"
			map.put(attrs.getQName(i), attrs.getValue(i));
		}

		// ノードを作成
		IFPrintObject node = createNode(qName, map);

		if (node != null) {
			// ノード登録の設定
			if (retNode == null) {
				// The first node created becomes the root and has no parent, so endElement never
				// climbs above it.
				retNode = node;
			} else {
				// 親子関係の設定
				retNode.addChildObject(node);
				// Attach under the current node and descend, so the nodes of the following
				// elements nest inside this one until its end tag.
				retNode = node;
			}

			// 登録
			attrStack.push(map);
		} else {
			// 下降しない要素の印
			attrStack.push(null);
		}
	};

	/**
	 * 要素の終了
	 */
	@Override
	public void endElement(String namespaceURI, String localName, String qName) {
		// 親オブジェクトへ戻る
		if (attrStack.pop() != null && retNode != null && retNode.getParentObject() != null) {
			// Climbs only for elements that pushed a map; the null pushed for a skipped element
			// leaves the current node unchanged.
			retNode = retNode.getParentObject();
		}

		// Character data collected since the last end tag is dropped here.
		sb.setLength(0);
	};

	/** ******************** 要素の中身の読みとり ******************* */
	@Override
	public void characters(char[] ch, int start, int length) {
		// SAX may deliver one text run in several calls, so each piece is appended rather than
		// replacing the last.
		sb.append(ch, start, length);
	}

	/**
	 * 新規ノードを作成する。（情報成分）
	 */
	public static IFPrintObject createNode(String qName, HashMap<String, String> attrs) {
		// 作業用ノード
		IFPrintObject node = null;
		// 属性
		try {
			// Element names are matched exactly and case-sensitively. Most numeric attributes are
			// parsed as doubles and, where an int is needed, cast, which truncates toward zero:
			// "2.9" gives 2 and "-1.5" gives -1.
			if (qName.equals("Contents")) {
				node = new DrawPrintContents();
			} else if (qName.equals("Page")) {
				// idx accepts decimal text, so "3.0" gives page 3.
				int idx = (int) Double.parseDouble(attrs.get("idx"));
				double width = Double.parseDouble(attrs.get("width"));
				double height = Double.parseDouble(attrs.get("height"));

				// width and height are truncated to whole units, so 595.9 becomes 595.
				node = new DrawPage(idx, new Dimension((int) width, (int) height));
			} else if (qName.equals("DrawLine")) {
				// 属性の読み込み
				double sx = Double.parseDouble(attrs.get("start_x"));
				double sy = Double.parseDouble(attrs.get("start_y"));
				double ex = Double.parseDouble(attrs.get("end_x"));
				double ey = Double.parseDouble(attrs.get("end_y"));

				// ノードの初期化
				node = new DrawLine(new Point((int) sx, (int) sy), new Point((int) ex, (int) ey));
			} else if (qName.equals("DrawRect")) {
				// 属性の読み込み
				double x = Double.parseDouble(attrs.get("x"));
				double y = Double.parseDouble(attrs.get("y"));
				double width = Double.parseDouble(attrs.get("width"));
				double height = Double.parseDouble(attrs.get("height"));

				// ノードの初期化
				node = new DrawRect(new Rectangle2D.Double(x, y, width, height));
			} else if (qName.equals("DrawRectString")) {
				// 属性の読み込み
				String text = attrs.get("text");
				double x = Double.parseDouble(attrs.get("x"));
				double y = Double.parseDouble(attrs.get("y"));
				double width = Double.parseDouble(attrs.get("width"));
				double height = Double.parseDouble(attrs.get("height"));

				// ノードの初期化
				node = new DrawRectString(new Rectangle2D.Double(x, y, width, height), text);

				// alignの文字取得
				String sAlign = attrs.get("align");
				// The node already exists at this point, so a non-integer align or valign throws
				// after assignment, and the node is still returned without that alignment.
				if (sAlign != null) {
					((DrawRectString) node).setAlign(Integer.parseInt(sAlign));
				}

				// valignの文字取得
				String sVAlign = attrs.get("valign");
				if (sVAlign != null) {
					((DrawRectString) node).setVAlign(Integer.parseInt(sVAlign));
				}
			} else if (qName.equals("DrawOval")) {
				// 属性の読み込み
				double x = Double.parseDouble(attrs.get("x"));
				double y = Double.parseDouble(attrs.get("y"));
				double width = Double.parseDouble(attrs.get("width"));
				double height = Double.parseDouble(attrs.get("height"));

				// ノードの初期化
				node = new DrawOval(new Rectangle2D.Double(x, y, width, height));
			} else if (qName.equals("DrawRoundRect")) {
				// 属性の読み込み
				double x = Double.parseDouble(attrs.get("x"));
				double y = Double.parseDouble(attrs.get("y"));
				double width = Double.parseDouble(attrs.get("width"));
				double height = Double.parseDouble(attrs.get("height"));
				double arcWidth = Double.parseDouble(attrs.get("arcWidth"));
				double arcHeight = Double.parseDouble(attrs.get("arcHeight"));

				// ノードの初期化
				node = new DrawRoundRect(new Rectangle2D.Double(x, y, width, height), (int) arcWidth,
						(int) arcHeight);
			} else if (qName.equals("DrawFillOval")) {
				// 属性の読み込み
				double x = Double.parseDouble(attrs.get("x"));
				double y = Double.parseDouble(attrs.get("y"));
				double width = Double.parseDouble(attrs.get("width"));
				double height = Double.parseDouble(attrs.get("height"));

				// ノードの初期化
				node = new DrawFillOval(new Rectangle2D.Double(x, y, width, height));
			} else if (qName.equals("DrawFillRect")) {
				// 属性の読み込み
				double x = Double.parseDouble(attrs.get("x"));
				double y = Double.parseDouble(attrs.get("y"));
				double width = Double.parseDouble(attrs.get("width"));
				double height = Double.parseDouble(attrs.get("height"));

				// ノードの初期化
				node = new DrawFillRect(new Rectangle2D.Double(x, y, width, height));
			} else if (qName.equals("DrawFillRoundRect")) {
				// 属性の読み込み
				double x = Double.parseDouble(attrs.get("x"));
				double y = Double.parseDouble(attrs.get("y"));
				double width = Double.parseDouble(attrs.get("width"));
				double height = Double.parseDouble(attrs.get("height"));
				double arcWidth = Double.parseDouble(attrs.get("arcWidth"));
				double arcHeight = Double.parseDouble(attrs.get("arcHeight"));

				// ノードの初期化
				node = new DrawFillRoundRect(new Rectangle2D.Double(x, y, width, height),
						(int) arcWidth, (int) arcHeight);
			} else if (qName.equals("DrawImage")) {
				// 属性取得
				double x = Double.parseDouble(attrs.get("x"));
				double y = Double.parseDouble(attrs.get("y"));
				double width = Double.parseDouble(attrs.get("width"));
				double height = Double.parseDouble(attrs.get("height"));
				// A missing keepAspect reads as false, because parseBoolean returns false for
				// null.
				boolean keepAspect = Boolean.parseBoolean(attrs.get("keepAspect"));
				String sURI = attrs.get("uri");
				String sData = attrs.get("data");

				// ノード生成（ファイルパス指定を優先する）
				if (sURI != null) {
					// ファイルパス
					node = new DrawImage(new File(sURI), new Rectangle2D.Double(x, y, width, height));
				} else if (sData != null) {
					// Base64でエンコードされている。
					node = new DrawImage(Base64.decodeBase64(sData.getBytes()),
							new Rectangle2D.Double(x, y, width, height));
				}

				// アスペクト比のセット
				((DrawImage) node).setKeepAspect(keepAspect);

			} else if (qName.equals("ColorElement")) {
				// 属性の読み込み
				int r = (int) Double.parseDouble(attrs.get("r"));
				int g = (int) Double.parseDouble(attrs.get("g"));
				int b = (int) Double.parseDouble(attrs.get("b"));

				// ノードの初期化
				node = new ColorElement(new Color(r, g, b));
			} else if (qName.equals("FontElement")) {
				// 属性の読み込み
				String name = attrs.get("name");
				int style = (int) Double.parseDouble(attrs.get("style"));
				int size = (int) Double.parseDouble(attrs.get("size"));

				// macsize replaces size only when the attribute is present and
				// HukuyakuUtil.isMac() returns true.
				if (attrs.containsKey("macsize") && HukuyakuUtil.isMac()) {
					size = (int) Double.parseDouble(attrs.get("macsize"));
				}

				// ノードの初期化
				node = new FontElement(new Font(name, style, size));

			} else if (qName.equals("StrokeElement")) {
				// 属性の読み込み
				float width = Float.parseFloat(attrs.get("width"));

				// ノードの初期化
				node = new StrokeElement(width);
			} else if (qName.equals("TransrateElement")) {
				// 属性の読み込み
				double x = Double.parseDouble(attrs.get("x"));
				double y = Double.parseDouble(attrs.get("y"));

				// ノードの初期化
				node = new TransrateElement(x, y);
			} else if (qName.equals("ScaleElement")) {
				// 属性の読み込み
				double mx = Double.parseDouble(attrs.get("mx"));
				double my = Double.parseDouble(attrs.get("my"));

				// ノードの初期化
				node = new ScaleElement(mx, my);
			} else if (qName.equals("RotationElement")) {
				// 属性の読み込み
				double x = Double.parseDouble(attrs.get("x"));
				double y = Double.parseDouble(attrs.get("y"));
				double rad = Double.parseDouble(attrs.get("rad"));

				// ノードの初期化
				node = new RotationElement(x, y, rad);
			} else {
				// An unknown name prints this line and then, with node still null, the
				// create-error line below as well.
				System.err.println("Node Class not Found! : " + qName);
			}
		} catch (Exception err) {
			// とおってはいけない場所
			err.printStackTrace();

			// Reached on any failure, such as a missing required attribute, since
			// Double.parseDouble(null) throws NullPointerException; node stays null unless it was
			// assigned before the throw.
			System.err.println("***************************    ok!");
		} // end catch

		// ここにひっかかった場合、Node定義ミスか属性エラー
		if (node == null) {
			System.err.println("Node Class createError! : " + qName);
		}

		// Returns null for an unknown or failed element, and startElement then pushes null so that
		// element is skipped.
		return node;
	}
}
