/*
 * Supplies four column titles and widths for the medicine header that has no caution column.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines.layout;

/**
 * 注意なし表示（MedicineNoTyuui）の列見出し
 */
public class MedicineNotyuuiPanelHeader extends AbstractMedicinePanelHeader {

    /**
     * Compared with the six-column header, "注意" is replaced by "計" and the usage column widens to
     * 300.
     */
    public MedicineNotyuuiPanelHeader() {
        super(new String[]{"写真", "用法・記号・日数", "作用", "計"},
                new int[]{80, 300, 0, 20});
    }
}
