/*
 * Checks the text of a Swing text component against an ordered list of mode codes when the
 * component is about to lose focus. Each failing check appends its message to one buffer, with a
 * newline between messages. If any message was collected, a single warning dialog shows all of
 * them and focus stays on the field. Alert texts come from a properties file that is read once
 * when the class loads. The date-X modes can accept the text early, which ends the loop before
 * later modes run. A mode code not handled by verify fails at once and shows no dialog.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.HukuyakuDBUtil;

/**
 * 入力値検証チェッカ
 */
public class ValidateInputVerifier extends InputVerifier {

    // メッセージ取得
    public static ConfigManager conf = new ConfigManager("/jp/zenlatix/devroom/work/jiho/hukuyaku/resources/Message.properties");

    /**
     * These alert texts are read directly from conf's properties when the class loads, not through
     * the Message class.
     */
    public static String ATTENTION_HANKAKU_EISUU = 
            conf.CONFIG.getProperty("ALERT_M00001");
    /**
     * ATTENTION_LENGTH is always shown after a number, for example "10" followed by this text when
     * the limit is 10.
     */
    public static String ATTENTION_LENGTH =    
            conf.CONFIG.getProperty("ALERT_M00002");
    public static String ATTENTION_HANKAKU_NUM =
            conf.CONFIG.getProperty("ALERT_M00003");
    public static String ATTENTION_NUM =
            conf.CONFIG.getProperty("ALERT_M00004");
    public static String ATTENTION_HANKAKU_FLOAT_NUM =
            conf.CONFIG.getProperty("ALERT_M00005");
    public static String ATTENTION_ZENKAKU_FLOAT_NUM =
            conf.CONFIG.getProperty("ALERT_M00006");
    public static String ATTENTION_DATE =  
            conf.CONFIG.getProperty("ALERT_M00007");
    public static String ATTENTION_TIME =               
            conf.CONFIG.getProperty("ALERT_M00008");
    /**
     * Date modes add this message only after the format check has passed.
     */
    public static String ATTENTION_INCORRECT_DATE =  
            conf.CONFIG.getProperty("ALERT_M00064");


    /**
     * Each mode value must match a branch in verify; any other value makes verify log a severe
     * message and return false.
     */
    public static final int MODE_VAR_HANKAKU_EISUU = 1;
    public static final int MODE_VAR_LENGTH = 2;
    public static final int MODE_INTEGER_HANKAKU_NUM = 3;
    public static final int MODE_INTEGER_HANKAKU_ZENKAKU_NUM = 4;
    public static final int MODE_FLOAT_HANKAKU_FLOAT = 5;
    
    public static final int MODE_DATE = 7;
    public static final int MODE_TIME = 8;
    public static final int MODE_VAR_HANKAKU_EISUU_SPACE_KIGOU = 9;
    public static final int MODE_VAR_HANKAKU_EISUU_SPACE_KIGOU_CR = 10;
    public static final int MODE_DATE2 = 11;
    public static final int MODE_VAR_HANKAKU_NUM_SPACE_KIGOU = 12;
    public static final int MODE_VAR_LEN_BYTE = 13;


    /**
     * The three date-X modes share one check and differ only in how they treat empty text and
     * "00/00/00".
     */
    public static final int MODE_DATE_X = 14;
    public static final int MODE_DATE_X_SPNG = 15;
    public static final int MODE_DATE_X_ZROK = 16;

    /**
     * Any negative len_ makes verify skip MODE_VAR_LENGTH and MODE_VAR_LEN_BYTE.
     */
    public static final int LENGTH_CANCEL = -1;

    /**
     * The array is stored as given, so a caller that later changes its contents changes what
     * verify checks.
     */
    private int[] mode_;
    private int len_;
    
    /**
     * This constructor leaves no length limit, so the two length modes are skipped.
     */
    public ValidateInputVerifier(int[] mode) {
        mode_ = mode;
        len_ = LENGTH_CANCEL;
    }

    public ValidateInputVerifier(int[] mode, int len) {
        mode_ = mode;
        len_ = len;
    }
    
