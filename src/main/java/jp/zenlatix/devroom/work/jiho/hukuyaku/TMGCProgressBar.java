/*
 * Shows the JVM's used and total heap, in whole megabytes, as both the text and the fill of a
 * progress bar. The figures are refreshed every two seconds by a background thread, and on each
 * mouse press after a garbage collection request. The border turns white while the pointer is over
 * the bar and black otherwise.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JProgressBar;
import javax.swing.border.LineBorder;

public class TMGCProgressBar extends JProgressBar {

    public TMGCProgressBar() {
        init();
    }

    private void init() {

            setMem();

            setFont(new Font("Dialog", Font.PLAIN, 9));

            setForeground(new Color(153, 153, 153));
            setToolTipText("メモリ表示 : クリックするとメモリ開放を行います");
            setBorder(new LineBorder(new Color(0, 0, 0)));
            setStringPainted(true);

            GCThread gct = new GCThread();
            gct.setDaemon(false);
            gct.start();

            addMouseListener(new MouseAdapter() {

                @Override
                public void mouseEntered(MouseEvent evt) {
                    TMGCProgressBar.this.setBorder(new LineBorder(new Color(255, 255, 255)));
                }

                @Override
                public void mouseExited(MouseEvent evt) {
                    TMGCProgressBar.this.setBorder(new LineBorder(new Color(0, 0, 0)));
                }

                @Override
                public void mousePressed(MouseEvent evt) {
                    System.gc();
                    setMem();
                }
            });
    }

    private class GCThread extends Thread {

        @Override
        public void run() {
            while (true) {
                try {
                    Thread.sleep(2000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setMem();
            }
        }
    }

    private void setMem() {
        Runtime rt = Runtime.getRuntime();
        // Integer division runs before the result becomes a double, so partial megabytes are
        // dropped: 1,610,612,736 bytes gives 1536.
        double total = rt.totalMemory() / 1024 / 1024;
        double free = rt.freeMemory() / 1024 / 1024;
        double used = total - free;
        String str = doubleToString(used) + "/" + doubleToString(total) + "Mb";

        this.setString(str);
        // The range is set before the value because the bar's model clamps the value to its
        // current range.
        this.setMaximum((int) total);
        this.setMinimum(0);
        this.setValue((int) used);
        this.repaint();
    }

    static String doubleToString(double db) {
        // The cast binds before the multiplication and l / 10 is long division, so only the whole
        // part survives: 12.7 becomes 120, then 12, then "12.0".
        long l = (long) db * (long) 10;
        double temp = l / (long) 10;
        return Double.toString(temp);
    }
}
