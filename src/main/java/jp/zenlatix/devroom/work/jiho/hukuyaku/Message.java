/*
 * Maps each message key to its text with one ConfigManager.getMessage call per public static final
 * String field. The fields fall into Info, Alert and Error levels, which are read in that order.
 * Other code gets a message by naming the field. The first such read runs 191 lookups: 99 Info
 * keys, 81 Alert keys and 11 Error keys. The class has no methods and no state besides these
 * fields.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku;

/**
 * Holds every user message text as a constant read through ConfigManager.getMessage, with a key
 * identical to the field name. These are method calls, not compile-time constants, so none are
 * inlined. The first use of any field runs all lookups, in the order written, during class
 * initialization.
 */
public class Message {

    // Infoレベルメッセージ
    public static final String INFO_M00001 = ConfigManager.getMessage("INFO_M00001");
    /**
     * Values are fixed once the class is initialized, so a text changed in the configuration
     * afterwards is not seen until the JVM restarts. If any single lookup throws, initialization
     * fails and no field of this class can be used in that JVM.
     */
    public static final String INFO_M00002 = ConfigManager.getMessage("INFO_M00002");
    /**
     * Each key is the level prefix, then "_M", then a five-digit zero-padded number. So this field
     * reads the key "INFO_M00003", and a key written with four digits, such as "INFO_M0003", would
     * be a different key.
     */
    public static final String INFO_M00003 = ConfigManager.getMessage("INFO_M00003");
    public static final String INFO_M00004 = ConfigManager.getMessage("INFO_M00004");
    /**
     * The first lookup is a static method call, so it also starts ConfigManager's own class
     * initialization if that has not run yet. Message cannot finish loading until ConfigManager
     * has loaded.
     */
    public static final String INFO_M00005 = ConfigManager.getMessage("INFO_M00005");
    /**
     * The lookups run on whichever thread first reads a field of this class. That thread waits for
     * all 191 calls and receives any exception they raise.
     */
    public static final String INFO_M00006 = ConfigManager.getMessage("INFO_M00006");
    public static final String INFO_M00007 = ConfigManager.getMessage("INFO_M00007");
    public static final String INFO_M00008 = ConfigManager.getMessage("INFO_M00008");
    /**
     * The JVM runs a static initializer only once and holds the class initialization lock while it
     * runs. Threads that reach Message at the same time wait, then see the same texts, and no
     * lookup is repeated.
     */
    public static final String INFO_M00009 = ConfigManager.getMessage("INFO_M00009");
    public static final String INFO_M00010 = ConfigManager.getMessage("INFO_M00010");

    /**
     * Blank lines only group the constants. The quoted key, not the field position, decides which
     * text a field gets, so a new entry must repeat its own name inside the quotes.
     */
    public static final String INFO_M00011 = ConfigManager.getMessage("INFO_M00011");
    /**
     * These fields are not constant expressions, so none of them can be a case label in a switch
     * statement, even though each is final.
     */
    public static final String INFO_M00012 = ConfigManager.getMessage("INFO_M00012");
    public static final String INFO_M00013 = ConfigManager.getMessage("INFO_M00013");
    public static final String INFO_M00014 = ConfigManager.getMessage("INFO_M00014");
    public static final String INFO_M00015 = ConfigManager.getMessage("INFO_M00015");
    public static final String INFO_M00016 = ConfigManager.getMessage("INFO_M00016");
    public static final String INFO_M00017 = ConfigManager.getMessage("INFO_M00017");
    public static final String INFO_M00018 = ConfigManager.getMessage("INFO_M00018");
    public static final String INFO_M00019 = ConfigManager.getMessage("INFO_M00019");
    public static final String INFO_M00020 = ConfigManager.getMessage("INFO_M00020");

    /**
     * Adding a message needs both a field here and an entry under the same key in the source
     * ConfigManager reads.
     */
    public static final String INFO_M00021 = ConfigManager.getMessage("INFO_M00021");

    public static final String INFO_M00022 = ConfigManager.getMessage("INFO_M00022");
    public static final String INFO_M00023 = ConfigManager.getMessage("INFO_M00023");