    @Override
    public boolean verify(JComponent input) {
        
        // The cast throws ClassCastException if the verifier is attached to a component that is
        // not a JTextComponent.
        JTextComponent jtc = (JTextComponent)input;
        String text = jtc.getText();
        StringBuffer errorBuf = new StringBuffer();

        for (int i = 0; i < mode_.length; i++) {

            int mode = mode_[i];

            if (mode == MODE_VAR_HANKAKU_EISUU) {
                if (!Validate.checkHankakuEisuu(text)) {
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    errorBuf.append(ATTENTION_HANKAKU_EISUU);

                }
            } else if (mode == MODE_VAR_LENGTH) {
                // キャンセル値の場合は特段のチェック処理は行わない
                if (len_ >= 0) {
                    // With len_ = 10 and text that fails checkLength, the message reads "10"
                    // followed by ATTENTION_LENGTH.
                    if (!Validate.checkLength(text, len_)) {
                        if (errorBuf.length() > 0) {
                            errorBuf.append("\n");
                        }
                        errorBuf.append(Integer.toString(len_));
                        errorBuf.append(ATTENTION_LENGTH);
                    }
                }
            } else if (mode == MODE_INTEGER_HANKAKU_NUM) {
                if (!Validate.checkHankakuNum(text)) {
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    errorBuf.append(ATTENTION_HANKAKU_NUM);
                }
            } else if (mode == MODE_INTEGER_HANKAKU_ZENKAKU_NUM) {
                if (!Validate.checkNum(text)) {
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    errorBuf.append(ATTENTION_NUM);
                }
            } else if (mode == MODE_FLOAT_HANKAKU_FLOAT) {
                // checkHankakuFloatNum may be called twice. A result of -1 adds the format message
                // and -2 adds a length message with a fixed limit of 40. Any other result adds
                // nothing.
                if (Validate.checkHankakuFloatNum(text) == -1) {
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    errorBuf.append(ATTENTION_HANKAKU_FLOAT_NUM);
                } else if (Validate.checkHankakuFloatNum(text) == -2) {
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    errorBuf.append("40");
                    errorBuf.append(ATTENTION_LENGTH);

                }
            } else if (mode == MODE_DATE) {
                // The format check runs first, and checkCorrectDate runs only when the format
                // passes, so each date mode adds at most one message.
                if (!Validate.checkDate(text)) {
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    errorBuf.append(ATTENTION_DATE);
                } else if (!Validate.checkCorrectDate(text)) {
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    errorBuf.append(ATTENTION_INCORRECT_DATE);
                }
            } else if (mode == MODE_DATE2) {
                if (!Validate.checkDate2(text)) {
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    
                    // ALERT_M00037 is read from the properties on each failure instead of being
                    // kept in a field.
                    errorBuf.append(conf.CONFIG.getProperty("ALERT_M00037"));
                } else if (!Validate.checkCorrectDate(text)) {
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    errorBuf.append(ATTENTION_INCORRECT_DATE);
                }
            } else if (mode == MODE_TIME) {
                if (!Validate.checkTime(text)) {
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    errorBuf.append(ATTENTION_TIME);
                }
            } else if (mode == MODE_VAR_HANKAKU_EISUU_SPACE_KIGOU) {
                if (!Validate.checkHankakuEisuuSpace(text)) {
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    errorBuf.append(ATTENTION_HANKAKU_EISUU);
                }
            } else if (mode == MODE_VAR_HANKAKU_EISUU_SPACE_KIGOU_CR) {
                if (!Validate.checkHankakuEisuuSpaceCR(text)) {
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    errorBuf.append(ATTENTION_HANKAKU_EISUU);
                }
            } else if (mode == MODE_VAR_HANKAKU_NUM_SPACE_KIGOU) {
                if (!Validate.checkHankakuNumSpace(text)) {
                    if (errorBuf.length() > 0) {
                        errorBuf.append("\n");
                    }
                    errorBuf.append(ATTENTION_HANKAKU_NUM);
                }
            } else if (mode == MODE_VAR_LEN_BYTE) {
                if (len_ >= 0) {
                    // With len_ = 20 the message is "全角10文字、半角20" followed by ATTENTION_LENGTH; an
                    // odd limit rounds the full-width count down, so 21 gives 10.
                    if (!Validate.checkLengthByByte(text, len_)) {
                        if (errorBuf.length() > 0) {
                            errorBuf.append("\n");
                        }
                        errorBuf.append("全角");
                        errorBuf.append(Integer.toString(len_ / 2));
                        errorBuf.append("文字、半角");
                        errorBuf.append(Integer.toString(len_));
                        errorBuf.append(ATTENTION_LENGTH);
                    }
                }

            } else if (mode == MODE_DATE_X 
                    || mode == MODE_DATE_X_SPNG
                    || mode == MODE_DATE_X_ZROK) {
                // 空欄はSPNGのみエラー、00/00/00はZROKのみ許可
                if (errorBuf.length() == 0) {
                    // Empty text is an error only for SPNG. DATE_X and ZROK return true at once,
                    // and modes later in the array are not checked.
                    if (text.equals("") ) {
                        if (mode == MODE_DATE_X_SPNG) {
                            if (errorBuf.length() > 0) {
                                errorBuf.append("\n");
                            }
                            errorBuf.append(conf.CONFIG.getProperty("ALERT_M00037"));
                        } else {//MODE_DATE_X, MODE_DATE_X_ZROK
                            return true;
                        }
                    }

                    // ZROK accepts exactly "00/00/00" before the parse check and also skips any
                    // later modes.
                    if (errorBuf.length() == 0 &&
                            mode == MODE_DATE_X_ZROK
                            && text.equals("00/00/00")) {
                        return true;
                    }
                    // For empty text in SPNG mode the buffer already holds a message, so the parse
                    // check is skipped and the alert is not added twice.
                    if (errorBuf.length() == 0
                            && HukuyakuDBUtil.isCanParseDateX(text) == false) {
                        if (errorBuf.length() > 0) {
                            errorBuf.append("\n");
                        }
                        errorBuf.append(conf.CONFIG.getProperty("ALERT_M00037"));
                    }
                }

            } else {
                // An unknown mode returns false at once, without the dialog, even if messages have
                // already been collected.
                Logger.getLogger(ValidateInputVerifier.class.getName()).log(Level.SEVERE,
                        "Validateチェックで存在しないモードが渡されました。");
                return false;
            }
        }

        if (errorBuf.length() > 0) {
            // The dialog is owned by the application's main frame, and returning false keeps focus
            // on the field until its text passes.
            JOptionPane.showMessageDialog(HukuyakuApp.getApplication().getMainFrame(), errorBuf.toString(), "アラート", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        
        return true;
        
    }



}
