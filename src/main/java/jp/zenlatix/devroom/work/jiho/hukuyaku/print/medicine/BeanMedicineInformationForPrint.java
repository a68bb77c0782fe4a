/*
 * A mutable holder for one drug's details, grouped for printing: patient attributes, product data,
 * price, action and caution texts, and translations. Each field is private and has one plain
 * getter and setter pair. The pair stores or returns the value with no checks, conversion or
 * defaults. The class has only the default constructor, so the String and Integer fields start as
 * null and yakka starts at 0.0. The class is final, needs no particular call order, and shares no
 * state between instances.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

/** 
 * <span style="background-color: #ff6600">■ 概要　</span>
 * <p>
投与情報をまとめて印刷上扱うBean。<br>
 * <p>
<br>
 *
 */
public final class BeanMedicineInformationForPrint {

  /** 診療名 */
  private String shinryoumei;
  /** 年齢 */
  private String age;
  /** 性別 */
  private String sex;
  /** ガン */
  private String gan;
  /** 薬剤名 */
  private String yakuzaimei;
  /** 薬価コード */
  private String yakkaCD;
  /** 略称 */
  private String ryakusyou;
  /** 一般名 */
  private String ippanmei;
  /** 会社名 */
  private String kaisyamei;
  /** 剤形 */
  private String zaikei;
  /** 薬価 */
  private double yakka;
  /** 薬価（文字） */
  private String yakkaSTR;
  /** 規格 */
  private String kikaku;
  /** 色 */
  private String color;
  /** 識別 */
  private String shikibetsu;
  /** メモ */
  private String memo;
  /** 規制 */
  private String kisei;
  /** 採用 */
  private String saiyou;
  /** 作用 */
  private String sayou;
  /** 作用ＳＥＬＥＣＴ */
  private Integer sayouSelected;
  /** 作用ユーザ */
  private String sayouUser;
  /** 作用サンプルＡ */
  private String sayouA;
  /** 作用サンプルＢ */
  private String sayouB;
  /** 作用サンプルＣ１ */
  private String sayouC1;
  /**
   * Held and returned as given, like sayouC1.
   */
  private String sayouC2;
  /** 注意 */
  private String chuui;
  /** 注意ＳＥＬＥＣＴ */
  private Integer chuuiSelected;
  /** 注意ユーザ */
  private String chuuiUser;
  /** 注意サンプル */
  private String chuuiExample;
  /** 備考（製品ユーザ） */
  private String bikou_seihinuser;
  /** 薬剤名（英語） */
  private String yakuzaimeiEng;
  /** 規格単位（英語） */
  private String kikakutanniEng;
  /** 薬効（英語） */
  private String yakkouEng;
  /** 剤型（英語） */
  private String zaikeiEng;
  /** 印字用剤型（英語） */
  private String printZaikeiEng;
  /** 診療科コード */
  private String sinryoukaCd;
  /** 性別コード */
  private Integer sex_cd;
  /**
   * Nullable like the other Integer fields. Null means unset, and unboxing it to int throws
   * NullPointerException.
   */
  private Integer pic3;
  /**
   * illust and picStandard sit beside pic3 with no text counterpart, so their values are read only
   * through their own getters.
   */
  private Integer illust;
  private Integer picStandard;
  /** ガンコード */
  private Integer gan_cd;
  /** 年齢コード */
  private Integer age_cd;
  
  /**
   * The code fields are Integer, so each getter can return null until its setter is called.
   */
  public Integer getAge_cd() {    return age_cd;  }
  /**
   * Passing null to setAge_cd returns the code to the same state as never having set it, so
   * callers cannot tell the two apart.
   */
  public void setAge_cd(Integer age_cd) {    this.age_cd = age_cd;  }
  public Integer getGan_cd() {    return gan_cd;  }
  /**
   * gan_cd is stored as given; a negative or zero code is accepted, since nothing here limits the
   * range.
   */
  public void setGan_cd(Integer gan_cd) {    this.gan_cd = gan_cd;  }
  public Integer getSex_cd() {    return sex_cd;  }
  public void setSex_cd(Integer sex_cd) {    this.sex_cd = sex_cd;  }
  /**
   * sinryoukaCd is a String, unlike the other code fields, so a code such as "01" keeps its
   * leading zero, which an Integer would drop.
   */
  public String getSinryoukaCd() {    return sinryoukaCd;  }
  public void setSinryoukaCd(String sinryoukaCd) {    this.sinryoukaCd = sinryoukaCd;  }
  