    /**
     * A failing lookup stops the sequence at that line. If the lookup for INFO_M00025 throws, no
     * field after it is read, including every Alert and Error text. That first access throws
     * ExceptionInInitializerError, and every later access throws NoClassDefFoundError.
     */
    public static final String INFO_M00024 = ConfigManager.getMessage("INFO_M00024");
    public static final String INFO_M00025 = ConfigManager.getMessage("INFO_M00025");
    public static final String INFO_M00026 = ConfigManager.getMessage("INFO_M00026");
    public static final String INFO_M00027 = ConfigManager.getMessage("INFO_M00027");
    public static final String INFO_M00028 = ConfigManager.getMessage("INFO_M00028");

    /**
     * Callers read these fields at run time instead of copying the text into their own class
     * files. A changed configuration text therefore reaches them without recompiling them, but
     * renaming or removing a field breaks them at compile time.
     */
    public static final String INFO_M00029 = ConfigManager.getMessage("INFO_M00029");
    public static final String INFO_M00030 = ConfigManager.getMessage("INFO_M00030");
    public static final String INFO_M00031 = ConfigManager.getMessage("INFO_M00031");
    public static final String INFO_M00032 = ConfigManager.getMessage("INFO_M00032");
    public static final String INFO_M00033 = ConfigManager.getMessage("INFO_M00033");
    public static final String INFO_M00034 = ConfigManager.getMessage("INFO_M00034");
    public static final String INFO_M00035 = ConfigManager.getMessage("INFO_M00035");
    public static final String INFO_M00036 = ConfigManager.getMessage("INFO_M00036");
    /**
     * INFO_M00037 is the last key before the numbering jumps to 39; no field is defined for
     * INFO_M00038.
     */
    public static final String INFO_M00037 = ConfigManager.getMessage("INFO_M00037");


    // 39-50
    public static final String INFO_M00039 = ConfigManager.getMessage("INFO_M00039");
    /**
     * Field order sets only the order of the lookups. No field reads another, so moving a line
     * changes when its key is fetched but not the text it gets.
     */
    public static final String INFO_M00040 = ConfigManager.getMessage("INFO_M00040");
    public static final String INFO_M00041 = ConfigManager.getMessage("INFO_M00041");
    public static final String INFO_M00042 = ConfigManager.getMessage("INFO_M00042");
    public static final String INFO_M00043 = ConfigManager.getMessage("INFO_M00043");
    public static final String INFO_M00044 = ConfigManager.getMessage("INFO_M00044");
    public static final String INFO_M00045 = ConfigManager.getMessage("INFO_M00045");
    public static final String INFO_M00046 = ConfigManager.getMessage("INFO_M00046");
    public static final String INFO_M00047 = ConfigManager.getMessage("INFO_M00047");
    public static final String INFO_M00048 = ConfigManager.getMessage("INFO_M00048");
    public static final String INFO_M00049 = ConfigManager.getMessage("INFO_M00049");
    public static final String INFO_M00050 = ConfigManager.getMessage("INFO_M00050");

    /**
     * Keys from INFO_M00039 onward run without a gap up to INFO_M00080.
     */
    public static final String INFO_M00051 = ConfigManager.getMessage("INFO_M00051");
    public static final String INFO_M00052 = ConfigManager.getMessage("INFO_M00052");
    public static final String INFO_M00053 = ConfigManager.getMessage("INFO_M00053");

    /**
     * Only reading a field, or another initialization trigger, runs the lookups. Writing
     * Message.class or declaring a variable of type Message does not.
     */
    public static final String INFO_M00054 = ConfigManager.getMessage("INFO_M00054");
    public static final String INFO_M00055 = ConfigManager.getMessage("INFO_M00055");
    public static final String INFO_M00056 = ConfigManager.getMessage("INFO_M00056");
    public static final String INFO_M00057 = ConfigManager.getMessage("INFO_M00057");
    public static final String INFO_M00058 = ConfigManager.getMessage("INFO_M00058");
    public static final String INFO_M00059 = ConfigManager.getMessage("INFO_M00059");
    public static final String INFO_M00060 = ConfigManager.getMessage("INFO_M00060");
    public static final String INFO_M00061 = ConfigManager.getMessage("INFO_M00061");
    public static final String INFO_M00062 = ConfigManager.getMessage("INFO_M00062");

