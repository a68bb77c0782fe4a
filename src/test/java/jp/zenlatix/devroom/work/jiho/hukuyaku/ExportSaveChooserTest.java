package jp.zenlatix.devroom.work.jiho.hukuyaku;

import static org.junit.Assert.assertEquals;

import java.io.File;
import org.junit.Test;

/**
 * 書き出し先のファイル名に拡張子を付ける（フォルダ名の点はファイル名の一部ではない）。
 */
public class ExportSaveChooserTest {

    @Test
    public void addsExtensionToNameInDottedFolder() {
        File dir = new File("/tmp/my.data");
        assertEquals(new File(dir, "list.txt"), ExportSaveChooser.addExtension(new File(dir, "list"), ".txt"));
        assertEquals(new File(dir, "list.txt"), ExportSaveChooser.addExtension(new File(dir, "list.csv"), ".txt"));
        assertEquals(new File(dir, "list.txt"), ExportSaveChooser.addExtension(new File(dir, "list.txt"), ".txt"));
        assertEquals(new File(dir, "list.txt"), ExportSaveChooser.addExtension(new File(dir, "list.txtx"), ".txt"));
    }
}
