/*
 * Declares the menu commands an internal frame can take part in. Each can... query reports whether
 * a command is available and the matching do... method performs it, alongside isChanged and
 * doSave. UseMenuIFrameAdapter answers false to every query and leaves every action empty.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

/**メニューを使うIFrame
 * 
 * 
 */
public interface UseMenuIFrame {

	public abstract boolean canSearch();

	public abstract boolean canReturn();

	public abstract boolean canPrint();

	public abstract boolean canYouhouSansyou();

	public abstract boolean canYakuzaiNyuuryoku();
	
	public abstract boolean canYakuzaiInsert();
	
	public abstract boolean canChangeLayout();
	
	public abstract boolean canRegist();
	
	public abstract boolean canNewRegistFrame();

	public abstract void doSearch();

	public abstract void doReturn();

	public abstract void doPrint();

	public abstract void doYouhouSansyou();

	public abstract void doYakuzaiNyuuryoku();
	
	public abstract void doYakuzaiInsert();
	
	public abstract void doChangeLayout();
	
	public abstract void doRegist();
	
	public abstract void doNewRegistFrame();
	
	public abstract boolean isChanged();

	public abstract void doSave();

}
