/*
 * Renders cells of a small calendar table with alternating row shading. Columns from index 4 on
 * are drawn with a newly built 10-day or 14-day calendar panel, whose labels come from the cell
 * value split on tabs. For columns 0 to 3, a value that is a Component is returned as it is, and
 * any other value falls back to the default label. Every returned component then gets the
 * selection colours or the stripe colours, and a JComponent also gets a one-pixel black left
 * border.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.record.calendar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.MatteBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * 小カレンダー用の縞模様テーブルセルレンダラ。(列インデックス4以降はカレンダーパネルで表示する)
 */
@SuppressWarnings("serial")
public class StripeTableCellRendererForSmallCalendar extends DefaultTableCellRenderer {
	/** 14日表示 */
	static public final int IT_CAL14DAYS = 14;
	/** 10日表示 */
	static public final int IT_CAL10DAYS = 10;
	/** 用法・容量の表示有無 */
	static public final int IT_YOUHOU_ARI = 10;

	/**
	 * Any value other than IT_CAL10DAYS selects the 14-day panel in getTableCellRendererComponent.
	 */
	private int calRace_ = IT_CAL10DAYS;

	public StripeTableCellRendererForSmallCalendar(int race) {
		this.calRace_ = race;
	}

    @Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
    	Component retValue = null;
		if (column > 3) {
			// StringTokenizer drops empty tokens, so "a\t\tb" yields [a, b] and every later label
			// moves one place left. A null value yields an empty list, which leaves a panel with
			// no labels set.
			List<String> list = parse(value);

			// The 10-day panel takes up to five labels and the 14-day panel up to four; any
			// further tokens are ignored.
			if(calRace_ == IT_CAL10DAYS){
				Calendar10DaysSmallTablePanel c10Pane = new Calendar10DaysSmallTablePanel();
				c10Pane.setPreferredSize(new Dimension(56, 10));
				if (list.size() > 0) {
					c10Pane.setLabel1(list.get(0));
				}
				if (list.size() > 1) {
					c10Pane.setLabel2(list.get(1));
				}
				if (list.size() > 2) {
					c10Pane.setLabel3(list.get(2));
				}
				if (list.size() > 3) {
					c10Pane.setLabel4(list.get(3));
				}
				if (list.size() > 4) {
					c10Pane.setLabel5(list.get(4));
				}
				retValue = c10Pane;
			}else{
				Calendar14DaysSmallTablePanel c14Pane = new Calendar14DaysSmallTablePanel();
				if (list.size() > 0) {
					c14Pane.setLabel1(list.get(0));
				}
				if (list.size() > 1) {
					c14Pane.setLabel2(list.get(1));
				}
				if (list.size() > 2) {
					c14Pane.setLabel3(list.get(2));
				}
				if (list.size() > 3) {
					c14Pane.setLabel4(list.get(3));
				}
				retValue = c14Pane;
			}
    	} else {
    		if (value instanceof Component) {
    			retValue = (Component)value;
    		} else {
    			retValue = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    		}
    	}
		if (isSelected) {
			retValue.setBackground(table.getSelectionBackground());
			retValue.setForeground(table.getSelectionForeground());
		} else {
			Color bgColor = table.getBackground();
	        // Odd rows (1, 3, 5, ...) get light grey and even rows keep the table background,
	        // which produces the stripe; selected rows skip this branch entirely.
	        if (row % 2 > 0) {
	        	bgColor = new Color(0xe0, 0xe0, 0xe0);
	        }
	        retValue.setBackground(bgColor);
			retValue.setForeground(table.getForeground());
		}
		if (retValue instanceof JComponent) {
			((JComponent)retValue).setBorder(new MatteBorder(0,1,0,0,new Color(0x00,0x00,0x00)));
		}
		return retValue;
	}

	/**
	 * タブ区切りの文字列をリストに分解する。
	 */
	static private List<String> parse(Object obj) {
		List<String> list = new ArrayList<String>();
		if (obj == null) {
			return list;
		}
		StringTokenizer tokenizer = new StringTokenizer(obj.toString(), "\t");
		while (tokenizer.hasMoreTokens()) {
			list.add(tokenizer.nextToken());
		}
		return list;
	}
}
