/*
 * Checks the text of a Swing text field against a list of numbered rule modes when focus tries to
 * leave it, and shows any failures in one warning dialog. Each verifier holds an int array of
 * modes and an optional length that the length modes use. verify runs the modes in array order and
 * calls the static checks in Validate, HukuyakuUtil and HukuyakuDBUtil. It joins their messages
 * with newlines and returns false when any check fails. Some date modes rewrite the local text,
 * and one mode writes its cleaned value back into the field.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku;

import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

/**
 * utility:Validateクラスをフィールドのfocuslostイベントに作用させるクラス<br>
 */
public class ValidateInputVerifier extends InputVerifier {

    // 定数定義
    public static ConfigManager conf
            = new ConfigManager(
            "/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/Message.properties");

    // フィールドに半角英数を要求する時に表示するメッセージ
    public static String ATTENTION_HANKAKU_EISUU
            = ConfigManager.CONFIG.getProperty(
            "ALERT_M00001");
    // フィールドに一律の文字数を要求する時に表示するメッセージ
    public static String ATTENTION_LENGTH
            = ConfigManager.CONFIG.getProperty(
            "ALERT_M00002");

    public static String ATTENTION_WITHIN
            = ConfigManager.CONFIG.getProperty("ALERT_M00078");
    // フィールドに半角数値を要求する時に表示するメッセージ
    public static String ATTENTION_HANKAKU_NUM
            = ConfigManager.CONFIG.getProperty(
            "ALERT_M00003");
    // フィールドに数値(0～)を要求する時に表示するメッセージ
    public static String ATTENTION_NUM
            = ConfigManager.CONFIG.getProperty(
            "ALERT_M00004");
    // フィールドに半角浮動小数点を要求する時に表示するメッセージ
    public static String ATTENTION_HANKAKU_FLOAT_NUM
            = ConfigManager.CONFIG.getProperty(
            "ALERT_M00005");
    // フィールドに全角浮動小数点を要求する時に表示するメッセージ
    public static String ATTENTION_ZENKAKU_FLOAT_NUM
            = ConfigManager.CONFIG.getProperty(
            "ALERT_M00006");
    /**
     * Shown by MODE_DATE when Validate.checkDate fails. ATTENTION_INCORRECT_DATE is shown when the
     * format check passes but checkCorrectDate fails.
     */
    public static String ATTENTION_DATE
            = ConfigManager.CONFIG.getProperty(
            "ALERT_M00007");
    /**
     * Shown by MODE_TIME when Validate.checkTime fails.
     */
    public static String ATTENTION_TIME
            = ConfigManager.CONFIG.getProperty(
            "ALERT_M00008");
    /**
     * Used by MODE_DATE, the MODE_DATE2 family and MODE_DATE3 once the format check has passed.
     */
    public static String ATTENTION_INCORRECT_DATE
            = ConfigManager.CONFIG.getProperty(
            "ALERT_M00064");

