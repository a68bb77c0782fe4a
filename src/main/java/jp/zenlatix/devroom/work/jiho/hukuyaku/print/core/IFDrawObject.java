package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * 描画エレメントを判別します。
 */
public interface IFDrawObject extends IFPrintObject, IFTranslateObject {

	/**
	 * 図形が入力点を含んでいるかを判定する
	 */
	boolean contains(Point p);

	/**
	 * 図形が入力rectを含んでいるかを判定する
	 */
	boolean contains(Rectangle p);

}
