/*
 * Holds the application's message texts as string constants, each looked up through
 * ConfigManager.getMessage using a key identical to the constant's name. All lookups run once,
 * when the Message class is first initialized, so later changes to the message source are not seen
 * until the program restarts. The texts are grouped as information, alert and error messages, and
 * other classes read these constants directly instead of looking up keys themselves.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku;

/**
 * Every field is a static final String set by its initializer, so the lookups run in textual order
 * during class initialization, and a failure in any one of them prevents the whole class from
 * loading.
 */
public class Message {
    // 情報系
    public static final String INFO_M00020 = ConfigManager.getMessage("INFO_M00020");
    /**
     * The information keys are not contiguous: INFO_M00020 is followed directly by INFO_M00055,
     * and INFO_M00081 is absent, so a new constant must use the exact key spelling found in the
     * message source.
     */
    public static final String INFO_M00055 = ConfigManager.getMessage("INFO_M00055");
    public static final String INFO_M00056 = ConfigManager.getMessage("INFO_M00056");
    public static final String INFO_M00057 = ConfigManager.getMessage("INFO_M00057");
    public static final String INFO_M00058 = ConfigManager.getMessage("INFO_M00058");
    public static final String INFO_M00059 = ConfigManager.getMessage("INFO_M00059");
    public static final String INFO_M00060 = ConfigManager.getMessage("INFO_M00060");
    public static final String INFO_M00061 = ConfigManager.getMessage("INFO_M00061");
    public static final String INFO_M00062 = ConfigManager.getMessage("INFO_M00062");
    public static final String INFO_M00063 = ConfigManager.getMessage("INFO_M00063");
    public static final String INFO_M00064 = ConfigManager.getMessage("INFO_M00064");
    public static final String INFO_M00065 = ConfigManager.getMessage("INFO_M00065");
    public static final String INFO_M00066 = ConfigManager.getMessage("INFO_M00066");
    public static final String INFO_M00067 = ConfigManager.getMessage("INFO_M00067");
    public static final String INFO_M00068 = ConfigManager.getMessage("INFO_M00068");
    public static final String INFO_M00069 = ConfigManager.getMessage("INFO_M00069");
    public static final String INFO_M00070 = ConfigManager.getMessage("INFO_M00070");
    public static final String INFO_M00071 = ConfigManager.getMessage("INFO_M00071");
    public static final String INFO_M00072 = ConfigManager.getMessage("INFO_M00072");
    public static final String INFO_M00073 = ConfigManager.getMessage("INFO_M00073");
    public static final String INFO_M00074 = ConfigManager.getMessage("INFO_M00074");
    public static final String INFO_M00075 = ConfigManager.getMessage("INFO_M00075");
    public static final String INFO_M00076 = ConfigManager.getMessage("INFO_M00076");
    public static final String INFO_M00077 = ConfigManager.getMessage("INFO_M00077");
    public static final String INFO_M00078 = ConfigManager.getMessage("INFO_M00078");
    public static final String INFO_M00079 = ConfigManager.getMessage("INFO_M00079");
    public static final String INFO_M00080 = ConfigManager.getMessage("INFO_M00080");
    public static final String INFO_M00082 = ConfigManager.getMessage("INFO_M00082");
    /**
     * The _OK and _CANCEL constants are separate keys that sit beside their base key INFO_M00082;
     * each is looked up on its own, so all three keys must exist in the message source.
     */
    public static final String INFO_M00082_OK = ConfigManager.getMessage("INFO_M00082_OK");
    public static final String INFO_M00082_CANCEL = ConfigManager.getMessage("INFO_M00082_CANCEL");
    public static final String INFO_M00083 = ConfigManager.getMessage("INFO_M00083");
    /**
     * INFO_M00083 follows the same base, _OK and _CANCEL key pattern as INFO_M00082.
     */
    public static final String INFO_M00083_OK = ConfigManager.getMessage("INFO_M00083_OK");
    public static final String INFO_M00083_CANCEL = ConfigManager.getMessage("INFO_M00083_CANCEL");
    public static final String INFO_M00084 = ConfigManager.getMessage("INFO_M00084");
    public static final String INFO_M00085 = ConfigManager.getMessage("INFO_M00085");
    public static final String INFO_M00086 = ConfigManager.getMessage("INFO_M00086");
    public static final String INFO_M00087 = ConfigManager.getMessage("INFO_M00087");
    public static final String INFO_M00088 = ConfigManager.getMessage("INFO_M00088");
    public static final String INFO_M00089 = ConfigManager.getMessage("INFO_M00089");
    public static final String INFO_M00090 = ConfigManager.getMessage("INFO_M00090");
    public static final String INFO_M00091 = ConfigManager.getMessage("INFO_M00091");
    public static final String INFO_M00092 = ConfigManager.getMessage("INFO_M00092");
    public static final String INFO_M00093 = ConfigManager.getMessage("INFO_M00093");
    public static final String INFO_M00094 = ConfigManager.getMessage("INFO_M00094");

    /**
     * These two constants follow the same one-key-per-constant rule as the block above.
     */
    public static final String INFO_M00095 = ConfigManager.getMessage("INFO_M00095");
    public static final String INFO_M00096 = ConfigManager.getMessage("INFO_M00096");

    // 警告系
    public static final String ALERT_M00002 = ConfigManager.getMessage("ALERT_M00002");
    /**
     * ValidateInputVerifier reads ALERT_M00002 itself with conf.CONFIG.getProperty, so that key
     * has two separate readers in the code.
     */
    public static final String ALERT_M00078 = ConfigManager.getMessage("ALERT_M00078");
    public static final String ALERT_M00079 = ConfigManager.getMessage("ALERT_M00079");
    public static final String ALERT_M00080 = ConfigManager.getMessage("ALERT_M00080");
    public static final String ALERT_M00081 = ConfigManager.getMessage("ALERT_M00081");

    // エラー系
    public static final String ERROR_M00006 = ConfigManager.getMessage("ERROR_M00006");

}
