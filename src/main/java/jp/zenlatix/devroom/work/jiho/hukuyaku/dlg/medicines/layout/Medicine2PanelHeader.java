/*
 * Supplies the column titles and widths for the two-row medicine panel header; titles and widths
 * pair by index.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout;

/**
 * 2段表示（Medicine2Panel）の列見出し
 */
public class Medicine2PanelHeader extends AbstractMedicinePanelHeader {

    /**
     * Passes seven titles and seven widths to the superclass; both arrays must stay the same
     * length.
     */
    public Medicine2PanelHeader() {
        super(new String[]{"写真", "服用時点", "写真", "記号・日数", "用法", "作用・注意", "計"},
                new int[]{80, 275, 80, 135, 135, 0, 20});
    }
}