    /**
     * Each field keeps exactly what getMessage returned for its key. The declaration adds no
     * default and no fallback.
     */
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

    /**
     * The Info keys run up to INFO_M00096.
     */
    public static final String INFO_M00077 = ConfigManager.getMessage("INFO_M00077");
    public static final String INFO_M00078 = ConfigManager.getMessage("INFO_M00078");
    public static final String INFO_M00079 = ConfigManager.getMessage("INFO_M00079");
    public static final String INFO_M00080 = ConfigManager.getMessage("INFO_M00080");
    public static final String INFO_M00081 = ConfigManager.getMessage("INFO_M00081");
    public static final String INFO_M00082 = ConfigManager.getMessage("INFO_M00082");
    /**
     * INFO_M00082_OK and INFO_M00082_CANCEL are separate keys read by separate calls. The suffix
     * is part of the key string, so each needs its own configuration entry next to INFO_M00082.
     */
    public static final String INFO_M00082_OK = ConfigManager.getMessage("INFO_M00082_OK");
    public static final String INFO_M00082_CANCEL = ConfigManager.getMessage("INFO_M00082_CANCEL");
    public static final String INFO_M00083 = ConfigManager.getMessage("INFO_M00083");
    /**
     * INFO_M00083 likewise needs three entries. With the four suffixed keys the Info count is 99:
     * 37 keys up to INFO_M00037, 58 from INFO_M00039 to INFO_M00096, and these 4.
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
    public static final String INFO_M00095 = ConfigManager.getMessage("INFO_M00095");
    public static final String INFO_M00096 = ConfigManager.getMessage("INFO_M00096");


    // Alertレベルメッセージ
    public static final String ALERT_M00001 = ConfigManager.getMessage("ALERT_M00001");
    /**
     * Alert keys run without a gap from ALERT_M00001 to ALERT_M00081, read in that order.
     */
    public static final String ALERT_M00002 = ConfigManager.getMessage("ALERT_M00002");
    /**
     * Alert numbering starts again at 00001. INFO_M00001, ALERT_M00001 and ERROR_M00001 are three
     * different keys, because the prefix, not the number, separates the levels.
     */
    public static final String ALERT_M00003 = ConfigManager.getMessage("ALERT_M00003");
    public static final String ALERT_M00004 = ConfigManager.getMessage("ALERT_M00004");
    public static final String ALERT_M00005 = ConfigManager.getMessage("ALERT_M00005");
    public static final String ALERT_M00006 = ConfigManager.getMessage("ALERT_M00006");
    public static final String ALERT_M00007 = ConfigManager.getMessage("ALERT_M00007");
    public static final String ALERT_M00008 = ConfigManager.getMessage("ALERT_M00008");
    public static final String ALERT_M00009 = ConfigManager.getMessage("ALERT_M00009");
    public static final String ALERT_M00010 = ConfigManager.getMessage("ALERT_M00010");

    public static final String ALERT_M00011 = ConfigManager.getMessage("ALERT_M00011");
    public static final String ALERT_M00012 = ConfigManager.getMessage("ALERT_M00012");
    public static final String ALERT_M00013 = ConfigManager.getMessage("ALERT_M00013");
    public static final String ALERT_M00014 = ConfigManager.getMessage("ALERT_M00014");
    public static final String ALERT_M00015 = ConfigManager.getMessage("ALERT_M00015");
    public static final String ALERT_M00016 = ConfigManager.getMessage("ALERT_M00016");
    public static final String ALERT_M00017 = ConfigManager.getMessage("ALERT_M00017");
    public static final String ALERT_M00018 = ConfigManager.getMessage("ALERT_M00018");
    public static final String ALERT_M00019 = ConfigManager.getMessage("ALERT_M00019");
    public static final String ALERT_M00020 = ConfigManager.getMessage("ALERT_M00020");

