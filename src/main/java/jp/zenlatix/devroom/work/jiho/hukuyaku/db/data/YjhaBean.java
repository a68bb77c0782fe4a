/*
 * Holds, for one yakka code, four Sayou text columns and one caution column, each varchar(255).
 * Fields default to "" so getters never return null unless a setter stores null. Access is through
 * plain getters and setters with no checks.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.data;

public class YjhaBean {

	public YjhaBean(){

	}

	//Yakka_CD	char(10)	NOT NULL
	private String yakka_CD = "";
	//Sayou_A varchar(255)	NULL
	private String sayou_A = "";
	//Sayou_B varchar(255)	NULL
	private String sayou_B = "";
	//Sayou_C1	varchar(255)	NULL
	private String sayou_C1 = "";
	//Sayou_C2	varchar(255)	NULL
	private String sayou_C2 = "";
	//注意 varchar(255)	NULL
	private String chuui = "";

	public String getYakkaCd(){
		return yakka_CD;
	}
	public void setYakkaCd(String yakkaCD){
		this.yakka_CD = yakkaCD;
	}

	public String getSayouA() {
		return sayou_A;
	}
	public void setSayouA(String sayouA){
		this.sayou_A = sayouA;
	}

	public String getSayouB() {
		return sayou_B;
	}
	public void setSayouB(String sayouB) {
		this.sayou_B = sayouB;
	}

	public String getSayouC1() {
		return sayou_C1;
	}
	public void setSayouC1(String sayouC1) {
		this.sayou_C1 = sayouC1;
	}

	public String getSayouC2() {
		return sayou_C2;
	}
	public void setSayouC2(String sayouC2) {
		this.sayou_C2 = sayouC2;
	}

	public String getChuui() {
		return chuui;
	}
	public void setChuui(String chuui) {
		this.chuui = chuui;
	}

}
