/*
 * Holds message texts as constants, each read once through ConfigManager.getMessage when the class
 * is initialised. Every key string is identical to the name of its field. Because the values are
 * fetched at class initialisation, ConfigManager must be able to serve messages before any code
 * first touches Message. A later change in the message source is not seen by these fields.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku;

public class Message {

    /**
     * To add a message, add a field whose name and key string match. Nothing checks that the two
     * agree.
     */
    public static final String INFO_M00020 = ConfigManager.getMessage("INFO_M00020");
    
    public static final String INFO_M00055 = ConfigManager.getMessage("INFO_M00055");
    public static final String INFO_M00056 = ConfigManager.getMessage("INFO_M00056");
    
    /**
     * INFO_M00057 through INFO_M00080 form one unbroken run of keys.
     */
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

    /**
     * The prefix is part of the key, so ALERT_M00079 and INFO_M00079 are separate entries even
     * though they share a number.
     */
    public static final String ALERT_M00079 = ConfigManager.getMessage("ALERT_M00079");
    public static final String ALERT_M00080 = ConfigManager.getMessage("ALERT_M00080");
    public static final String ALERT_M00081 = ConfigManager.getMessage("ALERT_M00081");

    // エラー
    public static final String ERROR_M00006 = ConfigManager.getMessage("ERROR_M00006");
}
