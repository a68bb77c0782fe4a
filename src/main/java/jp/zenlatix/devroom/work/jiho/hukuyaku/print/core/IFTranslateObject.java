/*
 * Supplies a child's offset from its parent for drawing and hit tests.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core;

import java.awt.Point;

/**
 * 親オブジェクトとの相対位置を返す。
 */
public interface IFTranslateObject {
	public Point getPoint();
}
