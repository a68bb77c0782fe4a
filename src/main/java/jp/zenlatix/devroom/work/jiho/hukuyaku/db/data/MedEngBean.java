/*
 * Holds the English-text columns for one product, keyed by the same char(10) yakka code as
 * SeihinBean. Every field starts as "", so getters return empty strings until set. Access is
 * through plain getters and setters with no validation, trimming or formatting; the bean reads
 * nothing from a database itself.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.data;

public class MedEngBean {

	public MedEngBean(){

	}

	//Yakka_CD	char(10)	NOT NULL
	private String yakka_CD = "";
	//Seihin_Eng	varchar(100)	NULL
	private String seihin_Eng = "";
	//Kikaku_Eng	varchar(50)	NULL
	private String kikaku_Eng = "";
	//Yakkou_Eng	varchar(50)	NULL
	private String yakkou_Eng = "";
	//Zaikei_Eng	varchar(50)	NULL
	private String zaikei_Eng = "";
	//Injizai_Eng	varchar(100)	NULL
	private String injizai_Eng = "";

	public String getYakkaCd(){
		return yakka_CD;
	}
	public void setYakkaCd(String yakkaCD){
		this.yakka_CD = yakkaCD;
	}

	public String getSeihinEng() {
		return seihin_Eng;
	}
	public void setSeihinEng(String seihinEng) {
		this.seihin_Eng = seihinEng;
	}

	public String getKikakuEng() {
		return kikaku_Eng;
	}
	public void setKikakuEng(String kikakuEng) {
		this.kikaku_Eng = kikakuEng;
	}

	public String getYakkouEng() {
		return yakkou_Eng;
	}
	public void setYakkouEng(String yakkouEng) {
		this.yakkou_Eng = yakkouEng;
	}

	public String getZaikeiEng() {
		return zaikei_Eng;
	}
	public void setZaikeiEng(String zaikeiEng) {
		this.zaikei_Eng = zaikeiEng;
	}

	public String getInjizaiEng() {
		return injizai_Eng;
	}
	public void setInjizaiEng(String injizaiEng) {
		this.injizai_Eng = injizaiEng;
	}


}