  /**
   * shinryoumei and sinryoukaCd are separate fields; setting the name neither looks up nor changes
   * the code.
   */
  public String getShinryoumei() {    return shinryoumei;  }
  public void setShinryoumei(String shinryoumei) {    this.shinryoumei = shinryoumei;  }
  /**
   * Age, sex and gan each have a text field and a separate code field. The setters never keep the
   * two forms consistent.
   */
  public String getAge() {    return age;  }
  public void setAge(String age) {    this.age = age;  }
  public String getSex() {    return sex;  }
  public void setSex(String sex) {    this.sex = sex;  }
  public String getGan() {    return gan;  }
  public void setGan(String gan) {    this.gan = gan;  }
  /**
   * yakuzaimei and yakuzaimeiEng are stored separately and neither getter falls back to the other,
   * so a missing English name reads as null.
   */
  public String getYakuzaimei() {    return yakuzaimei;  }
  public void setYakuzaimei(String yakuzaimei) {    this.yakuzaimei = yakuzaimei;  }
  /**
   * yakkaCD is a String with no link to yakka; setting the code does not load or clear the price.
   */
  public String getYakkaCD() {    return yakkaCD;  }
  public void setYakkaCD(String yakkaCD) {    this.yakkaCD = yakkaCD;  }
  public String getRyakusyou() {    return ryakusyou;  }
  public void setRyakusyou(String ryakusyou) {    this.ryakusyou = ryakusyou;  }
  public String getIppanmei() {    return ippanmei;  }
  public void setIppanmei(String ippanmei) {    this.ippanmei = ippanmei;  }
  public String getKaisyamei() {    return kaisyamei;  }
  public void setKaisyamei(String kaisyamei) {    this.kaisyamei = kaisyamei;  }
  /**
   * zaikei, zaikeiEng, printZaikeiEng, printZaikeiChn and printZaikeiKor are five independent
   * fields. A missing translation reads as null rather than as the Japanese form.
   */
  public String getZaikei() {    return zaikei;  }
  public void setZaikei(String zaikei) {    this.zaikei = zaikei;  }
  /**
   * yakka is a primitive that reads 0.0 until set, so an unset price looks like a zero price.
   */
  public double getYakka() {    return yakka;  }
  /**
   * Any double is accepted here, including negative values and NaN, because setYakka performs no
   * range check.
   */
  public void setYakka(double yakka) {    this.yakka = yakka;  }
  /**
   * yakkaSTR is independent of yakka. Setting one does not change the other.
   */
  public String getYakkaSTR() {    return yakkaSTR;  }
  public void setYakkaSTR(String yakkaSTR) {    this.yakkaSTR = yakkaSTR;  }
  public String getKikaku() {    return kikaku;  }
  public void setKikaku(String kikaku) {    this.kikaku = kikaku;  }
  public String getColor() {    return color;  }
  public void setColor(String color) {    this.color = color;  }
  public String getShikibetsu() {    return shikibetsu;  }
  public void setShikibetsu(String shikibetsu) {    this.shikibetsu = shikibetsu;  }
  public String getMemo() {    return memo;  }
  public void setMemo(String memo) {    this.memo = memo;  }
  public String getKisei() {    return kisei;  }
  public void setKisei(String kisei) {    this.kisei = kisei;  }
  /**
   * The action text sayou, its selection sayouSelected, the user text sayouUser, the samples
   * sayouA, sayouB, sayouC1 and sayouC2, and sayouLong are all held side by side. Nothing in this
   * class uses sayouSelected to choose among them, so the caller must pick the text to print.
   */
  public String getSayou() {    return sayou;  }
  public void setSayou(String sayou) {    this.sayou = sayou;  }
  public String getSayouUser() {    return sayouUser;  }
  public void setSayouUser(String sayouUser) {    this.sayouUser = sayouUser;  }
  public String getSayouA() {    return sayouA;  }
  public void setSayouA(String sayouA) {    this.sayouA = sayouA;  }
  public String getSayouB() {    return sayouB;  }
  public void setSayouB(String sayouB) {    this.sayouB = sayouB;  }
  public String getSayouC1() {    return sayouC1;  }
  public void setSayouC1(String sayouC1) {    this.sayouC1 = sayouC1;  }
  public String getSayouC2() {    return sayouC2;  }
  public void setSayouC2(String sayouC2) {    this.sayouC2 = sayouC2;  }
  /**
   * The caution group mirrors the action group: chuui, chuuiSelected, chuuiUser, chuuiExample and
   * chuuiLong are stored apart. Choosing which one to print is left to the caller.
   */
  public String getChuui() {    return chuui;  }
  public void setChuui(String chuui) {    this.chuui = chuui;  }
  public String getChuuiUser() {    return chuuiUser;  }
  public void setChuuiUser(String chuuiUser) {    this.chuuiUser = chuuiUser;  }
  public String getChuuiExample() {    return chuuiExample;  }
  public void setChuuiExample(String chuuiExample) {   this.chuuiExample = chuuiExample;  }
  /**
   * bikou_seihinuser has no relation to memo in this class; the two notes are set and read
   * independently.
   */
  public String getBikou_seihinuser() {    return bikou_seihinuser;  }
  public void setBikou_seihinuser(String bikou_seihinuser) {    this.bikou_seihinuser = bikou_seihinuser;  }
  public String getYakuzaimeiEng() {    return yakuzaimeiEng;  }
  public void setYakuzaimeiEng(String yakuzaimeiEng) {    this.yakuzaimeiEng = yakuzaimeiEng;  }
  public String getKikakutanniEng() {    return kikakutanniEng;  }
  public void setKikakutanniEng(String kikakutanniEng) {    this.kikakutanniEng = kikakutanniEng;  }
  public String getYakkouEng() {    return yakkouEng;}
  public void setYakkouEng(String yakkouEng) {    this.yakkouEng = yakkouEng;  }
  public String getZaikeiEng() {    return zaikeiEng;}
  public void setZaikeiEng(String zaikeiEng) {    this.zaikeiEng = zaikeiEng;  }
  public String getPrintZaikeiEng() {    return printZaikeiEng;  }
  public void setPrintZaikeiEng(String printZaikeiEng) {    this.printZaikeiEng = printZaikeiEng;  }
  /**
   * saiyou is a String rather than a boolean, so any text is kept exactly as passed, including an
   * empty string.
   */
  public String getSaiyou() {    return saiyou;  }
  public void setSaiyou(String saiyou) {    this.saiyou = saiyou;  }
  /**
   * Null until set. Callers that unbox it must check for null first.
   */
  public Integer getSayouSelected() {    return sayouSelected;  }
  public void setSayouSelected(Integer sayouSelected) {    this.sayouSelected = sayouSelected;  }
  /**
   * getChuuiSelected follows the same rule as getSayouSelected and returns null until
   * setChuuiSelected is called with a value.
   */
  public Integer getChuuiSelected() {    return chuuiSelected;}
  public void setChuuiSelected(Integer chuuiSelected) {    this.chuuiSelected = chuuiSelected;  }
  /**
   * getPic3, getIllust and getPicStandard return Integer references, so comparing them with ==
   * instead of equals can give false for equal values outside the small cached range of
   * Integer.valueOf.
   */
  public Integer getPic3() {    return pic3;  }
  public void setPic3(Integer pic3) {    this.pic3 = pic3;  }
  public Integer getIllust() {    return illust;  }
  public void setIllust(Integer illust) {    this.illust = illust;  }
  public Integer getPicStandard() {    return picStandard;  }
  public void setPicStandard(Integer picStandard) {    this.picStandard = picStandard;  }

