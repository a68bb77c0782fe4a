/*
 * Window that loads XML print data, renders its first page into an image and shows it, with
 * toolbar actions to create, open, reload and save. show builds a GraphicRenderer from a stream
 * and paints page 0 into an image for the panel. openFile and saveFile set currentFile,
 * createNewContents clears it, and reload reopens it. saveFile writes the renderer's XML, so it
 * needs data loaded first, which isOpenData reports.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.GraphicRenderer;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.util.action.NewContentsAction;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.util.action.OpenFileAction;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.util.action.ReloadAction;
import jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.util.action.SaveFileAction;

/**
 * XML印刷データの作成・確認画面. 読み込んだデータの1ページ目を描画して表示し、保存する.
 */
public class XMLCreateForm extends JFrame {

    /**
     * Empty document with one page, the same size show falls back to when a page has none.
     */
    private static final String NEW_CONTENTS
            = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Contents><Page idx=\"0\" width=\"595\" height=\"842\"></Page></Contents>";

    private final DrawPanel drawPanel = new DrawPanel();
    private GraphicRenderer renderer;
    private File currentFile;

    public XMLCreateForm() {
        super("XML印刷データ作成");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        JToolBar bar = new JToolBar();
        bar.add(new NewContentsAction(this));
        bar.add(new OpenFileAction(this));
        bar.add(new ReloadAction(this));
        bar.add(new SaveFileAction(this));
        getContentPane().add(bar, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(drawPanel), BorderLayout.CENTER);
        setSize(800, 900);
    }

    public void createNewContents() {
        // Cleared so that reload has nothing to reopen for new contents.
        currentFile = null;
        show(new ByteArrayInputStream(NEW_CONTENTS.getBytes(StandardCharsets.UTF_8)));
    }

    public void openFile(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            show(in);
        }
        // Set only after reading and rendering succeed, so a file that fails to load isn't
        // remembered.
        currentFile = file;
    }

    public void reload() {
        if (currentFile == null) {
            return;
        }
        try {
            openFile(currentFile);
        } catch (IOException ex) {
            // Wraps the checked exception because reload declares none.
            throw new IllegalStateException(ex);
        }
    }

    public boolean isOpenData() {
        return renderer != null && renderer.getRootNode() != null;
    }

    public void saveFile(File file) throws IOException {
        // Needs renderer from an earlier show. Writes UTF-8, matching the encoding declared in
        // NEW_CONTENTS.
        Files.write(file.toPath(), renderer.getXMLData().getBytes(StandardCharsets.UTF_8));
        currentFile = file;
    }

    private void show(InputStream in) {
        // Replaced before the check below, so a rejected document still leaves this renderer in
        // place and isOpenData turns false.
        renderer = new GraphicRenderer(in);
        if (renderer.getRootNode() == null) {
            throw new IllegalArgumentException("XML印刷データを読み込めません");
        }
        // Only page 0 is rendered. If it has no size, the fallback is used.
        Dimension d = renderer.getPageSize(0);
        if (d == null) {
            d = new Dimension(595, 842);
        }
        // Math.max keeps both sides at least 1, because BufferedImage rejects zero or negative
        // sizes.
        BufferedImage image = new BufferedImage(Math.max(1, d.width), Math.max(1, d.height), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // A new TYPE_INT_RGB image starts black, so it is filled white before drawing in black.
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        renderer.paint(g, 0);
        g.dispose();
        drawPanel.setImage(image);
        drawPanel.revalidate();
    }

    public static void main(String[] args) {
        // Builds and shows the window on the event dispatch thread, as Swing requires.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                new XMLCreateForm().setVisible(true);
            }
        });
    }
}
