package jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user;

/**
 * 用法情報Bean
 */
public class UsageBean {

    
    /**
     * No default here, so idUsage stays null until set, while the other String fields start as
     * empty strings. UsageDAO uses this value as the row key for update, insert and delete.
     */
    private String idUsage;         // 用法ID
    private String code = "";       // 分類コード
    /**
     * 0 is a standard usage and 1 is a user-registered usage. getUsageEngByIdUsage returns only
     * rows with 0.
     */
    private int isUserEntry = 0;    // ユーザ入力データフラグ
    private String race = "";       // 種別
    private String usage = "";      // 用法文字列
    /**
     * okita through neru are stored unchanged in the columns of the same names and default to 0.
     */
    private int okita = 0;          // 起床時
    private int morning = 0;        // 朝
    private int noon = 0;           // 昼
    private int evening = 0;        // 夕
    private int neru = 0;           // 寝るまえ
    /**
     * Only selectAll and selectAllExceptBunrui read seq from the database. Beans from the other
     * UsageDAO reads keep 0 here.
     */
    private int seq = 0;            // 表示順
    private String calIndicate = "";// 十剤指示
    private String youji = "";      // 用事表示文字列
    /**
     * Stored in the column youji_eng, not a column named after this field.
     */
    private String usageEng = "";   // 用法(英語)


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
     * ユーザ入力データか否かを取得します。
     * @return 0:標準用法 / 1:ユーザ登録用法
     */
    public int getIsUserEntry() {
        return isUserEntry;
    }

    /**
     * ユーザ入力データか否かを設定します。
     * @param isUserEntry 0:標準用法 / 1:ユーザ登録用法
     */
    public void setIsUserEntry(int isUserEntry) {
        this.isUserEntry = isUserEntry;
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
     * 起床時を取得します。
     * @return 起床時
     */
    public int getOkita() {
        return okita;
    }

    /**
     * 起床時をセットします。
     * @param okita 起床時
     */
    public void setOkita(int okita) {
        this.okita = okita;
    }

    /**
     * 朝を取得します。
     * @return 朝
     */
    public int getMorning() {
        return morning;
    }

    /**
     * 朝をセットします。
     * @param morning 朝
     */
    public void setMorning(int morning) {
        this.morning = morning;
    }

    /**
     * 昼を取得します。
     * @return 昼
     */
    public int getNoon() {
        return noon;
    }

    /**
     * 昼をセットします。
     * @param noon 昼
     */
    public void setNoon(int noon) {
        this.noon = noon;
    }

    /**
     * 夕を取得します。
     * @return 夕
     */
    public int getEvening() {
        return evening;
    }

    /**
     * 夕をセットします。
     * @param evening 夕
     */
    public void setEvening(int evening) {
        this.evening = evening;
    }

    /**
     * 寝るまえを取得します。
     * @return 寝るまえ
     */
    public int getNeru() {
        return neru;
    }

    /**
     * 寝るまえをセットします。
     * @param neru 寝るまえ
     */
    public void setNeru(int neru) {
        this.neru = neru;
    }

    /**
     * 表示順を取得します。
     * @return 表示順
     */
    public int getSeq() {
        return seq;
    }

    /**
     * 表示順をセットします。
     * @param seq 表示順
     */
    public void setSeq(int seq) {
        this.seq = seq;
    }

    /**
     * 十剤指示を取得します。
     * @return 十剤指示
     */
    public String getCalIndicate() {
        return calIndicate;
    }

    /**
     * 十剤指示をセットします。
     * @param calIndicate 十剤指示
     */
    public void setCalIndicate(String calIndicate) {
        this.calIndicate = calIndicate;
    }

    /**
     * 用事を取得します。
     *
     * @return 用事
     */
    public String getYouji() {
        return youji;
    }

    /**
     * 用事をセットします。
     *
     * @param youji 用事
     */
    public void setYouji(String youji) {
        this.youji = youji;
    }

    public String getUsageEng() {
        return usageEng;
    }

    /**
     * The parameter is named youjiEng, but the value goes into usageEng.
     */
    public void setUsageEng(String youjiEng) {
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
