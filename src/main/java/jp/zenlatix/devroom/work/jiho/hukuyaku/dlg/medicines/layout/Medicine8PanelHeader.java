/*
 * Supplies four column titles and widths for the eight-column medicine panel header, which has no
 * photo column.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout;

/**
 * 8列表示（Medicine8Panel）の列見出し
 */
public class Medicine8PanelHeader extends AbstractMedicinePanelHeader {

    /**
     * The usage, symbol and days column gets 235, and the last "計" column gets 20.
     */
    public Medicine8PanelHeader() {
        super(new String[]{"用法・記号・日数", "作用", "注意", "計"},
                new int[]{235, 195, 0, 20});
    }
}
