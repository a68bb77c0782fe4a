package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * プリント用オブジェクトインターフェイス
 */
public interface IFPrintObject {
	/**
	 * 自分自身につけられた印刷情報を再生します。
	 */
	public void paint(Graphics g);

	/**
	 * 自分自身と下位すべてを再生します。
	 */
	public void AllPaint(Graphics g);

	/**
	 * 親オブジェクトをセットします。
	 */
	public void setParentObject(IFPrintObject parent);

	/**
	 * 親オブジェクトを返します。
	 */
	public IFPrintObject getParentObject();

	/**
	 * オブジェクトを追加する。
	 */
	public boolean addChildObject(IFPrintObject obj);

	/**
	 * オブジェクトを削除する。
	 */
	public boolean removeChildObject(IFPrintObject obj);

	/**
	 * 子オブジェクトを返します。
	 */
	public IFPrintObject[] getChildObject();

	/**
	 * 再生リストからXMLデータを作成します。
	 */
	public String getXMLData();

	/**
	 * 現在のオブジェクトに含まれる描画対象のオブジェクトを返す
	 * 
	 * @param r
	 *            描画オブジェクト上の範囲
	 * @return 範囲に含まれる描画オブジェクト
	 */
	public IFDrawObject[] retContainsObject(Rectangle r);
}