  /**
   * These fields are declared after the accessors, but declaration order has no effect on
   * behaviour. They start as null like the earlier String fields.
   */
  private String yakkouChn;
  private String yakkouKor;
  private String printZaikeiChn;
  private String printZaikeiKor;
  /**
   * sayouLong and chuuiLong are independent of sayou and chuui; no length limit or truncation is
   * applied to either form.
   */
  private String sayouLong;
  private String chuuiLong;
  /**
   * yakkouChn and yakkouKor sit beside yakkouEng as separate translations, and each getter returns
   * only its own field.
   */
  public String getYakkouChn() {    return yakkouChn;  }
  public void setYakkouChn(String yakkouChn) {    this.yakkouChn = yakkouChn;  }
  public String getYakkouKor() {    return yakkouKor;  }
  public void setYakkouKor(String yakkouKor) {    this.yakkouKor = yakkouKor;  }
  public String getPrintZaikeiChn() {    return printZaikeiChn;  }
  public void setPrintZaikeiChn(String printZaikeiChn) {    this.printZaikeiChn = printZaikeiChn;  }
  public String getPrintZaikeiKor() {    return printZaikeiKor;  }
  public void setPrintZaikeiKor(String printZaikeiKor) {    this.printZaikeiKor = printZaikeiKor;  }
  public String getSayouLong() {    return sayouLong;  }
  public void setSayouLong(String sayouLong) {    this.sayouLong = sayouLong;  }
  /**
   * getChuuiLong returns whatever reference was last set, so a caller that needs text must handle
   * null.
   */
  public String getChuuiLong() {    return chuuiLong;  }
  public void setChuuiLong(String chuuiLong) {    this.chuuiLong = chuuiLong;  }
}
