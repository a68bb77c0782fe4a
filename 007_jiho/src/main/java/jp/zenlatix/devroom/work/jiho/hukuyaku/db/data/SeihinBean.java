/*
 * Holds one product record as plain mutable fields. A loader such as
 * CheckInitDataLength.checkSeihin fills it by column position through the setters, and callers
 * read it back through the matching getters. Every String field starts as an empty string and
 * every number at zero, so an unfilled bean reads as blank rather than null, though a setter given
 * null stores null. getYakkaString is the only derived value: it renders yakka through one
 * NumberFormat shared by all instances and hides non-positive prices.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.data;

import java.text.NumberFormat;

public class SeihinBean {

    /**
     * String fields default to empty strings so callers can measure or concatenate them without a
     * null check; a setter called with null undoes this.
     */
    private String yakka_CD = "";
    private String kanri_ID = "";
    private String name = "";
    private String name_yomi = "";
    private String ippan_name = "";
    private String kaisya_name = "";
    /**
     * Stays 0 when never set; the loader fills it by parsing a column with ReadSeihin.toInt.
     */
    private int zaikei_CD;
    private String zaikei = "";
    private String kikaku = "";
    private String color = "";
    private String shikibetu = "";
    /**
     * Stays 0.0 until set, and getYakkaString shows that as an empty string rather than 0.00.
     */
    private double yakka;
    private String ippan_yomi = "";
    private String ippan_Eng = "";
    private String yakkou = "";
    private String koumoku_CD = "";
    private String kisei = "";
    private String inji_zaikei = "";
    private String dousyu_hikaku = "";
    /**
     * The loader fills this from the same column as dousyu_hikaku, through
     * ReadSeihin.setTouyoKeiro.
     */
    private int touyo_keiro = 0;
    private String kouhatsu_hikaku = "";
    private int default_geneflag = 0;
    private int jinhaisetsuFlag = 0;

    public String getYakkaCd() {
        return yakka_CD;
    }

    public void setYakkaCd(String yakka_CD) {
        this.yakka_CD = yakka_CD;
    }

    public String getKanriId() {
        return kanri_ID;
    }

    public void setKanriId(String kanri_ID) {
        this.kanri_ID = kanri_ID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameYomi() {
        return name_yomi;
    }

    public void setNameYomi(String name_yomi) {
        this.name_yomi = name_yomi;
    }

    public String getIppanName() {
        return ippan_name;
    }

    public void setIppanName(String ippan_name) {
        this.ippan_name = ippan_name;
    }

    public String getKaisyaName() {
        return kaisya_name;
    }

    public void setKaisyaName(String kaisya_name) {
        this.kaisya_name = kaisya_name;
    }

    public int getZaikeiCd() {
        return zaikei_CD;
    }

    public void setZaikeiCd(int zaikei_CD) {
        this.zaikei_CD = zaikei_CD;
    }

    public String getZaikei() {
        return zaikei;
    }

    public void setZaikei(String zaikei) {
        this.zaikei = zaikei;
    }

    public String getKikaku() {
        return kikaku;
    }

    public void setKikaku(String kikaku) {
        this.kikaku = kikaku;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getShikibetu() {
        return shikibetu;
    }

    public void setShikibetu(String shikibetu) {
        this.shikibetu = shikibetu;
    }

    public double getYakka() {
        return yakka;
    }

    public void setYakka(double yakka) {
        this.yakka = yakka;
    }

    public String getIppanYomi() {
        return ippan_yomi;
    }

    public void setIppanYomi(String ippan_yomi) {
        this.ippan_yomi = ippan_yomi;
    }

    public String getIppanEng() {
        return ippan_Eng;
    }

    public void setIppanEng(String ippan_Eng) {
        this.ippan_Eng = ippan_Eng;
    }

    public String getYakkou() {
        return yakkou;
    }

    public void setYakkou(String yakkou) {
        this.yakkou = yakkou;
    }

    public String getKoumokuCd() {
        return koumoku_CD;
    }

    public void setKoumokuCd(String koumoku_CD) {
        this.koumoku_CD = koumoku_CD;
    }

    public String getKisei() {
        return kisei;
    }

    public void setKisei(String kisei) {
        this.kisei = kisei;
    }

    public String getInjiZaikei() {
        return inji_zaikei;
    }

    public void setInjiZaikei(String inji_zaikei) {
        this.inji_zaikei = inji_zaikei;
    }

    public String getDousyuHikaku() {
        return dousyu_hikaku;
    }

    public void setDousyuHikaku(String dousyu_hikaku) {
        this.dousyu_hikaku = dousyu_hikaku;
    }

    public int getTouyoKeiro() {
        return touyo_keiro;
    }

    public void setTouyoKeiro(int touyo_keiro) {
        this.touyo_keiro = touyo_keiro;
    }

    public String getKouhatsuHikaku() {
        return kouhatsu_hikaku;
    }

    public void setKouhatsuHikaku(String kouhatsu_hikaku) {
        this.kouhatsu_hikaku = kouhatsu_hikaku;
    }

    public int getDefaultGeneflag() {
        return default_geneflag;
    }

    public void setDefaultGeneflag(int default_geneflag) {
        this.default_geneflag = default_geneflag;
    }
    /**
     * A single formatter for the whole class, created for the default locale, so grouping and
     * decimal marks follow the JVM's locale.
     */
    private static final NumberFormat NUM_FORMAT = NumberFormat.getInstance();

    static {
        // Setting both the minimum and maximum to 2 fixes the output at exactly two decimals: 12.5
        // becomes 12.50, and 3.456 rounds to 3.46 under NumberFormat's default half-even rounding.
        NUM_FORMAT.setMinimumFractionDigits(2);
        NUM_FORMAT.setMaximumFractionDigits(2);
    }

    public String getYakkaString() {
        // Zero and negative prices, including an unset field, give an empty string instead of a
        // number.
        if (yakka <= 0.0) {
            return "";
        }
        // With an English-style default locale, 1234.5 formats as 1,234.50; other locales change
        // the separators.
        return NUM_FORMAT.format(yakka);
    }

    public int getJinhaisetsuFlag() {
        return jinhaisetsuFlag;
    }

    public void setJinhaisetsuFlag(int jinhaisetsuFlag) {
        this.jinhaisetsuFlag = jinhaisetsuFlag;
    }
}
