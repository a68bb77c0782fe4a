/*
 * Holds one drug's Chinese text as mutable fields with getters and setters, and no checks or
 * logic. Efficacy and printed dosage form each have a working value and a separate master value
 * under the def_ names. The generic name has only a master value.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.data;

/**
 * MED_CHINESE の1行（薬剤の中国語情報）。各項目は空文字で始まる。
 */
public class MedChnBean {

    /** 薬価コード */
    private String yakka_CD = "";
    /** 薬効 */
    private String yakkou_Chn = "";
    /** 印字用剤形 */
    private String injizai_Chn = "";
    /** 薬効（マスタ値） */
    private String def_yakkou_chn = "";
    /** 印字用剤形（マスタ値） */
    private String def_injizai_chn = "";
    /** 一般名（マスタ値） */
    private String def_ippan_chn = "";

    public String getYakkaCd() {
        return yakka_CD;
    }

    /**
     * Stores any value as given, so after a null argument the getter returns null rather than an
     * empty string.
     */
    public void setYakkaCd(String yakka_CD) {
        this.yakka_CD = yakka_CD;
    }

    public String getYakkouChn() {
        return yakkou_Chn;
    }

    public void setYakkouChn(String yakkou_Chn) {
        this.yakkou_Chn = yakkou_Chn;
    }

    public String getInjizaiChn() {
        return injizai_Chn;
    }

    public void setInjizaiChn(String injizai_Chn) {
        this.injizai_Chn = injizai_Chn;
    }

    public String getDefYakkouChn() {
        return def_yakkou_chn;
    }

    /**
     * Changes only the master value; the working value read by getYakkouChn stays as it was.
     */
    public void setDefYakkouChn(String def_yakkou_chn) {
        this.def_yakkou_chn = def_yakkou_chn;
    }

    public String getDefInjizaiChn() {
        return def_injizai_chn;
    }

    public void setDefInjizaiChn(String def_injizai_chn) {
        this.def_injizai_chn = def_injizai_chn;
    }

    public String getDefIppanChn() {
        return def_ippan_chn;
    }

    public void setDefIppanChn(String def_ippan_chn) {
        this.def_ippan_chn = def_ippan_chn;
    }
}