    public static final String ALERT_M00021 = ConfigManager.getMessage("ALERT_M00021");
    public static final String ALERT_M00022 = ConfigManager.getMessage("ALERT_M00022");
    public static final String ALERT_M00023 = ConfigManager.getMessage("ALERT_M00023");
    public static final String ALERT_M00024 = ConfigManager.getMessage("ALERT_M00024");
    public static final String ALERT_M00025 = ConfigManager.getMessage("ALERT_M00025");
    public static final String ALERT_M00026 = ConfigManager.getMessage("ALERT_M00026");
    public static final String ALERT_M00027 = ConfigManager.getMessage("ALERT_M00027");
    public static final String ALERT_M00028 = ConfigManager.getMessage("ALERT_M00028");
    public static final String ALERT_M00029 = ConfigManager.getMessage("ALERT_M00029");
    public static final String ALERT_M00030 = ConfigManager.getMessage("ALERT_M00030");

    /**
     * An Alert field and an Info field with the same number are unrelated. For example,
     * ALERT_M00031 and INFO_M00031 are fetched with different keys and may hold different texts.
     */
    public static final String ALERT_M00031 = ConfigManager.getMessage("ALERT_M00031");
    public static final String ALERT_M00032 = ConfigManager.getMessage("ALERT_M00032");
    public static final String ALERT_M00033 = ConfigManager.getMessage("ALERT_M00033");
    public static final String ALERT_M00034 = ConfigManager.getMessage("ALERT_M00034");
    public static final String ALERT_M00035 = ConfigManager.getMessage("ALERT_M00035");
    public static final String ALERT_M00036 = ConfigManager.getMessage("ALERT_M00036");
    public static final String ALERT_M00037 = ConfigManager.getMessage("ALERT_M00037");
    public static final String ALERT_M00038 = ConfigManager.getMessage("ALERT_M00038");
    public static final String ALERT_M00039 = ConfigManager.getMessage("ALERT_M00039");
    public static final String ALERT_M00040 = ConfigManager.getMessage("ALERT_M00040");

    public static final String ALERT_M00041 = ConfigManager.getMessage("ALERT_M00041");
    public static final String ALERT_M00042 = ConfigManager.getMessage("ALERT_M00042");
    public static final String ALERT_M00043 = ConfigManager.getMessage("ALERT_M00043");
    public static final String ALERT_M00044 = ConfigManager.getMessage("ALERT_M00044");
    public static final String ALERT_M00045 = ConfigManager.getMessage("ALERT_M00045");
    public static final String ALERT_M00046 = ConfigManager.getMessage("ALERT_M00046");
    public static final String ALERT_M00047 = ConfigManager.getMessage("ALERT_M00047");
    public static final String ALERT_M00048 = ConfigManager.getMessage("ALERT_M00048");
    public static final String ALERT_M00049 = ConfigManager.getMessage("ALERT_M00049");
    public static final String ALERT_M00050 = ConfigManager.getMessage("ALERT_M00050");

    /**
     * Like every field here, these are final, so code that uses them cannot swap in a different
     * text at run time.
     */
    public static final String ALERT_M00051 = ConfigManager.getMessage("ALERT_M00051");
    public static final String ALERT_M00052 = ConfigManager.getMessage("ALERT_M00052");

    /**
     * All 191 lookups run only on the first read of any field. After that, every read of any
     * field, Alert fields included, is a plain static field access that does not call
     * ConfigManager.
     */
    public static final String ALERT_M00053 = ConfigManager.getMessage("ALERT_M00053");
    public static final String ALERT_M00054 = ConfigManager.getMessage("ALERT_M00054");
    public static final String ALERT_M00055 = ConfigManager.getMessage("ALERT_M00055");
    public static final String ALERT_M00056 = ConfigManager.getMessage("ALERT_M00056");
    public static final String ALERT_M00057 = ConfigManager.getMessage("ALERT_M00057");
    public static final String ALERT_M00058 = ConfigManager.getMessage("ALERT_M00058");
    public static final String ALERT_M00059 = ConfigManager.getMessage("ALERT_M00059");
    public static final String ALERT_M00060 = ConfigManager.getMessage("ALERT_M00060");
    public static final String ALERT_M00061 = ConfigManager.getMessage("ALERT_M00061");

