/*
 * Every constructor hands its items or model to JComboBox first and then installs a new
 * MyCellRenderer, so the list entries are drawn by that renderer however the box is built.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

/**
 * 一覧の文字を画面の拡大率に合わせて表示するコンボボックス（MyCellRendererで描画する）
 */
public class MyComboBox extends JComboBox {

    public MyComboBox() {
        setRenderer(new MyCellRenderer());
    }

    public MyComboBox(Object[] items) {
        super(items);
        setRenderer(new MyCellRenderer());
    }

    public MyComboBox(ComboBoxModel aModel) {
        super(aModel);
        setRenderer(new MyCellRenderer());
    }

    public MyComboBox(Vector<?> items) {
        super(items);
        setRenderer(new MyCellRenderer());
    }
}
