/*
 * Swing InputVerifier for a price text field. It rejects text that HukuyakuUtil.canToFloat does
 * not accept, or text that is too long once normalized, and shows all failed messages together in
 * a warning dialog over the main frame. An empty field passes both checks.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;

/**
 * 薬価のバリデートチェックをするためInputVerifier
 * 入力されている値が半角数字か、桁数が範囲内かチェックする
 */
class YakkaValidateInputVerifier extends InputVerifier {
	/**
	 * Maximum allowed length of the string built in yakkaLengthCheck, counting the dot and the two
	 * fraction digits.
	 */
	private int len_;
	public YakkaValidateInputVerifier(int len){
		len_ = len;
	}
	@Override
	public boolean verify(JComponent input) {
		JTextComponent jtc = (JTextComponent)input;
		String str =  jtc.getText();
		StringBuffer errorBuf = new StringBuffer();

		if( str.length() > 0 && !HukuyakuUtil.canToFloat( str ) ){
			errorBuf.append( "半角数字で入力してください" );
		}
		if( ! yakkaLengthCheck( str )) {
			// When both checks fail, the two messages appear in one dialog, separated by a
			// newline.
			if(errorBuf.length() > 0) errorBuf.append( "\n" );
			errorBuf.append( "1,000,000,000未満の数値を入力してください" );
		}
		if(errorBuf.length() > 0) {
			JOptionPane.showMessageDialog( HukuyakuApp.getApplication().getMainFrame(), errorBuf.toString(), "アラート", JOptionPane.WARNING_MESSAGE );
			return false;
		}
		return true;
	}

	private boolean yakkaLengthCheck(String yakka){

		boolean result = false;
		// Commas are stripped, the fraction is cut or padded to exactly two digits, and the length
		// of the result is compared with len_. For example, "1,234.5" becomes "1234.50" (length 7)
		// and "12.345" becomes "12.34" (length 5).
		yakka = yakka.replace(",", "");

		String[] strs = {"",""};

		if(yakka == null){
			return false;
		}else if(isKaramoji(yakka)){
			result = true;
		}else if(yakka.indexOf(".") != -1){
			strs[0] = yakka.substring(0, yakka.indexOf("."));//doubleの小数点の所までを取り出す
			strs[1] = yakka.substring(yakka.indexOf(".")+1);

			if(strs[1].length() > 2){//ここで少数2桁に対応(小数点第3位切り捨て)
				strs[1] = strs[1].substring(0, 2);
			}else if(strs[1].length() < 2){
				strs[1] = (strs[1]+"00").substring(0, 2);
			}
		}else if(yakka.indexOf(".") == -1){
			strs[0] = yakka;
			strs[1] = "00";
		}

    	String check = strs[0] + "." + strs[1];

    	if (check.length() <= len_) {
    		result = true;
    	}
		return result;
	}



	private static boolean isKaramoji(String str) {
		boolean result = false;

		if (str == null) {
			result = false;
		} else if ("".equals(str)){
			result = true;
		}

		return result;
	}

	@Override
	public boolean shouldYieldFocus(JComponent input) {
		boolean isVarid = verify( input );
		// On Mac, focus is also requested back to the invalid field, in addition to returning
		// false.
		if( HukuyakuUtil.isMac() && !isVarid ) {
            input.requestFocusInWindow();
        }

		return isVarid;
	}
}
