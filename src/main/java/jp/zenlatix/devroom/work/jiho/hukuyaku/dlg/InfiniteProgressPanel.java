/*
 * Draws a busy indicator over the whole component: a half-transparent white wash, then twelve grey
 * bars set in a circle around the centre. start shows the panel and runs a Swing timer whose ticks
 * advance step_ and repaint, so the darkest bar moves one place round the circle every 80 ms. stop
 * halts the timer and hides the panel.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * 処理中を表すグラスペイン。画面を半透明で覆い、中央で回る印を描く。表示中はマウス操作を受け付けない。
 */
public class InfiniteProgressPanel extends JComponent implements ActionListener {

    private static final int BARS = 12;
    private final Timer timer_ = new Timer(80, this);
    private int step_ = 0;

    public InfiniteProgressPanel() {
        setOpaque(false);
        // Registering any mouse listener, even an empty one, makes Swing deliver clicks to this
        // component instead of the components beneath it.
        addMouseListener(new MouseAdapter() {
        });
    }

    public void start() {
        setVisible(true);
        timer_.start();
    }

    public void stop() {
        timer_.stop();
        setVisible(false);
    }

    public void actionPerformed(ActionEvent e) {
        step_ = (step_ + 1) % BARS;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Drawing goes through a copy, so the translate, rotate and composite changes below never
        // reach the caller's Graphics.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
        g2.setColor(Color.WHITE);
        g2.fillRect(0, 0, getWidth(), getHeight());
        g2.setComposite(AlphaComposite.SrcOver);
        int r = Math.max(10, Math.min(getWidth(), getHeight()) / 10);
        g2.translate(getWidth() / 2, getHeight() / 2);
        for (int i = 0; i < BARS; i++) {
            // The shade grows with how far bar i lies after step_. With step_ 0, bar 0 gets 40 and
            // bar 11 gets 40 + 2200/12 = 223, so bar step_ is always the darkest.
            int shade = 40 + 200 * ((i - step_ + BARS) % BARS) / BARS;
            g2.setColor(new Color(shade, shade, shade));
            g2.fillRoundRect(r / 2, -r / 10, r / 2, r / 5, r / 5, r / 5);
            g2.rotate(2 * Math.PI / BARS);
        }
        g2.dispose();
    }
}
