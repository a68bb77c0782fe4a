/*
 * Supplies four column titles and widths for the six-column medicine panel header.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout;

/**
 * 6列表示（Medicine6Panel）の列見出し
 */
public class Medicine6PanelHeader extends AbstractMedicinePanelHeader {

    /**
     * Usage, symbol and days share one 172-wide column here, after an 80-wide photo column.
     */
    public Medicine6PanelHeader() {
        super(new String[]{"写真", "用法・記号・日数", "作用", "注意"},
                new int[]{80, 172, 150, 0});
    }
}