    public static final String ALERT_M00062 = ConfigManager.getMessage("ALERT_M00062");
    public static final String ALERT_M00063 = ConfigManager.getMessage("ALERT_M00063");
    public static final String ALERT_M00064 = ConfigManager.getMessage("ALERT_M00064");
    public static final String ALERT_M00065 = ConfigManager.getMessage("ALERT_M00065");
    public static final String ALERT_M00066 = ConfigManager.getMessage("ALERT_M00066");

    /**
     * Each Alert key here also needs an entry in the configuration. If a lookup throws for one of
     * them, the 11 Error fields below stay unread.
     */
    public static final String ALERT_M00067 = ConfigManager.getMessage("ALERT_M00067");
    public static final String ALERT_M00068 = ConfigManager.getMessage("ALERT_M00068");
    public static final String ALERT_M00069 = ConfigManager.getMessage("ALERT_M00069");
    public static final String ALERT_M00070 = ConfigManager.getMessage("ALERT_M00070");
    public static final String ALERT_M00071 = ConfigManager.getMessage("ALERT_M00071");
    public static final String ALERT_M00072 = ConfigManager.getMessage("ALERT_M00072");
    public static final String ALERT_M00073 = ConfigManager.getMessage("ALERT_M00073");
    public static final String ALERT_M00074 = ConfigManager.getMessage("ALERT_M00074");
    public static final String ALERT_M00075 = ConfigManager.getMessage("ALERT_M00075");
    public static final String ALERT_M00076 = ConfigManager.getMessage("ALERT_M00076");
    public static final String ALERT_M00077 = ConfigManager.getMessage("ALERT_M00077");
    public static final String ALERT_M00078 = ConfigManager.getMessage("ALERT_M00078");
    public static final String ALERT_M00079 = ConfigManager.getMessage("ALERT_M00079");
    public static final String ALERT_M00080 = ConfigManager.getMessage("ALERT_M00080");
    /**
     * ALERT_M00081 is the last Alert key. The Error constants below are initialized only after
     * every Info and Alert lookup has succeeded.
     */
    public static final String ALERT_M00081 = ConfigManager.getMessage("ALERT_M00081");

    // Errorレベルメッセージ
    public static final String ERROR_M00001 = ConfigManager.getMessage("ERROR_M00001");
    /**
     * Error keys run from ERROR_M00001 to ERROR_M00011. Because they come last, a failing lookup
     * anywhere above leaves them unset.
     */
    public static final String ERROR_M00002 = ConfigManager.getMessage("ERROR_M00002");
    /**
     * The Error keys use their own numbering from ERROR_M00001 and do not follow on from the Alert
     * numbers.
     */
    public static final String ERROR_M00003 = ConfigManager.getMessage("ERROR_M00003");
    public static final String ERROR_M00004 = ConfigManager.getMessage("ERROR_M00004");
    public static final String ERROR_M00005 = ConfigManager.getMessage("ERROR_M00005");
    public static final String ERROR_M00006 = ConfigManager.getMessage("ERROR_M00006");
    public static final String ERROR_M00007 = ConfigManager.getMessage("ERROR_M00007");
    public static final String ERROR_M00008 = ConfigManager.getMessage("ERROR_M00008");
    public static final String ERROR_M00009 = ConfigManager.getMessage("ERROR_M00009");
    public static final String ERROR_M00010 = ConfigManager.getMessage("ERROR_M00010");
    /**
     * ERROR_M00011 is the 191st and last lookup. Initialization completes only when it returns
     * without throwing, and only then can any thread waiting on the class read its fields.
     */
    public static final String ERROR_M00011 = ConfigManager.getMessage("ERROR_M00011");

}
