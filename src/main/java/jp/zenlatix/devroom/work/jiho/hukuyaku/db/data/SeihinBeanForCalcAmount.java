/*
 * Extends the product bean with one extra text property and is built only by copying an existing
 * SeihinBean through its getters and setters. The copied properties include the shuukei aggregate.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.data;

public class SeihinBeanForCalcAmount extends SeihinBean {

	/**
	 * SeihinBeanの内容を複写するコンストラクタ
	 * @param sb 複写元
	 */
	public SeihinBeanForCalcAmount(SeihinBean sb){
		// A property added to SeihinBean needs a matching line here, or the copy keeps that
		// property's default.
		this.setYakkaCd(sb.getYakkaCd());
		this.setKanriId(sb.getKanriId());
		this.setName(sb.getName());
		this.setNameYomi(sb.getNameYomi());
		this.setIppanName(sb.getIppanName());
		this.setKaisyaName(sb.getKaisyaName());
		this.setZaikeiCd(sb.getZaikeiCd());
		this.setZaikei(sb.getZaikei());
		this.setKikaku(sb.getKikaku());
		this.setColor(sb.getColor());
		this.setShikibetu(sb.getShikibetu());
		this.setYakka(sb.getYakka());
		this.setIppanYomi(sb.getIppanYomi());
		this.setIppanEng(sb.getIppanEng());
		this.setYakkou(sb.getYakkou());
		this.setKoumokuCd(sb.getKoumokuCd());
		this.setKisei(sb.getKisei());
		this.setInjiZaikei(sb.getInjiZaikei());
		this.setDousyuHikaku(sb.getDousyuHikaku());
		this.setTouyoKeiro(sb.getTouyoKeiro());
		this.setShuukei(sb.getShuukei());
	}

	// 服薬サブ名称
	private String nameByHukuyakuSub = "";
	/**
	 * Starts as "" and is not filled by the constructor; callers set it after copying.
	 */
	public String getNameByHukuyakuSub(){
		return nameByHukuyakuSub;
	}
	public void setNameByHukuyakuSub(String name){
		this.nameByHukuyakuSub = name;
	}

}
