/*
 * Checks a drug-price text field when focus leaves it. The text must parse as a number and, once
 * commas are removed and the decimals are fixed at two places, fit within the length given to the
 * constructor. verify gathers each failed rule into one message, shows it in a warning dialog over
 * the main frame and returns false. shouldYieldFocus calls verify, so a field with bad input keeps
 * focus.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.medicines;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuApp;
import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;

class YakkaValidateInputVerifier extends InputVerifier {
    /**
     * Maximum character count of the normalized price text, decimal point and two decimals
     * included. With 10, "9999999.99" passes, but "10000000" (checked as "10000000.00", 11
     * characters) fails.
     */
    private int len_;
    
    public YakkaValidateInputVerifier(int len) {
       len_ =len ;
    }
    
    @Override
    public boolean verify(JComponent input) {
        JTextComponent jtc = (JTextComponent) input;
        String text = jtc.getText();
        StringBuffer errorBuf = new StringBuffer();
        
        // Empty text skips the number check; the length check below still runs and accepts it.
        if (text.length() > 0) {
            if (!HukuyakuUtil.canToFloat(text)) {
                errorBuf.append("半角数字で入力してください");
            }
        }
        if(!yakkaLengthCheck(text)) {
            // Both messages can show together, one per line.
            if(errorBuf.length() > 0)
                errorBuf.append("\n");
            errorBuf.append("10,000,000未満の数値を入力してください");
        }
        if(errorBuf.length() > 0) {
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), errorBuf.toString(), "アラート", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        
        return true;
    }
    /**
     * 
     * @param yakka jtextField.gettext  ex.500,000.00
     */
    private boolean yakkaLengthCheck(String yakka){
        boolean result = false;
        // Example: "500,000.5" becomes "500000.50" (9 chars); "1234.567" is cut, not rounded, to
        // "1234.56"; "1." becomes "1.00".
        yakka = yakka.replace(",", "");
        String[] strs = {"",""};
        
        if(yakka == null){
            return false;
        } else if(isKaramoji(yakka)){
            result = true;
        } else if(yakka.indexOf(".") != -1){
            strs[0] = yakka.substring(0,yakka.indexOf("."));
            strs[1] = yakka.substring(yakka.indexOf(".")+1);
            if(strs[1].length() > 2){
                strs[1] = strs[1].substring(0,2);
            } else if(strs[1].length() < 2){
                strs[1] = (strs[1] + "00").substring(0,2);
            }
        } else if(yakka.indexOf(".") == -1){
            strs[0] = yakka;
            strs[1] = "00";
        }
        
        String check = strs[0] + "." + strs[1];
        if(check.length() <= len_)
            result = true;
        
        return result;
    }
    
    private static boolean isKaramoji(String str) {
        boolean result = false;
        if (str == null) {
            result = false;
        } else if ("".equals(str)) {
            result = true;
        }
        return result;
    }

    
    @Override
    public boolean shouldYieldFocus(JComponent input) {
        boolean isVarid = verify(input);
        // On Mac, focus is requested back to an invalid field explicitly. The verify result is
        // returned either way.
        if(HukuyakuUtil.isMac() && !isVarid) {
            input.requestFocusInWindow();
        }
        return isVarid;
    } 
}
