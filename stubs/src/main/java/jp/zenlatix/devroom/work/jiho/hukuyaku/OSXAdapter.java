package jp.zenlatix.devroom.work.jiho.hukuyaku;

import java.awt.Desktop;
import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * STAND-IN for the OSXAdapter class (Apple's sample hook into the macOS application menu), which is
 * outside code not in this repository. Only the members that HukuyakuView and FukuSysView call are
 * here; they call it on Mac only. It hooks the handlers through java.awt.Desktop, so it does nothing
 * where the platform offers no application menu.
 */
public class OSXAdapter {

    private OSXAdapter() {
    }

    /**
     * Quit from the application menu runs target.quitHandler(); a true result lets the quit go on.
     */
    public static void setQuitHandler(final Object target, final Method quitHandler) {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.APP_QUIT_HANDLER)) {
            Desktop.getDesktop().setQuitHandler((e, response) -> {
                if (Boolean.TRUE.equals(invoke(target, quitHandler))) {
                    response.performQuit();
                } else {
                    response.cancelQuit();
                }
            });
        }
    }

    /**
     * About in the application menu runs target.aboutHandler().
     */
    public static void setAboutHandler(final Object target, final Method aboutHandler) {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.APP_ABOUT)) {
            Desktop.getDesktop().setAboutHandler(e -> invoke(target, aboutHandler));
        }
    }

    private static Object invoke(Object target, Method method) {
        try {
            method.setAccessible(true);
            return method.invoke(target, (Object[]) null);
        } catch (Exception ex) {
            Logger.getLogger(OSXAdapter.class.getName()).log(Level.SEVERE, null, ex);
            return null;
        }
    }
}
