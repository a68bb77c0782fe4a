/*
 * Supplies seven column titles and widths for the four-column, two-photo medicine panel header.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout;

/**
 * 写真2枚4列表示（Medicine4Pic2Panel）の列見出し
 */
public class Medicine4Pic2PanelHeader extends AbstractMedicinePanelHeader {

    /**
     * Titles and widths pair by index; the two "写真" columns both get width 80.
     */
    public Medicine4Pic2PanelHeader() {
        super(new String[]{"写真", "用法", "写真", "記号・日数", "作用", "注意", "計"},
                new int[]{80, 204, 80, 150, 232, 0, 20});
    }
}
