/*
 * Keeps a tree of print objects, each with a parent link and an ordered child list, and walks it
 * to paint, hit-test and print a debug dump. Painting recurses through AllPaint: a draw object
 * shifts the Graphics by its own point before its children paint, and an attribute object gives
 * itself and its children a private Graphics copy. retContainsObject walks the same tree, moving
 * the query rectangle into each child's coordinates.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * 印刷情報コンテナを管理するためのクラス
 */
public abstract class AbstractPrintCore implements IFPrintObject {
	/**
	 * 親のオブジェクト
	 */
	private IFPrintObject m_parent = null;
	/**
	 * 子のオブジェクトリスト
	 */
	private List<IFPrintObject> m_child = new ArrayList<IFPrintObject>();

	/**
	 * オブジェクトを削除する。
	 * 削除できれば「true」
	 */
	final public boolean removeChildObject(IFPrintObject obj) {
		// 削除戻り値
		boolean ret = false;

		// ツリーからオブジェクトを削除する。
		for (IFPrintObject o : getChildObject()) {
			// 抽象クラスの場合
			if (o instanceof AbstractPrintCore) {
				// 子孫のオブジェクトを検索
				if (o == obj) {
					// Only children that are AbstractPrintCore instances are compared or searched,
					// and the first match anywhere in the subtree stops the search.
					ret = m_child.remove(obj);
					break;
				} else {
					ret = ((AbstractPrintCore) o).removeChildObject(obj);
					if (ret) {
						break;
					}
				}
			}
		}

		return ret;
	}

	/**
	 * オブジェクトを追加する。
	 */
	final public boolean addChildObject(IFPrintObject obj) {
		// 親オブジェクトの設定
		obj.setParentObject(this);

		// 子パスへ追加
		return m_child.add(obj);
	}

	/**
	 * 親オブジェクトをセットします。
	 */
	final public void setParentObject(IFPrintObject parent) {
		m_parent = parent;
	}

	/**
	 * 親オブジェクトを返します。
	 */
	final public IFPrintObject getParentObject() {
		return m_parent;
	}

	/**
	 * 子オブジェクトを返します。
	 */
	public IFPrintObject[] getChildObject() {
		// Returns a fresh array on each call, so callers may add or remove children while looping
		// over it, as removeChildObject does.
		return m_child.toArray(new IFPrintObject[0]);
	}

	/**
	 * 自分自身と下位すべてを再生します。
	 */
	final public void AllPaint(Graphics g) {
		// 描画オブジェクトは自身の位置へ移動してから子を描画する
		if (this instanceof IFDrawObject) {
			// 自身の塗り
			paint(g);

			// Graphicsをコピーする。
			Graphics2D g2 = (Graphics2D) g.create();
			// The children are drawn relative to this object's point, while paint itself uses the
			// caller's untranslated Graphics.
			Point pos = ((IFDrawObject) this).getPoint();
			g2.translate(pos.x, pos.y);

			// 子オブジェクトの描画
			childPaint(g2);

			g2.dispose();

		} else if (this instanceof IFGraphicAttribute) {
			// paint and the children share this copy, so any state paint sets on it reaches the
			// children and is dropped on dispose; an object of neither kind draws nothing, not
			// even its children.
			Graphics2D g2 = (Graphics2D) g.create();

			// 自身の塗り
			paint(g2);
			childPaint(g2);

			g2.dispose();
		}
	}

	/**
	 * 子オブジェクトのペイントを処理
	 */
	final private void childPaint(Graphics g) {
		// 子オブジェクトの処理
		for (IFPrintObject obj : getChildObject()) {
			obj.AllPaint(g);
		}
	}

	/**
	 * 現在のオブジェクトに含まれる子孫の描画オブジェクトを返す
	 */
	final public IFDrawObject[] retContainsObject(Rectangle r) {
		List<IFDrawObject> ret = new ArrayList<IFDrawObject>();

		// 自分を評価
		for (IFPrintObject o : getChildObject()) {
			if (o instanceof IFDrawObject) {
				// 自分の処理
				if ( ((IFDrawObject)o).contains(r) ) {
					ret.add((IFDrawObject) o);
				}
			}

			// 親指定のrに合わせる
			Rectangle rr = new Rectangle(r);
			if (o instanceof IFTranslateObject) {
				Point pp = ((IFTranslateObject)o).getPoint();
				// Only the origin moves into the child's frame and the size stays: r at (100,50)
				// with a child point of (30,20) becomes (70,30).
				rr.setLocation(r.x - pp.x, r.y - pp.y);
			}

			// 自分および子孫の処理
			for (IFDrawObject child : o.retContainsObject(rr)) {
				ret.add(child);
			}
		}

		// 一覧を返す
		return ret.toArray(new IFDrawObject[0]);
	}
	
	@Override
	public String toString() {
		// 自分自身から情報を取得する。
		return debugString(this, 0);
	}
	
	private String debugString(IFPrintObject obj, int depth) {
		StringBuilder ret = new StringBuilder();
		for (int i=0; i<depth; i++) { ret.append(" "); }
		ret.append("└[" + obj.getClass().getSimpleName() + "]\n");
		for (IFPrintObject o : obj.getChildObject()) {
			ret.append(debugString(o, depth+1));
		}
		return ret.toString();
	}
}
