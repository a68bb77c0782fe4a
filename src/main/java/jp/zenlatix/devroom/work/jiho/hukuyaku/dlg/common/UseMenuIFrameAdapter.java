/*
 * Gives JInternalFrame a do-nothing implementation of UseMenuIFrame: every can... query and
 * isChanged return false, and every do... method and doSave does nothing, so subclasses override
 * only what they support. setTitle is overridden to prefix HukuyakuUtil.getTitleHeader() and, on
 * its first call, to make the title bar font bold.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import java.awt.Font;

import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;

/**メニューを使うIFrame Adapter
 * 
 * 
 */
public class UseMenuIFrameAdapter extends JInternalFrame implements
		UseMenuIFrame {

	public boolean canSearch(){
		return false;
	}
	public boolean canReturn(){
		return false;
	}
	public boolean canPrint(){
		return false;
	}
	public boolean canYouhouSansyou(){
		return false;
	}
	public boolean canYakuzaiNyuuryoku(){
		return false;
	}
	public boolean canChangeLayout(){
		return false;
	}
	
	public boolean canRegist(){
		return false;
	}
	public boolean canNewRegistFrame(){
		return false;
	}
	
	public void doSearch(){}
	public void doReturn(){}
	public void doPrint(){}
	public void doYouhouSansyou(){}
	public void doYakuzaiNyuuryoku(){}
	public void doChangeLayout(){}
	
	public void doRegist(){}
	public void doNewRegistFrame(){
		
	}
	public boolean canYakuzaiInsert() {
		return false;
	}
	public void doYakuzaiInsert() {
		
	}

	public boolean isChanged() {
		return false;
	}

	public void doSave() {
	}
	
	private boolean isInit = false;
	private void initTitleFont(){
		if(!isInit){
			// Assumes a BasicInternalFrameUI is installed, since any other UI class makes this
			// cast throw. The title pane may be absent, hence the null check.
			BasicInternalFrameTitlePane titlePane = ((BasicInternalFrameTitlePane)((BasicInternalFrameUI)this.getUI()).getNorthPane());
			if (titlePane != null){
				titlePane.setFont(titlePane.getFont().deriveFont(Font.BOLD));
			}
			// The flag is set even when no title pane was found, so the bold font is attempted
			// only once per frame, and a later UI change does not reapply it.
			isInit = true;
		}
	}
	
	public void setTitle(String title){
		initTitleFont();
		super.setTitle(HukuyakuUtil.getTitleHeader() + title);
	}
}
