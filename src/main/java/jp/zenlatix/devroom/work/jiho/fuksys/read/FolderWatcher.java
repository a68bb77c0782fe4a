/*
 * A background thread that polls one folder and hands each readable, non-hidden file to a reader,
 * oldest modification time first. The constructor picks ReadFile or ReadInjFile from its flag.
 * stopWatching sets a volatile flag that run checks after each sleep and after each file.
 * isNowReading reports whether a scan pass is in progress.
 */
package jp.zenlatix.devroom.work.jiho.fuksys.read;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.logging.Level;
import java.util.logging.Logger;

import jp.zenlatix.devroom.work.jiho.fuksyssimple.FukuSysApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;

public class FolderWatcher extends Thread {

    private volatile boolean isStop = false;
    /**
     * Each sleep step is this value divided by 100, which is 50 ms.
     */
    private static long L_SLEEP_MILLIS = 5000;
    private File inDir_ = null;
    private FileFilter fileFilter_ = null;
    private AbstractReadFile rf = null;
    private volatile boolean nowReading_ = false;

    public FolderWatcher(File dir, HukuyakuApp app, boolean isShohou) {
        inDir_ = dir;
        fileFilter_ = new FileFilter() {

            // Skips directories, unreadable and hidden files, and names starting with a dot even
            // where the platform does not treat them as hidden.
            public boolean accept(File pathname) {
                return (pathname.isFile()
                        && pathname.canRead()
                        && !pathname.isHidden()
                        && !pathname.getName().startsWith("."));
            }
        };
        if (isShohou) {
            rf = new ReadFile(app);
        } else {
            rf = new ReadInjFile(app);

        }
    }

    public void stopWatching() {
        isStop = true;
    }

    public void setFileSep(boolean isTab) {
        rf.setFileSep(isTab);
    }

    public boolean isNowReading() {
        return nowReading_;
    }

    public void run() {
        while (!isStop) {
            // Ten 50 ms steps per cycle, with a scan only at step zero, give one scan about every
            // half second plus reading time, and a stop request is noticed within one step.
            for (int i = 0; i < 10; i++) {
                // Scanning waits until FukuSysApp.IS_INIT_DB is true; until then the thread only
                // sleeps.
                if (i == 0 && FukuSysApp.IS_INIT_DB) {
                    if (inDir_ != null) {
                        File[] files = inDir_.listFiles(fileFilter_);
                        if (files != null) {
                            Arrays.sort(files, new FileComparator());
                        }
                        nowReading_ = true;
                        // An exception from one file is logged and the rest of the pass continues;
                        // a stop request ends the pass after the current file.
                        for (int j = 0; files != null && j < files.length; j++) {
                            try {
                                rf.read(files[j]);
                                if (isStop) {
                                    break;
                                }
                            } catch (Exception ex) {
                                Logger.getLogger(FolderWatcher.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                        nowReading_ = false;
                    }
                }
                try {
                    Thread.sleep(L_SLEEP_MILLIS / 100);
                } catch (Exception e) {
                }
                if (isStop) {
                    break;
                }
            }
        }
    }

    /**
     * Orders files by lastModified, oldest first; a null entry sorts after any file.
     */
    private static class FileComparator implements Comparator<File> {

        public int compare(File obj1, File obj2) {
            if (obj1 == obj2) {
                return 0;
            }
            if (obj1 == null && obj2 != null) {
                return 1;
            }
            if (obj1 != null && obj2 == null) {
                return -1;
            }
            Long l1 = obj1.lastModified();
            Long l2 = obj2.lastModified();
            return l1.compareTo(l2);
        }
    }
}
