/*
 * Input verifier for phone fields: it checks the text against a maximum length and an allowed
 * character set. It gathers one message per failed check, shows them together in a single warning
 * dialog, and returns false so focus stays in the field.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.dlg;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.Validate;
import jp.zenlatix.devroom.work.jiho.hukuyaku.ValidateInputVerifier;

public class TelFieldValidateInputVerifier  extends InputVerifier {

	private int len_;
	/**
	 * When true, the character message also lists the plus sign as allowed, and the flag is passed
	 * to HukuyakuUtil.withoutHyphen.
	 */
	private boolean plus_;

	/**
	 * Constructor
	 * @param len maximum length of the input
	 * @param plus true if "+" is allowed
	 */
	public TelFieldValidateInputVerifier(int len, boolean plus){
		 len_ = len;
		 plus_ = plus;
	}

	@Override
	public boolean verify(JComponent input) {
		JTextComponent textComponent = (JTextComponent)input;
		String text = textComponent.getText();
		StringBuffer errorBuf = new StringBuffer();
		if(!Validate.checkLength(text, len_)){
			errorBuf.append(len_ + ValidateInputVerifier.ATTENTION_LENGTH);
		}
		if(!Validate.checkHankakuNumSpace(text) ||
			HukuyakuUtil.withoutHyphen(text, plus_)){
			// A newline separates the two messages when both checks fail.
			if(errorBuf.length() > 0) errorBuf.append("\n");
			errorBuf.append("半角数字、");
			if(plus_) errorBuf.append("\"+\"、");
			errorBuf.append("\"-\"以外は入力できません。");
		}
		if(errorBuf.length() > 0){
			JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),
				 errorBuf.toString(),
				"アラート", JOptionPane.WARNING_MESSAGE);
			return false;
		}else{
			return true;
		}
	}
}
