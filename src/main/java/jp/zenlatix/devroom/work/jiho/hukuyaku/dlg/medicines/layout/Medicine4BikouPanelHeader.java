/*
 * Supplies the five column titles and widths for the medicine header that carries a remarks
 * column.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout;

/**
 * 備考付き4列表示（Medicine4BikouPanel）の列見出し
 */
public class Medicine4BikouPanelHeader extends AbstractMedicinePanelHeader {

    /**
     * The titles and widths arrays pair by index, so adding a column means adding to both arrays.
     */
    public Medicine4BikouPanelHeader() {
        super(new String[]{"写真・用法", "記号・日数", "作用", "注意", "備考"},
                new int[]{270, 274, 185, 232, 0});
    }
}