    // フィールドに半角英数を要求するモード
    public static final int MODE_VAR_HANKAKU_EISUU = 1;
    // フィールドに文字数を要求するモード
    public static final int MODE_VAR_LENGTH = 2;
    // フィールドに数値(0～)を要求するモード
    public static final int MODE_INTEGER_HANKAKU_NUM = 3;
    // フィールドに半角全角数値(0～)を要求するモード
    public static final int MODE_INTEGER_HANKAKU_ZENKAKU_NUM = 4;
    // フィールドに半角浮動小数点を要求するモード
    public static final int MODE_FLOAT_HANKAKU_FLOAT = 5;
    public static final int MODE_DATE = 7; // 年月日
    public static final int MODE_TIME = 8; // 時分秒
    // フィールドに半角英数(スペースが含まれていい)を要求するモード
    public static final int MODE_VAR_HANKAKU_EISUU_SPACE_KIGOU = 9;
    // フィールドに半角英数(スペース・改行が含まれていい)を要求するモード
    public static final int MODE_VAR_HANKAKU_EISUU_SPACE_KIGOU_CR = 10;
    public static final int MODE_DATE2 = 11; // 年月日
    // フィールドに半角数字(スペースが含まれていい)を要求するモード
    public static final int MODE_VAR_HANKAKU_NUM_SPACE_KIGOU = 12;
    public static final int MODE_VAR_LEN_BYTE = 13; // 最大文字数をバイトで定義できるモード
    public static final int MODE_DATE3 = 14; // 年月日(必須チェックあり)
    /**
     * Spaces are removed before the check, but the field text is left unchanged.
     */
    public static final int MODE_VAR_FLOAT_01_1000E = 15; // 0以上1000未満であること
    // フィールドに半角全角数値(0～)を要求するモード（NORANGE）
    public static final int MODE_INTEGER_HANKAKU_ZENKAKU_NUM_NORANGE = 16;
    /**
     * Same range as MODE_VAR_FLOAT_01_1000E, but empty text passes, and the cleaned text is
     * written back into the field.
     */
    public static final int MODE_VAR_FLOAT_SHINCHO_TAIJUU = 17; // 身長、体重
    // フィールドに年月日がYYYY/MM/dd形式を要求するモード 空白を許可する
    public static final int MODE_DATE2_x6 = 18;
    // フィールドに年月日がYYYY/MM/dd形式を要求するモード 空白を許可しない
    public static final int MODE_DATE2_x6_SpNG = 19;
    // フィールドに年月日が？？/MM/dd、 ？？年MM月dd日のフォーマットのDB検索用モード
    public static final int MODE_DATE_X = 20;
    // フィールドに年月日が？？/MM/dd、 ？？年MM月dd日のフォーマットのDB検索用モード,必須
    public static final int MODE_DATE_X_SPNG = 21;
    // フィールドに年月日が？？/MM/dd、 ？？年MM月dd日のフォーマットのDB検索用モード, 0
    public static final int MODE_DATE_X_ZROK = 22;
    // 文字数指定なし
    public static final int LENGTH_CANCEL = -1;

    // フィールド
    // モードを保持しておく配列
    private int[] mode_;
    // 長さを保持しておく変数
    private int len_;

    /**
     * The array is stored as given, not copied. Changing its elements later changes what every
     * later verify call checks.
     */
    public ValidateInputVerifier(int[] mode, int len) {
        // モードを指定する
        mode_ = mode;
        // 文字数指定
        len_ = len;
    }

    /**
     * With len_ at LENGTH_CANCEL (-1), MODE_VAR_LENGTH and MODE_VAR_LEN_BYTE skip their checks,
     * because both require len_ >= 0.
     */
    public ValidateInputVerifier(int[] mode) {
        mode_ = mode;
        // 文字数指定は無し
        len_ = LENGTH_CANCEL;
    }

