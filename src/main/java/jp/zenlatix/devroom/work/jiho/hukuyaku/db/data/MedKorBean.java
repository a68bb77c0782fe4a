/*
 * Mirrors MedChnBean field for field for one drug's Korean text, with plain mutable fields,
 * getters and setters, and no checks. Efficacy and printed dosage form each keep a working value
 * and a master value under the def_ names, while the generic name has only a master value.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.data;

/**
 * MED_KOREAN の1行（薬剤の韓国語情報）。各項目は空文字で始まる。
 */
public class MedKorBean {

    /** 薬価コード */
    private String yakka_CD = "";
    /** 薬効 */
    private String yakkou_Kor = "";
    /** 印字用剤形 */
    private String injizai_Kor = "";
    /** 薬効（マスタ値） */
    private String def_yakkou_kor = "";
    /** 印字用剤形（マスタ値） */
    private String def_injizai_kor = "";
    /** 一般名（マスタ値） */
    private String def_ippan_kor = "";

    public String getYakkaCd() {
        return yakka_CD;
    }

    /**
     * Stores the argument unchanged, null included, so a later getter can return null.
     */
    public void setYakkaCd(String yakka_CD) {
        this.yakka_CD = yakka_CD;
    }

    public String getYakkouKor() {
        return yakkou_Kor;
    }

    public void setYakkouKor(String yakkou_Kor) {
        this.yakkou_Kor = yakkou_Kor;
    }

    public String getInjizaiKor() {
        return injizai_Kor;
    }

    public void setInjizaiKor(String injizai_Kor) {
        this.injizai_Kor = injizai_Kor;
    }

    public String getDefYakkouKor() {
        return def_yakkou_kor;
    }

    public void setDefYakkouKor(String def_yakkou_kor) {
        this.def_yakkou_kor = def_yakkou_kor;
    }

    public String getDefInjizaiKor() {
        return def_injizai_kor;
    }

    public void setDefInjizaiKor(String def_injizai_kor) {
        this.def_injizai_kor = def_injizai_kor;
    }

    /**
     * This is the only generic-name field; there is no working counterpart to compare with.
     */
    public String getDefIppanKor() {
        return def_ippan_kor;
    }

    public void setDefIppanKor(String def_ippan_kor) {
        this.def_ippan_kor = def_ippan_kor;
    }
}
