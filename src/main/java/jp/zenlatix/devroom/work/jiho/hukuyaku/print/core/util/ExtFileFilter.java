/*
 * File-chooser filter that matches file names by extension, ignoring case, and always accepts
 * folders so the user can browse into them.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.core.util;

import java.io.File;
import javax.swing.filechooser.FileFilter;

/**
 * 拡張子でファイルを絞り込むファイルチューザ用フィルタ. フォルダは常に表示する.
 */
public class ExtFileFilter extends FileFilter {

    private final String description;
    private final String ext;

    public ExtFileFilter(String description, String ext) {
        this.description = description;
        // Lower-cased once, so that accept only has to lower-case the file name. Ext "XML" matches
        // "a.Xml", and a null ext throws here.
        this.ext = ext.toLowerCase();
    }

    @Override
    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith("." + ext);
    }

    @Override
    public String getDescription() {
        return description + " (*." + ext + ")";
    }
}
