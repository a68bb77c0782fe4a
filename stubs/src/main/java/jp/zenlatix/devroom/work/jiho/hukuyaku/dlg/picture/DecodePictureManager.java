package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.picture;

import java.io.File;
import java.io.InputStream;

/**
 * Stand-in: the shipped drug pictures come as an encoded archive with its own decoder, and
 * neither is part of this repository (nor is a decoder written here). This stand-in finds no
 * encoded picture, so PictureManager shows the user's pictures and, in J-SET mode, the
 * pictures of the picture folder; elsewhere a drug without a user picture shows none.
 */
public class DecodePictureManager {

    public static File getEncodeFile(String yakkaCD, int num) {
        return null;
    }

    public static File getDecodeTempFile(String yakkaCD, int num) {
        return null;
    }

    public static InputStream getPictureIS(String yakkaCD, int num) {
        return null;
    }
}
