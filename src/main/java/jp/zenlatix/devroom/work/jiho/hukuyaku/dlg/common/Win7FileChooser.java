/*
 * A JFileChooser that sets the FileChooser.useShellFolder client property to false before each UI
 * install whenever HukuyakuUtil.isFileChooserTarget() is true. The constructors only pass their
 * arguments through to JFileChooser.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileSystemView;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;

/**
 * JFileChooserのサブクラス
 * 対象環境ではシェルフォルダを使用しない
 * 
 * 
 *
 */
public class Win7FileChooser extends JFileChooser {

	public Win7FileChooser(String currentDirectoryPath, FileSystemView fsv) {
		super(currentDirectoryPath, fsv);
	}

	public Win7FileChooser(File currentDirectory, FileSystemView fsv) {
		super(currentDirectory, fsv);
	}


	public Win7FileChooser(FileSystemView fsv) {
		super(fsv);
	}

	public Win7FileChooser(File currentDirectory) {
		super(currentDirectory);
	}

	public Win7FileChooser(String currentDirectoryPath) {
		super(currentDirectoryPath);
	}

	public Win7FileChooser() {
		super();
	}

	/* (非 Javadoc)
	 * @see javax.swing.JFileChooser#updateUI()
	 */
	@Override
	public void updateUI() {
		if(HukuyakuUtil.isFileChooserTarget()){
			// Set before super.updateUI so the new UI reads it while installing. JFileChooser's
			// constructor also calls updateUI, so the setting applies from creation.
			putClientProperty("FileChooser.useShellFolder", Boolean.FALSE);
		}
		super.updateUI();
	}

}
