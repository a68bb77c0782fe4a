/*
 * Stripe renderer for calendar tables: it shades odd rows grey, draws a left divider on every cell
 * and applies one of three alignment codes to label cells. A cell value that is already a
 * Component is drawn as it is, after its colours and border are changed in place.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record.calendar;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * シマシマテーブルセルレンダ
 *
 */
public class StripeTableCellRendererForCalendar extends DefaultTableCellRenderer{

	// テーブルセルの表示位置
	public static int IT_ALIGN_LEFT   = 0;
	public static int IT_ALIGN_RIGHT  = 1;
	public static int IT_ALIGN_CENTER = 2;

	// 表示テキストの表示位置
	private int align_= IT_ALIGN_LEFT;

	/**
	 * デフォルトコンストラクタ
	 */
	public StripeTableCellRendererForCalendar(){

	}

	/**
	 * コンストラクタ
	 * @param align 表示テキストのアラインメント
	 */
	public StripeTableCellRendererForCalendar(int align){

		// Only 1 and 2 get special handling below; any other value gives left alignment.
		align_=align;

	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		Component retValue = null;

		// The component stored in the table model is returned itself, so this renderer changes
		// that object's background, foreground and border on every paint.
		if(value instanceof Component){
			retValue = (Component)value;
		}
		else {
			retValue =
				super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}

		if (isSelected) {
			//選択色
			retValue.setBackground(table.getSelectionBackground());
			retValue.setForeground(table.getSelectionForeground());
		}
		else {
			//基本色
			Color bgColor = table.getBackground();

			//奇数行の場合
			if(row%2 > 0){
				// Rows 1, 3, 5 and so on get grey 224,224,224; even rows keep the table
				// background.
				bgColor =new Color(224, 224, 224); // グレー
			}

			retValue.setBackground(bgColor);
			retValue.setForeground(table.getForeground());

		}

		//境界線
		if(retValue instanceof JComponent){

			// Columns 0 to 3 also get a one-pixel empty inset inside the divider, which moves
			// their content one pixel away from the line.
			if (column < 4 ){
				//最初の列とそれ以外の列の境界とを足す
				((JComponent)retValue).setBorder(new CompoundBorder(new MatteBorder(0, 1, 0, 0, new Color(0, 0, 0)), new EmptyBorder(0, 1, 0, 0)));
			}
			else {
				((JComponent)retValue).setBorder(new MatteBorder(0, 1, 0, 0, new Color(0, 0, 0)));
			}

		}

		//表示位置
		if(retValue instanceof JLabel){

			if(align_== IT_ALIGN_CENTER){
				((JLabel)retValue).setHorizontalAlignment(SwingConstants.CENTER);
			}
			else if(align_== IT_ALIGN_RIGHT){
				((JLabel)retValue).setHorizontalAlignment(SwingConstants.RIGHT);
			}
			else {
				((JLabel)retValue).setHorizontalAlignment(SwingConstants.LEFT);
			}
		}

		return retValue;
	}

}
