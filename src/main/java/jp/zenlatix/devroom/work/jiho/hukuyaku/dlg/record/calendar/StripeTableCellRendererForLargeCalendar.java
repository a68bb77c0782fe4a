/*
 * Renderer for the large calendar table that turns each cell from column 4 onward into a small
 * panel of day fields, and otherwise behaves like the plain stripe renderer. The cell value is
 * split on tabs with split. The pieces fill the labels of either a
 * CalendarYouhouAriLargeTablePanel or a Calendar14DaysSmallTablePanel, depending on the race given
 * at construction. Row striping and left dividers are then applied to whichever component was
 * chosen.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record.calendar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * シマシマテーブルセルレンダ (カレンダ画面の大カレンダの領域の描画クラス)
 *
 */
public class StripeTableCellRendererForLargeCalendar extends DefaultTableCellRenderer{

	// 14日 カレンダ
	public static final int IT_CAL14DAYS = 14;
	// 10日 カレンダ
	public static final int IT_CAL10DAYS = 10;
	// 用法ありの大カレンダ
	public static final int IT_YOUHOU_ARI = 10;

	//↓初期値は10日カレンダとする
	private int calRace_ = IT_YOUHOU_ARI;

	// 表示テキストの表示位置
	private int align_= SwingConstants.LEFT;

	/**
	 * コンストラクタ
	 * @param race カレンダの種類
	 */
	public StripeTableCellRendererForLargeCalendar(int race){
		// IT_YOUHOU_ARI and IT_CAL10DAYS are both 10, so passing either selects the five-label
		// panel; any other value, including 14, selects the 14-day panel.
		calRace_ = race;
	}

	/**
	 * コンストラクタ
	 * @param race カレンダの種類
	 * @param align 表示テキストのアラインメント
	 */
	public StripeTableCellRendererForLargeCalendar(int race,int align){

		this(race);
		// Passed straight to JLabel.setHorizontalAlignment, so this takes SwingConstants values,
		// not the 0/1/2 codes used by StripeTableCellRendererForCalendar.
		align_=align;

	}

	@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {

			Component retValue = null;

			if(column > 3){

				// A null value gives an empty list, which leaves every label at its resource
				// default.
				List<String> list = split(value, "\t");

				if(calRace_ == IT_CAL10DAYS){
					// A fresh panel is built on every render call, so no panel is shared between
					// cells.
					CalendarYouhouAriLargeTablePanel c10pane = new CalendarYouhouAriLargeTablePanel();
					// Overrides the panel's own preferred height of 21 with 10.
					c10pane.setPreferredSize(new Dimension(116,10));
					if (list.size() > 0){c10pane.setLabel1(list.get(0));}
					if (list.size() > 1){c10pane.setLabel2(list.get(1));}
					if (list.size() > 2){c10pane.setLabel3(list.get(2));}
					if (list.size() > 3){c10pane.setLabel4(list.get(3));}
					// Fields after the fifth are ignored, and a value with only two tab-separated
					// fields fills labels one and two only.
					if (list.size() > 4){c10pane.setLabel5(list.get(4));}
					retValue = c10pane;
				}
				else {
					Calendar14DaysSmallTablePanel c14pane = new Calendar14DaysSmallTablePanel();
					if (list.size() > 0){c14pane.setLabel1(list.get(0));}
					if (list.size() > 1){c14pane.setLabel2(list.get(1));}
					if (list.size() > 2){c14pane.setLabel3(list.get(2));}
					if (list.size() > 3){c14pane.setLabel4(list.get(3));}
					retValue = c14pane;
				}

			}

			else if(value instanceof Component){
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
					bgColor =new Color(224, 224, 224); // グレー
				}

				retValue.setBackground(bgColor);
				retValue.setForeground(table.getForeground());

			}

			//境界線
			if(retValue instanceof JComponent){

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
				((JLabel)retValue).setHorizontalAlignment(align_);
			}

			return retValue;
		}

	/**
	 * 引数で指定された文字で文字列を分割する。
	 * @param obj 分割対処文字列
	 * @param sp 分割する文字
	 * @return 分割された文字列のリスト
	 */
	public static List<String> split(Object obj, String sp){

		int cnt = sp.length();
		int i  = 0;     // index of searching start point
		int pos= 0;     // index of delimiter

		List<String> elements = new ArrayList<String>();

		if(obj==null){
			return elements;
		}



		String s = obj.toString();
		// Empty fields are kept: a, tab, tab, b gives a, an empty string and b, and a trailing tab
		// adds a final empty string; the start index advances by the separator's length, so longer
		// separators also work.
		while ((pos=s.indexOf(sp, i)) != -1) {
			elements.add(s.substring(i, pos));
			i = pos + cnt;
		}
		elements.add(s.substring(i));

		return elements;

	}

	private static List<String> parse(Object obj){

		List<String> elements = new ArrayList<String>();

		if(obj==null){
			return elements;
		}

		// StringTokenizer drops empty fields, so unlike split, two adjacent tabs produce no empty
		// entry.
		StringTokenizer st = new StringTokenizer(obj.toString(),"\t");

		while( st.hasMoreTokens() )
		{
			elements.add(st.nextToken());
		}

		return elements;

	}

}
