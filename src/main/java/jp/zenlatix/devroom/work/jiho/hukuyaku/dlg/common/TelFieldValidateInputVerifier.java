/*
 * Checks a text field against a length limit and a character rule when focus tries to leave it.
 * All failures are shown in one warning dialog over the main frame, and false is returned so Swing
 * keeps focus in the field.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;

/**
 * 電話等のTextFieldのInputVerifier
 * 
 */
public class TelFieldValidateInputVerifier extends InputVerifier{
	private int len_;
	private boolean plus_;
	
	public TelFieldValidateInputVerifier(int len, boolean plus){
		len_ = len;
		plus_ = plus;
	}
	
	public boolean verify(JComponent input) {
		// Assumes the verified component is a JTextComponent; any other component makes this cast
		// throw.
		JTextComponent jtc = (JTextComponent)input;
		String str = jtc.getText();
		
		// チェックする
		StringBuffer errorBuf = new StringBuffer();
		if(!Validate.checkLength(str, len_)){
			errorBuf.append(len_ + ValidateInputVerifier.ATTENTION_LENGTH);
		}
		if(!(Validate.checkHankakuNumSpace(str)) || HukuyakuUtil.withoutHyphen(str, plus_)){
			// A newline separates the character message from an earlier length message, so both
			// show as two lines.
			if(errorBuf.length() > 0){
				errorBuf.append("\n");
			}
			errorBuf.append("半角数字、");
			// The message lists "+" only when the verifier was built with plus set to true.
			if(plus_){
				errorBuf.append("\"+\"、");
			}
			errorBuf.append("\"-\"以外は入力できません。");
		}
		
		//問題あるとき
		if(errorBuf.length() > 0){
			JOptionPane.showMessageDialog(HukuyakuApp.getApplication().
				getMainFrame(), errorBuf.toString(), "アラート", JOptionPane.WARNING_MESSAGE);
			return false;
		}

		return true;
	}

}
