/*
 * A Swing save dialog that lists only folders and .txt files, and remembers a starting folder for
 * each calling screen. Screens pass one of the integer ids below. getCurrentPath looks that id up
 * through FilechooserpathJpaController, and setCurrentPath stores the chosen folder under the same
 * id, so the next dialog opened with that id starts there. Every constructor installs the .txt
 * filter through init. The static helpers confirmOverwrite and addExtension serve the save step
 * itself.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Filechooserpath;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.FilechooserpathJpaController;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.exceptions.NonexistentEntityException;
import jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common.Win7FileChooser;

/**
 * 保存ダイアログのファイルチェック
 *
 */
public class ExportSaveChooser extends Win7FileChooser {

    /**
     * 上書き時のメッセージ
     */
    public static String INFO_MESSAGE_OVERWRITE = ConfigManager.getMessage("INFO_M00041");

    // 定数
    public static final String EXTENSION = ".txt";
    
    /**
     * These ids are the keys of the stored folder rows. Changing a value detaches that screen from
     * the folder already saved under the old id.
     */
    public static final int PATIENT_LIST_ID = 100;
    public static final int GUIDANCE_LIST_ID = 105;
    public static final int MEDICINE_LIST_ID = 110;
    public static final int MEDICINE_MAIN_ID = 115;
    public static final int PRESCRIPT_MEDICINE_ID = 120;
    public static final int INJECTION_INPUT_ID = 125;
    public static final int CONSULTATION_LIST_ID = 130;
    public static final int DOCTOR_LIST_ID = 135;
    public static final int KUMI_LIST_ID = 140;
    public static final int USAGECODE_LIST_ID = 145;
    public static final int VERSIONUP_ID = 201;
    public static final int SAIYOU_FLAG_ID = 301;
    

    
    public ExportSaveChooser( String currentDirectoryPath, FileSystemView fsv ) {
        super( currentDirectoryPath, fsv );
        init();
    }

    public ExportSaveChooser( java.io.File currentDirectory, FileSystemView fsv ) {
        super( currentDirectory, fsv );
        init();
    }

    public ExportSaveChooser( FileSystemView fsv ) {
        super( fsv );
        init();
    }

    public ExportSaveChooser( java.io.File currentDirectory ) {
        super( currentDirectory );
        init();
    }

    public ExportSaveChooser( String currentDirectoryPath ) {
        super( currentDirectoryPath );
        init();
    }

    public ExportSaveChooser( ) {
        super( );
        init();
    }

    /**
     * This constructor alone replaces currentDirectory with the folder remembered for id, and that
     * folder may be null.
     */
    public ExportSaveChooser( java.io.File currentDirectory , int id ) {
        super( currentDirectory );
        init();
        this.setCurrentDirectory(getCurrentPath(id));
        
    }
    
