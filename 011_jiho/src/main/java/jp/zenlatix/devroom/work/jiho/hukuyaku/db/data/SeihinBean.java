/*
 * Holds one product row as mutable fields, with every string defaulting to "" so its getter never
 * returns null until a caller sets null. It also carries a separate aggregate value, shuukei,
 * which has no column note. getYakkaString and getShuukeiString render the price and the aggregate
 * as text through one static NumberFormat fixed at exactly two fraction digits. The price text is
 * blanked for zero or negative values, while the aggregate is always formatted. Callers fill the
 * bean through setters; nothing here reads a database or validates values.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.data;

import java.text.NumberFormat;

/**
 * Subclassed by SeihinBeanForCalcAmount, whose copy constructor must list every property set here.
 */
public class SeihinBean {

	public SeihinBean(){

	}

	//Yakka_CD	char(10)	NOT	NULL
	private String yakka_CD = "";
	//Kanri_ID	char(18)	NOT	NULL,
	private String kanri_ID = "";
	//名称 varchar(100)	NULL	,
	private String name = "";
	//読み varchar(50)	NULL	,
	private String name_yomi = "";
	//Ippan_Name	varchar(100)	NULL	,
	private String ippan_name = "";
	//Kaisya_Name	varchar(50)	NULL	,
	private String kaisya_name = "";
	//Zaikei_CD	int	NULL	,
	private int zaikei_CD;
	//剤型 varchar(30)	NULL,
	private String zaikei = "";
	//規格 varchar(100)	NULL	,
	private String kikaku = "";
	//色 varchar(50)	NULL	,
	private String color = "";
	//識別 varchar(30)	NULL	,
	private String shikibetu = "";
	//薬価 float	NULL	,
	private double yakka;
	//Ippan_Yomi	varchar(50)	NULL	,
	private String ippan_yomi = "";
	//Ippan_Eng	varchar(100)	NULL	,
	private String ippan_Eng = "";
	//薬効 varchar(50)	NULL	,
	private String yakkou = "";
	//Koumoku_CD	char(14)	NULL	,
	private String koumoku_CD = "";
	//規制 varchar(30)	NULL	,
	private String kisei = "";
	//Inji_Zaikei varchar(30)	NULL	,
	private String inji_zaikei = "";
	//同種比較 varchar(30)	NULL	,
	private String dousyu_hikaku = "";
	//投与経路 int	NULL	,
	private int touyo_keiro = 0;

	public String getYakkaCd(){
		return yakka_CD;
	}
	public void setYakkaCd(String yakkaCD){
		this.yakka_CD = yakkaCD;
	}

	public String getKanriId() {
		return kanri_ID;
	}
	public void setKanriId(String kanriID) {
		this.kanri_ID = kanriID;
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

	/**
	 * zaikei_CD has no initializer, so it reads 0 when never set, unlike the string fields, which
	 * read "".
	 */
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

	/**
	 * The primitive yakka is 0.0 when never set, which getYakkaString renders as an empty string
	 * rather than "0.00".
	 */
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
	public void setIppanEng(String ippan_Eng){
		this.ippan_Eng = ippan_Eng;
	}

	public String getYakkou() {
		return yakkou;
	}
	public void setYakkou(String yakkou){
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

	/**
	 * getInstance follows the default locale's grouping and decimal marks, and equal minimum and
	 * maximum fraction digits force exactly two decimals. For example, 12.5 becomes "12.50", and
	 * 1234.567 is rounded to "1,234.57" under comma grouping.
	 */
	private final static NumberFormat NUM_FORMAT;
	static {
		NUM_FORMAT = NumberFormat.getInstance();
		NUM_FORMAT.setMinimumFractionDigits(2);
		NUM_FORMAT.setMaximumFractionDigits(2);
	}

	/**
	 * Zero and negative prices give "", so an unset price shows blank. For example, 0.0 becomes ""
	 * and 15.3 becomes "15.30".
	 */
	public String getYakkaString(){
		if(yakka <= 0.0){
			return "";
		}
		return NUM_FORMAT.format(yakka);
	}

	/**
	 * Starts at 0.0 and is copied across by SeihinBeanForCalcAmount; getShuukeiString has no blank
	 * case, so an unset value prints "0.00".
	 */
	private double shuukei = 0.0;
	public double getShuukei(){
		return shuukei;
	}
	public void setShuukei(double calc){
		shuukei = calc;
	}
	public String getShuukeiString(){
		return NUM_FORMAT.format(shuukei);
	}

}