    /**
     * Swing calls this before focus leaves the component, and a false result keeps focus in the
     * field. Errors from all modes are gathered so that one dialog lists them. Some date modes
     * return true early, and an unknown mode returns false at once.
     */
    @Override
    public boolean verify(JComponent input) {
        // Any component that is not a JTextComponent throws ClassCastException here.
        JTextComponent jtc = (JTextComponent) input;
        // テキストの取得
        String text = jtc.getText();
        // エラーメッセージ保持用
        StringBuffer errorBuf = new StringBuffer();

        // Modes run in array order. This order sets the order of the messages, and it matters
        // because the MODE_DATE2_x6 modes reassign text for every mode after them.
        for (int i = 0; i < mode_.length; i++) {
            int modeValue = mode_[i];
            if (modeValue == MODE_VAR_HANKAKU_EISUU) {
                // 半角英数が設定されている場合
                if (!Validate.checkHankakuEisuu(text)) {
                    // エラーメッセージを取得
                    if (errorBuf.length() > 0) {
                        // The newline goes in only when a message already exists, so messages are
                        // separated but nothing leads or trails. The same pattern repeats in every
                        // branch.
                        errorBuf.append("\n");
                    }
                    errorBuf.append(ATTENTION_HANKAKU_EISUU);
                }
            } else if (modeValue == MODE_VAR_LENGTH) {
                // 一律の文字数が設定されている場合
                if ((len_ >= 0) && !Validate.checkLength(text, len_)) {
                    // エラーメッセージを取得
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    // The message is the length number followed by the configured text. For
                    // example, len_ 8 gives "8" plus ATTENTION_LENGTH.
                    errorBuf.append(Integer.toString(len_));
                    errorBuf.append(ATTENTION_LENGTH);
                }
            } else if (modeValue == MODE_INTEGER_HANKAKU_NUM) {
                // 数値(0～)が設定されている場合
                if (!Validate.checkHankakuNum(text)) {
                    // エラーメッセージを取得
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    errorBuf.append(ATTENTION_HANKAKU_NUM);
                }
            } else if (modeValue == MODE_INTEGER_HANKAKU_ZENKAKU_NUM) {
                // 半角全角数値(0～)が設定されている場合
                if (!Validate.checkNum(text)) {
                    // エラーメッセージを取得
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    errorBuf.append(ATTENTION_NUM);
                }
            } else if (modeValue == MODE_INTEGER_HANKAKU_ZENKAKU_NUM_NORANGE) {
                // 半角全角数値(0～)が設定されている場合(範囲絞り込まない)
                if (!Validate.checkNum(text, false)) {
                    // エラーメッセージを取得
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    errorBuf.append(ATTENTION_NUM);
                }
            } else if (modeValue == MODE_FLOAT_HANKAKU_FLOAT) {
                // 半角浮動小数点が設定されている場合
                if (Validate.checkHankakuFloatNum(text) == -1) {
                    // エラーメッセージを取得
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    errorBuf.append(ATTENTION_HANKAKU_FLOAT_NUM);
                } else if (Validate.checkHankakuFloatNum(text) == -2) {
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    // The literal "40" is put in front of ATTENTION_LENGTH, not len_, so this
                    // message does not follow the constructor's length.
                    errorBuf.append("40");
                    errorBuf.append(ATTENTION_LENGTH);
                }
            } else if (modeValue == MODE_VAR_FLOAT_01_1000E) { //MODE_VAR_FLOAT_01_1000E
                // 0以上1000未満の浮動小数点が設定されている場合
                String value = text;
                // Both half-width and full-width spaces are removed from a local copy only. For
                // example, "12 .5" becomes "12.5" for the checks.
                value = value.replaceAll(" ", "");
                value = value.replaceAll("　", "");
                if (Validate.checkHankakuFloatNum(value) == -1) {
                    // エラーメッセージを取得
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    errorBuf.append(ATTENTION_HANKAKU_FLOAT_NUM);
                } else if (Validate.checkHankakuFloatNum(value) == -2) {
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    errorBuf.append("40");
                    errorBuf.append(ATTENTION_LENGTH);
                } else {
                    try {
                        // If parseFloat still rejects the value after the checks, the catch below
                        // shows the same message as return code -1.
                        float num = Float.parseFloat(value);
                        // The range is 0 inclusive to 1000 exclusive. For example, 999.9 passes,
                        // while 1000 and -0.5 fail.
                        if ((num < 0) || (1000 <= num)) {
                            if (errorBuf.length() > 0) {
                                errorBuf.append("\n");
                            }
                            errorBuf.append("0以上 1,000未満の数字を入れてください");
                        }
                    } catch (NumberFormatException nfe) {
                        if (errorBuf.length() > 0) {
                            errorBuf.append("\n");
                        }
                        errorBuf.append(ATTENTION_HANKAKU_FLOAT_NUM);
                    }
                }
            } else if (modeValue == MODE_VAR_FLOAT_SHINCHO_TAIJUU) { // MODE_VAR_FLOAT_SHINCHO_TAIJUU
                // Empty text skips every check, so this mode accepts an empty field.
                if (text != null && text.length() > 0) {
                    String value = text;
                    value = value.replaceAll(" ", "");
                    value = value.replaceAll("　", "");
                    // The stripped text goes through HukuyakuUtil.convert and is written back to
                    // the field before validation. The field shows the converted text even when a
                    // check then fails.
                    value = HukuyakuUtil.convert(value);
                    jtc.setText(value);
                    if (Validate.checkHankakuFloatNum(value) == -1) {
                        // エラーメッセージを取得
                        if (errorBuf.length() > 0) {
                            errorBuf.append("\n");
                        }
                        errorBuf.append(ATTENTION_HANKAKU_FLOAT_NUM);
                    } else if (Validate.checkHankakuFloatNum(value) == -2) {
                        if (errorBuf.length() > 0) {
                            errorBuf.append("\n");
                        }
                        errorBuf.append("40");
                        errorBuf.append(ATTENTION_LENGTH);
                    } else {
                        try {
                            float num = Float.parseFloat(value);
                            // The range test uses the value returned by
                            // HukuyakuUtil.roundDownFloat(num, 2), not the parsed value.
                            num = HukuyakuUtil.roundDownFloat(num, 2);
                            if (num < 0 || (1000 <= num)) {
                                if (errorBuf.length() > 0) {
                                    errorBuf.append("\n");
                                }
                                errorBuf.append("0以上 1,000未満の数字を入れてください");
                            }
                        } catch (NumberFormatException nfe) {
                            if (errorBuf.length() > 0) {
                                errorBuf.append("\n");
                            }
                            errorBuf.append(ATTENTION_HANKAKU_FLOAT_NUM);
                        }
                    }
                }
            } else if (modeValue == MODE_DATE) {
                // The calendar check runs only after the format check passes, so this mode adds at
                // most one message.
                if (!Validate.checkDate(text)) {
                    // エラーメッセージを取得
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    errorBuf.append(ATTENTION_DATE);
                } else if (!Validate.checkCorrectDate(text)) {
                    // エラーメッセージを取得
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    errorBuf.append(ATTENTION_INCORRECT_DATE);
                }
            } else if (modeValue == MODE_DATE2
                    || modeValue == MODE_DATE2_x6
                    || modeValue == MODE_DATE2_x6_SpNG) {
                // MODE_DATE2の場合
                if (modeValue == MODE_DATE2_x6
                        || modeValue == MODE_DATE2_x6_SpNG) {
                    // The year, month and day kanji are turned into slashes, and the day marker is
                    // dropped. For example, "25年4月1日" becomes "25/4/1". Because this reassigns
                    // text, any mode after this one sees the rewritten value.
                    text = text.replace("年", "/");
                    text = text.replace("月", "/");
                    text = text.replace("日", "");

                    // Exactly six digits are split two by two. For example, "991231" becomes
                    // "99/12/31".
                    if (Pattern.compile("[0-9]{6}").matcher(text).matches()) {
                        text = text.substring(0, 2) + "/"
                                + text.substring(2, 4) + "/"
                                + text.substring(4, 6);
                    }

                    // In the mode that rejects empty text, an empty field gets the M00037 message
                    // here, and processing then goes on to checkDate2.
                    if (modeValue == MODE_DATE2_x6_SpNG
                            && text.length() == 0) {
                        if (errorBuf.length() > 0) {
                            errorBuf.append("\n");
                        }
                        errorBuf.append(
                                ConfigManager.CONFIG.getProperty(
                                        "ALERT_M00037"));
                    }

                    // "00/00/00" is accepted at once in MODE_DATE2_x6. Returning true here skips
                    // any later modes and drops messages already gathered. MODE_DATE2_x6_SpNG
                    // instead passes it on to the checks below.
                    if (text.equals("00/00/00")) {
                        if (modeValue != MODE_DATE2_x6_SpNG) {
                            return true;
                        }
                    } else if (Pattern.compile(
                            "[0-9]{2}[/][01]?[0-9][/][0123]?[0-9]")
                            .matcher(text).matches()) {
                        // A two-digit year gets "20" in front of it. For example, "25/4/1" becomes
                        // "2025/4/1". Text that already has a four-digit year does not match the
                        // pattern and is left unchanged.
                        text = "20" + text;
                    }
                }

                // For plain MODE_DATE2 this checks the text as typed. For the x6 modes it checks
                // the normalized text built above.
                if (!Validate.checkDate2(text)) {
                    // エラーメッセージを取得
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    errorBuf.append(
                            ConfigManager.CONFIG.getProperty(
                                    "ALERT_M00037"));
                } else if (!Validate.checkCorrectDate(text)) {
                    // エラーメッセージを取得
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    errorBuf.append(ATTENTION_INCORRECT_DATE);
                }
            } else if (modeValue == MODE_DATE_X
                    || modeValue == MODE_DATE_X_SPNG
                    || modeValue == MODE_DATE_X_ZROK) {
                // 空欄はMODE_DATE_X_SPNG以外で許可する
                while (true) {
                    // The empty check runs only if no earlier mode has failed. Empty text returns
                    // true for MODE_DATE_X and MODE_DATE_X_ZROK, which also drops any later modes.
                    // For MODE_DATE_X_SPNG it adds M00037 instead.
                    if (errorBuf.length() == 0 && text.equals("")) {
                        if (modeValue != MODE_DATE_X_SPNG) {
                            return true;
                        }
                        
                        // 空白は許可しない
                        if (errorBuf.length() > 0) {
                            errorBuf.append("\n");
                        }
                        errorBuf.append(ConfigManager.CONFIG.getProperty("ALERT_M00037"));
                    }
                     
                    // MODE_DATE_X_ZROK accepts "00/00/00" without parsing it, but only when no
                    // message has been gathered.
                    if (errorBuf.length() == 0 && modeValue == MODE_DATE_X_ZROK
                            && text.equals("00/00/00")) {
                        return true;
                    }
                    
                    if (errorBuf.length() == 0) {
                        // The parse check runs only while errorBuf is empty. An earlier failing
                        // mode, or the empty-text message above, stops it from running.
                        if (!HukuyakuDBUtil.isCanParseDateX(text)) {
                            // エラーメッセージを取得
                            if (errorBuf.length() > 0) {
                                errorBuf.append("\n");
                            }
                            errorBuf.append(
                                    ConfigManager.CONFIG.getProperty(
                                            "ALERT_M00037"));
                        }
                    }
                    
                    break;
                }
            } else if (modeValue == MODE_DATE3) { // 必須チェック付きの年月日
                // Empty text is an error in this mode.
                if (text.length() == 0) {
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    errorBuf.append(
                            ConfigManager.CONFIG.getProperty(
                                    "ALERT_M00037"));
                } else if (!Validate.checkDate2(text)) {
                    // エラーメッセージを取得
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    errorBuf.append(
                            ConfigManager.CONFIG.getProperty(
                                    "ALERT_M00037"));
                } else if (!Validate.checkCorrectDate(text)) {
                    // エラーメッセージを取得
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    errorBuf.append(ATTENTION_INCORRECT_DATE);
                }
            } else if (modeValue == MODE_TIME) {
                // The time format is decided entirely by Validate.checkTime, and a failure adds
                // ATTENTION_TIME.
                if (!Validate.checkTime(text)) {
                    // エラーメッセージを取得
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    errorBuf.append(ATTENTION_TIME);
                }
            } else if (modeValue == MODE_VAR_HANKAKU_EISUU_SPACE_KIGOU) {
                // 半角英数が設定されている場合
                if (!Validate.checkHankakuEisuuSpace(text)) {
                    // エラーメッセージを取得
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    errorBuf.append(ATTENTION_HANKAKU_EISUU);
                }
            } else if (modeValue == MODE_VAR_HANKAKU_EISUU_SPACE_KIGOU_CR) {
                // 半角英数が設定されている場合
                if (!Validate.checkHankakuEisuuSpaceCR(text)) {
                    // エラーメッセージを取得
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    errorBuf.append(ATTENTION_HANKAKU_EISUU);
                }
            } else if (modeValue == MODE_VAR_HANKAKU_NUM_SPACE_KIGOU) {
                // 半角数字が設定されている場合
                if (!Validate.checkHankakuNumSpace(text)) {
                    // エラーメッセージを取得
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    errorBuf.append(ATTENTION_HANKAKU_NUM);
                }
            } else if (modeValue == MODE_VAR_LEN_BYTE) { // 最大長を半角文字数で定義できるモード
                // 一律の文字数が設定されている場合
                if ((len_ >= 0) && !Validate.checkLengthByByte(text, len_)) {
                    // エラーメッセージを取得
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    // The message gives the full-width limit as len_ / 2, using integer division.
                    // For example, len_ 20 gives "全角10文字、半角20" plus ATTENTION_LENGTH, and len_ 21
                    // also gives 10.
                    errorBuf.append("全角");
                    errorBuf.append(Integer.toString(len_ / 2));
                    errorBuf.append("文字、半角");
                    errorBuf.append(Integer.toString(len_));
                    errorBuf.append(ATTENTION_LENGTH);
                }
            } else {
                // 存在しないモードが指定された場合
                Logger.getLogger(ValidateInputVerifier.class.
                        getName()).log(Level.SEVERE, "Validateチェックで存在しないモードが渡されました。");
                // An unknown mode is logged and returns false without any dialog. Focus stays in
                // the field, and messages from earlier modes are not shown.
                return false;
            }
        }
        // The dialog uses the application's main frame as its parent and lists every gathered
        // message. After it closes, false is returned, so focus stays in the field.
        if (errorBuf.length() > 0) {
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(),
                    errorBuf.toString(), "アラート", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        // Reached only when every mode passed and no date mode returned early.
        return true;
    }
}
