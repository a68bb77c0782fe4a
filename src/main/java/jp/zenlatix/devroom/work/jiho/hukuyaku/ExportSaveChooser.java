/*
 * Provides a save dialog for exporting text files, built on Win7FileChooser. Every constructor
 * runs init, which installs a filter that shows folders and files ending in .txt;
 * setFileSelectionMode swaps in a folders-only filter or reinstalls the text filter. Per-screen
 * integer IDs key a Filechooserpath record through FilechooserpathJpaController: getCurrentPath
 * reads the remembered folder for an ID with a desktop fallback, and setCurrentPath writes the
 * chosen path back. The static helpers work on the file the user picked: confirmOverwrite asks
 * before replacing an existing file, and addExtension forces a given extension onto the name.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Filechooserpath;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.FilechooserpathJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.Win7FileChooser;

public class ExportSaveChooser extends Win7FileChooser {

    //JOptionPaneメッセージ
    public static String INFO_MESSAGE_OVERWRITE =
            ConfigManager.getMessage("INFO_M00041");
    /**
     * Used by the filter in init; addExtension takes its extension as an argument instead.
     */
    public static final String EXTENSION = ".txt";

    //各画面のID
    public static final int PATIENT_LIST_ID = 100;
    /**
     * These IDs are the primary keys passed to getCurrentPath and setCurrentPath, so each screen
     * remembers its own folder.
     */
    public static final int GUIDANCE_LIST_ID = 105;
    public static final int MEDICINE_LIST_ID = 110;
    public static final int MEDICINE_MAIN_ID = 115;
    public static final int PRESCRIPT_MEDICINE_ID = 120;
    public static final int INJECTION_INPUT_ID = 125;
    public static final int CONSULTATION_LIST_ID = 130;
    public static final int DOCTOR_LIST_ID = 135;
    public static final int KUMI_LIST_ID = 140;
    public static final int USAGECODE_LIST_ID = 145;
    public static final int CALENDAR_ID = 150;
    public static final int SHINRYOUBO_ID = 155;
    public static final int SHUUKEI_LIST_ID = 160;
    public static final int GENERAL_LIST_ID = 165;
    public static final int GENERAL_INPUT_ID = 170;
    public static final int INJ_GENERAL_LIST_ID = 175;
    public static final int INJ_GENERAL_INPUT_ID = 180;
    public static final int VERSIONUP_ID = 201;
    public static final int SAIYOU_FLAG_ID = 301;

    public ExportSaveChooser(String currentDirectoryPath,
            FileSystemView fsv) {
        super(currentDirectoryPath, fsv);
        init();
    }

    public ExportSaveChooser(File currentDirectory, FileSystemView fsv) {
        super(currentDirectory, fsv);
        init();
    }

    public ExportSaveChooser(FileSystemView fsv) {
        super(fsv);
        init();
    }

    public ExportSaveChooser(File currentDirectory) {
        super(currentDirectory);
        init();
    }

    public ExportSaveChooser(String currentDirectoryPath) {
        super(currentDirectoryPath);
        init();
    }

    public ExportSaveChooser() {
        init();
    }

    /**
     * The stored folder for id always replaces currentDirectory. When getCurrentPath returns null,
     * JFileChooser falls back to its default directory.
     */
    public ExportSaveChooser(File currentDirectory, int id) {
        super(currentDirectory);
        init();
        setCurrentDirectory(getCurrentPath(id));
    }

    /**
     * Looks up the record for callclass. With no record or an empty path, it picks a desktop
     * folder by os.name: "Windows 7", "Windows Vista" and names starting with "Mac OS X" get
     * home/Desktop, other names starting with "Windows" get home/デスクトップ, and any other system gets
     * null. For example, "Windows XP" yields home/デスクトップ and "Linux" yields null.
     */
    public File getCurrentPath(int callclass) {

        FilechooserpathJpaController fcp = new FilechooserpathJpaController();

        Filechooserpath filebeen = fcp.findFilechooserpath(callclass);

        File ff = null;

        if (filebeen == null || filebeen.getChooserpath() == null || filebeen.getChooserpath().length() == 0) {

            String os = System.getProperty("os.name");

            // These are exact matches, so a name such as "Windows 10" falls through to the
            // startsWith branch and gets the デスクトップ folder.
            if (os.equals("Windows 7") || os.equals("Windows Vista") || os.startsWith("Mac OS X")) {
                ff = new File(System.getProperty("user.home"), "Desktop");
            } else if (os.startsWith("Windows")) {
                ff = new File(System.getProperty("user.home"), "デスクトップ");
            }

        } else {
            ff = new File(filebeen.getChooserpath());
        }

        // A folder that does not exist on disk, whether stored or chosen as a fallback, also gives
        // null.
        if (ff != null && !ff.exists()) {
            ff = null;
        }

        return ff;

    }

    /**
     * Builds a new entity with the ID and path and hands it to edit. Any failure, including
     * NonexistentEntityException, is logged and not rethrown, so the caller cannot tell whether
     * the path was stored. A null savePath throws a NullPointerException at toString.
     */
    public void setCurrentPath(File savePath, int callclass
    ) {

        FilechooserpathJpaController fcp
                = new FilechooserpathJpaController();

        Filechooserpath filebeen
                = new Filechooserpath();

        filebeen.setId(callclass);
        filebeen.setChooserpath(savePath.toString()
        );

        try {

            fcp.edit(filebeen);
        } catch (NonexistentEntityException ex) {

            Logger.getLogger(ExportSaveChooser.class.getName()).log(Level.SEVERE, null, ex);
        } catch (
                Exception ex) {
            Logger.getLogger(ExportSaveChooser.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private void init() {
        this.setFileFilter(new FileFilter() {
            @Override
            public boolean accept(File f) {
                // Folders are always accepted so the user can move between them.
                if (f.isDirectory()) {
                    return true;
                }
                // The name is lower-cased, so "DATA.TXT" passes the filter too.
                String fileName = f.getName().toLowerCase();
                return fileName.endsWith(EXTENSION);
            }

            @Override
            public String getDescription() {
                return "ASCⅡﾌｧｲﾙ (*.txt)";
            }
        });
    }

    /**
     * 保存ダイアログ選択したファイルがすでに存在するかチェック
     * @param file
     * @return
     */
    public static boolean confirmOverwrite(File file) {
        // A null file gives false. A file that does not exist gives true with no prompt. An
        // existing file shows a modal yes/no dialog over the main frame, and only YES gives true;
        // closing the dialog counts as no.
        boolean result = false;
        if (file == null) {
            return result;
        }

        if (file.exists()) {
            String message = file.getName() + INFO_MESSAGE_OVERWRITE;
            int confirm = JOptionPane.showConfirmDialog(HukuyakuApp.getApplication().getMainFrame(),
                    message, "確認", JOptionPane.YES_NO_OPTION,
                    JOptionPane.INFORMATION_MESSAGE);
            if (confirm == JOptionPane.YES_OPTION) {
                result = true;
            } else {
                result = false;
            }
        } else {
            result = true;
        }

        return result;
    }

    /**
     * ファイルに拡張子を付加する
     */
    public static File addExtension(File file, String extension) {
        if (file == null || extension == null) {
            return null;
        }

        String path;
        // The dot is first searched for in the name only, so a dot in a folder name such as
        // "C:\my.dir\out" does not count. When the name does contain a dot, the last dot of the
        // whole path is that same dot. The extension must include its leading dot, because the
        // substring starts at the dot.
        int pointIndex = file.getName().lastIndexOf('.') < 0 ? -1 : file.getPath().lastIndexOf('.');
        if (pointIndex >= 0) {
            // The comparison is case-sensitive. With ".txt", "out.csv" becomes "out.txt",
            // "out.TXT" becomes "out.txt", "out.txt" is returned unchanged, and "out" becomes
            // "out.txt".
            if (file.getPath().substring(pointIndex).equals(extension) == false) {
                // 拡張子が異なるとき
                path = file.getPath().substring(0, pointIndex);
                file = new File(path + extension);
            }
        } else {
            // 拡張子がないとき
            file = new File(file.getPath() + extension);
        }

        return file;
    }

    /**
     * DIRECTORIES_ONLY gets a filter that shows folders only. Every other mode goes back to the
     * .txt filter through init, which replaces whatever filter was set before.
     */
    @Override
    public void setFileSelectionMode(int mode) {
        super.setFileSelectionMode(mode);
        if (mode == JFileChooser.DIRECTORIES_ONLY) {
            this.setFileFilter(new FileFilter() {
                @Override
                public boolean accept(File f) {
                    return f.isDirectory();
                }

                @Override
                public String getDescription() {
                    return "フォルダ選択";
                }
            });
        } else {
            init();
        }
    }
}
