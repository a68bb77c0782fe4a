/*
 * Renders JTable cells with alternating row backgrounds and a chosen horizontal alignment. Each
 * call first picks a component by value type: a Component value is returned as is, a Boolean
 * becomes a new centred JCheckBox, and anything else goes through the DefaultTableCellRenderer
 * label. Alignment and colours are then applied to whichever component was picked.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** テーブルの縞々セルレンダラ
 * 
 * 
 */
public class StripeTableCellRenderer extends DefaultTableCellRenderer {
	/**
	 * Alignment codes for the int constructor; any other value leaves the label's alignment
	 * unchanged.
	 */
	public static int IT_ALIGN_LEFT = 0;
	public static int IT_ALIGN_RIGHT = 1;
	public static int IT_ALIGN_CENTER = 2;
	
	private int align = IT_ALIGN_LEFT;
	private boolean isChangeColor = true;
	
	public StripeTableCellRenderer(){
		super();
	}
	
	public StripeTableCellRenderer(boolean isRight){
		super();
		if(isRight){
			align = IT_ALIGN_RIGHT;
		}
	}
	
	public StripeTableCellRenderer(int align){
		super();
		this.align = align;
	}
	
	/**
	 * Passing false turns striping off, so every unselected cell takes the table background.
	 */
	void setIsChangeColor(boolean isChange){
		isChangeColor = isChange;
	}
	
//表示するコンポーネント取得
	@Override
	public Component getTableCellRendererComponent(
				JTable table,
				Object value,
				boolean isSelected,
				boolean hasFocus,
				int row,
				int column){
		//セルのコンポーネント取得
		Component retValue = null;
		if(value instanceof Component) {
			retValue = (Component)value;
		} else if(value instanceof Boolean){
			// A fresh checkbox is made on every call, sized from this renderer's own preferred
			// size and size.
			retValue = new JCheckBox();
			retValue.setPreferredSize(getPreferredSize());
			retValue.setSize(getSize());
			((JCheckBox)retValue).setHorizontalAlignment(JCheckBox.CENTER);
			if(value != null && (Boolean)value){
				((JCheckBox)retValue).setSelected(true);
			}
		} else {
			retValue = super.getTableCellRendererComponent(table,
					value, isSelected, hasFocus, row, column);
		}
			
			//配置
			if(align == IT_ALIGN_RIGHT) {
				// Only JLabel results are realigned, so checkbox and Component values keep their
				// own alignment.
				if(retValue instanceof JLabel){
					((JLabel)retValue).setHorizontalAlignment(JLabel.RIGHT);
				}
			} else if(align == IT_ALIGN_CENTER){
				if(retValue instanceof JLabel){
					((JLabel)retValue).setHorizontalAlignment(JLabel.CENTER);
				}
			}
			
			//色設定
			if (isSelected) {
				//選択行の背景色
				retValue.setBackground(table.getSelectionBackground());
				retValue.setForeground(table.getSelectionForeground());
			}else{
				//縞々の色設定
				Color bgColor = table.getBackground();
				// row%2>0 picks odd view rows: rows 0, 2 and 4 keep the table background, while
				// rows 1, 3 and 5 get Color(224,224,224).
				if (isChangeColor && row%2>0) {
					bgColor = new Color(224,224,224);
				}
				retValue.setBackground(bgColor);
				retValue.setForeground(table.getForeground());
			}
			
		return retValue;
	}

}
