/*
 * Renders every header cell of a table with a single panel built in the constructor. When is1 is
 * true it is a one-line panel from strs[0]; otherwise it is a two-line panel from strs[0] and
 * strs[1]. getTableCellRendererComponent ignores its arguments and returns that same panel.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * ヘッダーレンダラー.
 */
public class HeaderRenderer implements TableCellRenderer {

    /**
     * true:1行ヘッダー,false:2行ヘッダー.
     */
    private boolean is1_ = false;

    /**
     * ヘッダー表示名リスト.
     */
    private String[] strs_ = null;

    /**
     * ヘッダー用のパネル.
     */
    private JPanel panel_ = null;

    public HeaderRenderer(boolean is1,String[] strs,Color col)
    {
        // Defaults to a light pink background (RGB 255,223,223) and black text.
        this(is1,strs,col,new Color(255,223,223),Color.BLACK);
    }

    public HeaderRenderer(boolean is1,String[] strs,Color col,Color bg,Color fg)
    {
        this.is1_ = is1;
        this.strs_ = strs;

        // strs must hold at least one element, or two when is1 is false, or the index lookup
        // throws.
        if(is1){
            this.panel_ = new PrescriptMedicineTableHeaderPanel(getStrs_()[0], col, bg, fg);
        }else{
            this.panel_ = new PrescriptMedicineTableHeaderPanel2(getStrs_()[0],getStrs_()[1],col,bg,fg);
        }
    }

    public HeaderRenderer(boolean is1,String[] strs,Color colGrid,Color colBg)
    {
        this.is1_ = is1;
        this.strs_ = strs;

        // Same choice of panel as above, but with only grid and background colours passed on.
        if(is1){
            this.panel_ = new PrescriptMedicineTableHeaderPanel(getStrs_()[0], colGrid, colBg);
        }else{
            this.panel_ = new PrescriptMedicineTableHeaderPanel2(getStrs_()[0],getStrs_()[1],colGrid,colBg);
        }
    }

    /** {@inheritDoc} */
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected,
                                                   boolean isFocus,int tr,int tc)
    {
        return panel_;
    }

    /**
     * 表示文字リストを取得.
     * @return
     */
    public String[] getStrs_()
    {
        return strs_;
    }

}
