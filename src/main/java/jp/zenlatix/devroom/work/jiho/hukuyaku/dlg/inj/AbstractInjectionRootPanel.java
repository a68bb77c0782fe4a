/*
 * A JPanel subclass that adds no state or behaviour of its own.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.inj;

import javax.swing.JPanel;

public class AbstractInjectionRootPanel extends JPanel {

    public AbstractInjectionRootPanel() {
    }
}
