package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

//最後の列を残り幅に合わせるＪＴａｂｌｅ

public class LastColumnResizeJTable extends FixWidthJTable {


    //列のサイズ
    private int[] colSizeList = new int[0];
    /**
     * Preferred widths, parallel to colSizeList. Both are sized in setModel to the model's column
     * count.
     */
    private int[] colPreSizeList = new int[0];
    //列の幅を調整する
    private boolean doPack = false;


    @Override
    /**
     * doLayout
     */
    public void doLayout() {
        //列のサイズを記憶する
        for (int i = 0; doPack && i < colSizeList.length; i++) {
            // With doPack on, widths are captured before super.doLayout() and written back after
            // it. The column model must have at least colSizeList.length columns.
            colPreSizeList[i] = getColumnModel().getColumn(i).getPreferredWidth();
            colSizeList[i] = getColumnModel().getColumn(i).getWidth();
        }

        //レイアウト
        super.doLayout();

        //全体のサイズ
        int totalWidth = getWidth();
        //推奨幅
        int preWidth = getPreferredSize().width;

        //列のサイズを設定する
        for (int i = 0; doPack && i < colSizeList.length; i++) {
            // Every column but the last gets its captured width back, and the last takes the rest.
            // Example: table 500 wide, others 100 and 150, so the last gets 250. If nothing
            // remains, the last keeps the width layout gave it.
            if (i != colSizeList.length - 1) {
                //最後以外は元のサイズ
                getColumnModel().getColumn(i).setPreferredWidth(colPreSizeList[i]);
                getColumnModel().getColumn(i).setWidth(colSizeList[i]);
                totalWidth -= colSizeList[i];
                preWidth -= colPreSizeList[i];
            } else if (totalWidth > 0) {
                //最後は残り幅
                getColumnModel().getColumn(i).setPreferredWidth(preWidth);
                getColumnModel().getColumn(i).setWidth(totalWidth);
            }
        }
    }

    /**
     * 列数を設定する
     *
     * @param dataModel
     */
    @Override
    public void setModel(TableModel dataModel) {
        //セットする
        super.setModel(dataModel);
        //列のサイズ格納
        colSizeList = new int[dataModel.getColumnCount()];
        // Both arrays are recreated on every model change, so captured widths never carry over to
        // a new model.
        colPreSizeList = new int[dataModel.getColumnCount()];
    }

    /**
     * 最後の列を残り幅に合わせるかを設定する
     *
     * @param doPack
     */
    public void setDoPack(boolean doPack) {
        this.doPack = doPack;
    }


    /**
     * 記憶したサイズに戻す
     *
     * @param columnIndex
     */
    @Override
    public void fitWidth(int columnIndex) {
        //存在確認
        if (widthList.size() == 0) {
            // An empty widthList means no widths were recorded. Otherwise the column's model index
            // must be within it. Only the current width is reset, not the preferred width.
            return;
        }
        TableColumn tc = getColumnModel().getColumn(columnIndex);
        //記憶した幅を設定する
        tc.setWidth(widthList.get(tc.getModelIndex()));
    }
}