    /**
     * Sources are tried in order. First comes a non-empty stored path. Next, when
     * HukuyakuUtil.isFileChooserTarget() is true, the working directory (new File("") made
     * absolute). Otherwise the user's Desktop folder on Windows 7, Vista and Mac OS X, デスクトップ on
     * other Windows versions, and null elsewhere. Any candidate that does not exist on disk
     * becomes null.
     */
    public File getCurrentPath(int callclass){
     FilechooserpathJpaController fcp = new FilechooserpathJpaController();
        Filechooserpath filebeen = fcp.findFilechooserpath(callclass);
        File ff = null;
        if(filebeen != null && filebeen.getChooserpath() != null && filebeen.getChooserpath().length() != 0){
            ff = new File(filebeen.getChooserpath());
        }else{
            if(HukuyakuUtil.isFileChooserTarget()){
                ff = new File("");
                try {
                    if ( ff != null ) {
                        ff = ff.getAbsoluteFile();
                    }                    
                } catch (Exception e) {
                }
            }else{
                // OSの判別
                String os = System.getProperty("os.name");
                if ( os.equals("Windows 7") || os.equals( "Windows Vista" ) || os.startsWith("Mac OS X") ) {
                    ff = new File(System.getProperty("user.home"), "Desktop");
                } else if ( os.startsWith("Windows") ) {
                    // Windows 上記以外のWindowsXPの場合　Desktopフォルダです
                    ff = new File( System.getProperty("user.home"), "デスクトップ");                
                }
            }
        }
        if(ff != null && !ff.exists()){
            ff = null;
        }
        return ff;
    }
    /**
     * Any exception from edit, including NonexistentEntityException, is only logged, so callers
     * get no signal. savePath must not be null.
     */
    public void setCurrentPath(File savePath , int callclass){
        FilechooserpathJpaController fcp = new FilechooserpathJpaController();
        Filechooserpath filebeen = new Filechooserpath();
        filebeen.setId(callclass);
        filebeen.setChooserpath(savePath.toString());        
        try {
            fcp.edit(filebeen);
        } catch (NonexistentEntityException ex) {
            Logger.getLogger(ExportSaveChooser.class.getName()).log(Level.SEVERE, null, ex);
        } catch (Exception ex) {
            Logger.getLogger(ExportSaveChooser.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    private void init() {



        // Directories pass so the user can navigate. The name is lower-cased before the check, so
        // NOTES.TXT is listed too.
        ExportSaveChooser.this.setFileFilter( new FileFilter() {

            @Override
            public boolean accept( File f ) {
                if ( f.isDirectory() ) return true;
                String name = f.getName().toLowerCase( );
                return name.endsWith( EXTENSION );
            }

            @Override
            public String getDescription( ) {
                return "ASCⅡﾌｧｲﾙ (*.txt)";
            }
        });
        
    }
    
    /**
     * Returns true when the file does not exist yet, or when it exists and the user pressed Yes. A
     * null file, No, or closing the dialog give false. The do/while(false) only serves as a block
     * to break out of.
     */
    public static boolean confirmOverwrite( File fileSave ) {
        
        boolean result = false;

        do {

            if ( fileSave == null ) {
                break;
            }
            
            if ( fileSave.exists() ) {
                String message = fileSave.getName() + INFO_MESSAGE_OVERWRITE;
                // 保存ファイル存在の場合は確認処理を入れる
                int confirm = JOptionPane.showConfirmDialog( HukuyakuApp.getApplication().getMainFrame( ),
                                                            message, "確認", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE );

                if ( confirm != JOptionPane.YES_OPTION ) {
                    result = false;
                    break;
                } else {
                    result = true;
                    break;
                }

            } else {
                result = true;
                break;
            }
            
        } while ( false );
        
        return result;
    }
    
    /**
     * Returns null if either argument is null. A dot is first looked for in the name only, so a
     * dot in a folder name does not count: C:\a.b\report becomes C:\a.b\report.txt. Otherwise
     * everything from the path's last dot is replaced unless it already equals extension,
     * case-sensitively: report.csv and REPORT.TXT become report.txt and REPORT.txt.
     */
    public static java.io.File addExtension( File file,String extension ) {

        do {

            if ( file == null ) {
                file = null;
                break;
            }
            
            if ( extension == null ) {
                file = null;
                break;
            }
            
            int last = file.getName().lastIndexOf('.') < 0 ? -1 : file.getPath().lastIndexOf('.');
            if (last >= 0) {
                // 拡張子がextensionでない場合
                if ( !file.getPath().substring( last ).equals( extension ) ) {
                    String directory = file.getPath().substring(0, last );
                    file = new File(directory + extension);
                }
            } else {
                file = new File(file.getPath()  + extension);
            }
            
        } while ( false );
        
        return file;
    }
    




    /**
     * Any mode other than folder-only reinstalls the .txt filter through init.
     */
    @Override
    public void setFileSelectionMode( int mode ) {
        super.setFileSelectionMode( mode );
        
        // ディレクトリ選択の場合のみフィルタを設定しなおす
        if ( mode == javax.swing.JFileChooser.DIRECTORIES_ONLY ) {
            setFileFilter( new FileFilter() {

                @Override
                public boolean accept( File f ) {
                    return f.isDirectory();
                }

                @Override
                public String getDescription( ) {
                    return "フォルダ選択";
                }

            });
        } else {
            // それ以外の場合は初期化する
            init( );
        }
    }
}
