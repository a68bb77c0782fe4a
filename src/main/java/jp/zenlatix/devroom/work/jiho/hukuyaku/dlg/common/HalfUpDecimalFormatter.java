/*
 * Formats numbers as whole numbers rounded half up, and reads a text field's contents the same
 * way, returning -1 when they are not a number.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.common;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.Normalizer;

import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * 小数を四捨五入して整数で表示するフォーマッタ（例：12.5→13）
 */
public class HalfUpDecimalFormatter extends NumberFormatter {

    public HalfUpDecimalFormatter() {
        super(createFormat());
    }

    private static DecimalFormat createFormat() {
        // "#0" shows no fraction digits and no grouping, so with HALF_UP 12.5 shows as 13 and
        // -12.5 as -13.
        DecimalFormat df = new DecimalFormat("#0");
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df;
    }

    public static JFormattedTextField.AbstractFormatterFactory getFormatterFactory() {
        return new DefaultFormatterFactory(new HalfUpDecimalFormatter());
    }

    /**
     * フィールドの文字（全角可）を数値として四捨五入した整数を返す。数値でなければ-1
     */
    public static int getIntByTextFieldHalfUp(JTextField field) {
        // NFKC turns full-width digits, signs, the decimal point and spaces into ASCII, e.g.
        // "１２．５" becomes "12.5", which rounds to 13.
        String str = Normalizer.normalize(field.getText(), Normalizer.Form.NFKC).trim();
        try {
            return new BigDecimal(str).setScale(0, RoundingMode.HALF_UP).intValueExact();
        } catch (RuntimeException ex) {
            // Reached for empty or non-numeric text (NumberFormatException) and for results
            // outside the int range (ArithmeticException); text such as -0.6 also rounds to -1.
            return -1;
        }
    }
}
