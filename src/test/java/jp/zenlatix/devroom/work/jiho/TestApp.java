package jp.zenlatix.devroom.work.jiho;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Predicate;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuView;

import org.jdesktop.application.Application;

/**
 * The main program started in the test's JVM as a user starts it, and components looked up in the
 * windows under test.
 */
public final class TestApp {

    /** A fresh database with a registered facility name (TestDB.buildWithFacility) and the main program started on it (launchHukuyaku). */
    public static HukuyakuView startHukuyaku() throws Exception {
        TestDB.buildWithFacility();
        return launchHukuyaku();
    }

    /** Launches the main program and waits up to a minute until its main view is a HukuyakuView whose start has ended (isInit); returns the main view. */
    public static HukuyakuView launchHukuyaku() throws Exception {
        Application.launch(HukuyakuApp.class, new String[0]);
        SwingUtilities.invokeAndWait(() -> { }); // the launch has made the application before it is asked for
        for (int i = 0; i < 120 && !(HukuyakuApp.getApplication().getMainView() instanceof HukuyakuView
                && ((HukuyakuView) HukuyakuApp.getApplication().getMainView()).isInit()); i++) {
            Thread.sleep(500);
        }
        return (HukuyakuView) HukuyakuApp.getApplication().getMainView();
    }

    /** The first component of the type under root (root itself included, depth first) for which test holds; null if none. */
    public static <T extends Component> T find(Component root, Class<T> type, Predicate<? super T> test) {
        if (type.isInstance(root) && test.test(type.cast(root))) {
            return type.cast(root);
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                T found = find(child, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits up to half a minute for the message box whose text holds text and answers it with value; false if none shows. */
    public static boolean answer(final String text, final Object value) throws Exception {
        final boolean[] done = new boolean[1];
        for (int i = 0; i < 60 && !done[0]; i++) {
            Thread.sleep(500);
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    JOptionPane pane = w.isShowing()
                            ? find(w, JOptionPane.class, p -> String.valueOf(p.getMessage()).contains(text)) : null;
                    if (pane != null) {
                        pane.setValue(value);
                        done[0] = true;
                    }
                }
            });
        }
        return done[0];
    }
}
