/*
 * Holds two tests. The first posts synthetic key events to a visible frame holding a
 * NextFocusDealTextField, a CancelTabTextArea and two plain text fields, then checks where
 * keyboard focus lands. The second lays out a FixWidthJTable and a plain JTable of the same shape
 * and compares their column widths. The focus test needs a display and works through the focus,
 * press and waitFocus helpers, which hand each step to the event thread and poll until focus
 * settles.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assume.assumeFalse;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

/**
 * Enter on a NextFocusDealTextField and Tab in a CancelTabTextArea move focus to the next field;
 * a FixWidthJTable keeps its registered column widths when it is resized.
 */
public class FocusWidgetsTest {

    @Test
    public void enterAndTabMoveFocus() throws Exception {
        assumeFalse("needs a display (Xvfb)", GraphicsEnvironment.isHeadless());
        // The argument true selects the enter-cancel mode checked below: Enter must move focus
        // without firing the field's ActionListener, which counts its calls in actions.
        final NextFocusDealTextField field = new NextFocusDealTextField(true);
        final JTextField next = new JTextField();
        final CancelTabTextArea area = new CancelTabTextArea();
        final JTextField last = new JTextField();
        final AtomicInteger actions = new AtomicInteger();
        field.addActionListener(e -> actions.incrementAndGet());
        final JFrame frame = new JFrame();
        EventQueue.invokeAndWait(() -> {
            // The four rows go in the order field, next, area, last, so default traversal runs
            // from field to next and from area to last.
            frame.setLayout(new GridLayout(4, 1));
            frame.add(field);
            frame.add(next);
            frame.add(area);
            frame.add(last);
            frame.setSize(300, 200);
            frame.setVisible(true);
        });
        try {
            focus(field);
            press(KeyEvent.VK_ENTER, '\n');
            waitFocus(next);
            // A count of zero shows the Enter key only moved focus and raised no action event.
            assertEquals("enter-cancel mode fires no action", 0, actions.get());

            focus(area);
            // After typing 'a' and then Tab, the text must read "a". The Tab moves focus to last
            // instead of being inserted into the area.
            press(KeyEvent.VK_A, 'a');
            press(KeyEvent.VK_TAB, '\t');
            waitFocus(last);
            assertEquals("a", area.getText());
        } finally {
            EventQueue.invokeAndWait(frame::dispose);
        }
    }

    @Test
    public void fixWidthTableKeepsRegisteredWidths() {
        // Both tables have 2 rows and 3 columns and get the same preferred widths 40, 80 and 120;
        // only the FixWidthJTable registers them.
        FixWidthJTable table = new FixWidthJTable(new DefaultTableModel(2, 3));
        JTable plain = new JTable(new DefaultTableModel(2, 3));
        int[] widths = {40, 80, 120};
        for (JTable t : new JTable[] {table, plain}) {
            for (int i = 0; i < widths.length; i++) {
                t.getColumnModel().getColumn(i).setPreferredWidth(widths[i]);
            }
        }
        // registColumnWidth is called after the widths are set, so the registered values are 40,
        // 80 and 120.
        table.registColumnWidth();
        for (JTable t : new JTable[] {table, plain}) {
            // Both tables are laid out 600 pixels wide, more than the 240 the three widths add up
            // to. The plain table spreads the extra 360 pixels, so its last column no longer stays
            // at 120, while the registered table must keep 40, 80 and 120.
            t.setSize(600, 100);
            t.doLayout();
        }
        for (int i = 0; i < widths.length; i++) {
            assertEquals(widths[i], table.getColumnModel().getColumn(i).getWidth());
        }
        assertNotEquals(widths[2], plain.getColumnModel().getColumn(2).getWidth());
        // A column dragged to the end keeps its own width.
        table.moveColumn(0, 2);
        table.doLayout();
        assertEquals(widths[0], table.getColumnModel().getColumn(2).getWidth());
    }

    /**
     * Asks for focus on the event thread, then waits until the component really owns it, because
     * requestFocusInWindow only requests it.
     */
    private static void focus(Component c) throws Exception {
        EventQueue.invokeAndWait(c::requestFocusInWindow);
        waitFocus(c);
    }

    /**
     * Posts pressed, typed and released events for one key to the system queue, addressed to the
     * focus owner read on the event thread. The typed event carries VK_UNDEFINED because KEY_TYPED
     * events take no key code.
     */
    private static void press(int code, char ch) throws Exception {
        EventQueue.invokeAndWait(() -> {
            Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
            long now = System.currentTimeMillis();
            EventQueue q = Toolkit.getDefaultToolkit().getSystemEventQueue();
            q.postEvent(new KeyEvent(owner, KeyEvent.KEY_PRESSED, now, 0, code, ch));
            q.postEvent(new KeyEvent(owner, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, ch));
            q.postEvent(new KeyEvent(owner, KeyEvent.KEY_RELEASED, now, 0, code, ch));
        });
    }

    private static void waitFocus(Component c) throws Exception {
        // Waits up to 100 rounds of 50 ms (about 5 seconds). Each round also runs an empty
        // invokeAndWait, so posted key and focus events are handled before the next check.
        for (int i = 0; i < 100 && !c.isFocusOwner(); i++) {
            Thread.sleep(50);
            EventQueue.invokeAndWait(() -> { });
        }
        assertFalse("focus did not reach " + c.getClass().getSimpleName(), !c.isFocusOwner());
    }
}
