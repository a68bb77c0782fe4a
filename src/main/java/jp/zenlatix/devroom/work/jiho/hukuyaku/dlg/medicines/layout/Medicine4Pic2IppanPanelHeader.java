/*
 * Supplies seven column titles and widths for the two-photo header variant that includes generic
 * names.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout;

/**
 * 一般名付き写真2枚表示（Medicine4Pic2IppanPanel）の列見出し
 */
public class Medicine4Pic2IppanPanelHeader extends AbstractMedicinePanelHeader {

    /**
     * Same titles as the plain two-photo header, but the second and fourth widths are 265 instead
     * of 204 and 150.
     */
    public Medicine4Pic2IppanPanelHeader() {
        super(new String[]{"写真", "用法", "写真", "記号・日数", "作用", "注意", "計"},
                new int[]{80, 265, 80, 265, 232, 0, 20});
    }
}
