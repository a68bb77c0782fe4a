package jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user;

/**
 * 初期用法Bean
 */
public class UsageShokiBean {

    /**
     * idUsage has no default and stays null until set, while the other String fields start as
     * empty strings.
     */
    private String idUsage;         // 用法ID
    private String code = "";       // 分類コード
    private String race = "";       // 種別
    private String usage = "";      // 用法文字列
    private String usageEng = "";   // 用法（英語）


    // ----------------------------------------------------- アクセスメソッド

    /**
     * 用法IDを取得します。
     * @return 用法ID
     */
    public String getIdUsage() {
        return idUsage;
    }

    /**
     * 用法IDをセットします。
     * @param idUsage 用法ID
     */
    public void setIdUsage(String idUsage) {
        this.idUsage = idUsage;
    }

    /**
     * 分類コードを取得します。
     * @return 分類コード
     */
    public String getCode() {
        return code;
    }

    /**
     * 分類コードをセットします。
     * @param code 分類コード
     */
    public void setCode(String code) {
        this.code = code;
    }

    /**
     * 種別を取得します。
     * @return 種別
     */
    public String getRace() {
        return race;
    }

    /**
     * 種別をセットします。
     * @param race 種別
     */
    public void setRace(String race) {
        this.race = race;
    }

    /**
     * 用法文字列を取得します。
     * @return 用法文字列
     */
    public String getUsage() {
        return usage;
    }

    /**
     * 用法文字列をセットします。
     * @param usage 用法文字列
     */
    public void setUsage(String usage) {
        this.usage = usage;
    }

    /**
     * 用法（英語）を取得します。
     * @return 用法（英語）
     */
    public String getUsageEng() {
        return usageEng;
    }

    /**
     * 用法（英語）をセットします。
     * @param youjiEng 用法（英語）
     */
    public void setUsageEng(String youjiEng) {
        // The parameter is named youjiEng, but the value goes into usageEng, matching
        // UsageBean.setUsageEng.
        this.usageEng = youjiEng;
    }


    /** 用法（中国語） */
    private String usageChn = "";

    public String getUsageChn() {
        return usageChn;
    }

    public void setUsageChn(String usageChn) {
        this.usageChn = usageChn;
    }

    /** 用法（韓国語） */
    private String usageKor = "";

    public String getUsageKor() {
        return usageKor;
    }

    public void setUsageKor(String usageKor) {
        this.usageKor = usageKor;
    }
}
