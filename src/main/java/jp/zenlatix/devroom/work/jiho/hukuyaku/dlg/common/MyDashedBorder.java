package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Stroke;

import javax.swing.Icon;

/**
 * A MatteBorder that can instead draw solid left and right edges with a dashed bottom edge.
 */
public class MyDashedBorder extends javax.swing.border.MatteBorder {
	//Graphics2DのsetStrokeで使用

	private BasicStroke dashBS = new BasicStroke(1,BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, new float[]{5}, 0);

	/**
	 * コンストラクタ
	 * @param tileIcon
	 */
	public MyDashedBorder(Icon tileIcon) {
		super(tileIcon);
	}

	/**
	 * コンストラクタ
	 * @param borderInsets
	 * @param tileIcon
	 */
	public MyDashedBorder(Insets borderInsets, Icon tileIcon) {
		super(borderInsets, tileIcon);
	}

	/**
	 * コンストラクタ
	 * @param top
	 * @param left
	 * @param bottom
	 * @param right
	 * @param tileIcon
	 */
	public MyDashedBorder(int top, int left, int bottom, int right, Icon tileIcon) {
		super(top, left, bottom, right, tileIcon);
	}

	/**
	 * コンストラクタ
	 * @param borderInsets
	 * @param matteColor
	 */
	public MyDashedBorder(Insets borderInsets, Color matteColor) {
		super(borderInsets, matteColor);
	}

	/**
	 * コンストラクタ
	 * @param top
	 * @param left
	 * @param bottom
	 * @param right
	 * @param matteColor
	 */
	public MyDashedBorder(int top, int left, int bottom, int right, Color matteColor) {
		super(top, left, bottom, right, matteColor);
	}

	/**
	 * 枠の種類を設定する trueのとき通常の枠 falseのとき下辺が点線
	 */
	public void setIsKei(boolean isKei) {
		this.isKei = isKei;
	}

	//枠の種類 trueのとき通常の枠 falseのとき下辺が点線
	private boolean isKei = true;

	/**
	 * ボーダーの描画
	 * 上書き
	 */
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height){
		//通常の枠を描画する場合
		if(isKei){
			// Normal matte painting using the insets and colour or tile icon.
			super.paintBorder(c, g, x, y, width, height);
		}
		//設定した縦線を引くとき
		else{
			// Dashed mode draws 1-pixel lines whatever the insets are, and the top edge is never
			// drawn. It requires the Graphics to be a Graphics2D.
			Color oldColor = g.getColor();

			//Graphics2D
			Graphics2D g2 = (Graphics2D)g;
			Stroke defS = g2.getStroke();

			//色
			g.setColor(color);
			//四辺の座標
			int x1 = x;
			// Last pixel inside the area. Example: x 0 and width 100 give x2 = 99.
			int x2 = x + width - 1;;
			int y1 = y;
			int y2 = y + height - 1;

			//左右の辺は実線
			g2.setStroke(defS);
			g.drawLine(x1, y1, x1, y2);
			g.drawLine(x2, y1, x2, y2);
			//下辺は破線
			g2.setStroke(dashBS);
			// The dashed bottom edge is always black, not the matte colour.
			g.setColor(java.awt.Color.BLACK);
			g.drawLine(x1, y2, x2, y2);
			//元に戻す
			g2.setStroke(defS);
			// Stroke and colour are restored so later painting on the same Graphics is unaffected.
			g.setColor(oldColor);
		}
	}
}
