/*
 * Extends a medication entry with a youzi text and a youzi_sort_num ordering number for printing.
 * The copy constructor builds a new empty key, copies each property of the given HukuyakuSub
 * through its setters, and then sets youzi. youzi takes the source's sonota only when
 * HukuyakuUtil.isFuksys() is true; otherwise it is an empty string. No constructor sets
 * youzi_sort_num, so it stays 0 until setYouzi_sort_num is called.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.print.medicine;

import jp.zenlatix.devroom.work.jiho.hukuyaku.HukuyakuUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSub;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HukuyakuSubPK;

/** 
 * <span style="background-color: #ff6600">■ 概要　</span>
 * <p>
印刷用に利用する、服薬情報の薬。
<p>
<br>
 *
 */
public class HukuyakuSubPrintHukuyouji extends HukuyakuSub {

  private static final long serialVersionUID = 1L;
  
  /**
   * Null after the other constructors, and never null after the copy constructor.
   */
  private String youzi;
  /**
   * Defaults to 0 until set.
   */
  private int youzi_sort_num;

  /**
   * コンストラクタ
   * @param hukuyakuId 服薬ＩＤ
   * @param subNo 枝番
   */
  public HukuyakuSubPrintHukuyouji(int hukuyakuId, int subNo) {
    // Key construction is left to HukuyakuSub.
    super(hukuyakuId, subNo);
  }

  /**
   * コンストラクタ
   * @param hukuyakuSubPK 服薬サブプライマリキー
   */
  public HukuyakuSubPrintHukuyouji(HukuyakuSubPK hukuyakuSubPK) {
    // Uses the given key as the parent constructor handles it.
    super(hukuyakuSubPK);
  }

  /**
   * コンストラクタ
   */
  public HukuyakuSubPrintHukuyouji() {
  }
  /**
   * 
   * コンストラクタ
   * @param inHukuyakuSub ベースとなる服薬サブ
   */
  public HukuyakuSubPrintHukuyouji(HukuyakuSub inHukuyakuSub) {

    //PK
    super();
    // A new key replaces whatever super() set up, and the source's key object is not assigned to
    // this one, so the two objects do not share a key instance.
    hukuyakuSubPK = new HukuyakuSubPK();
    
    // Copying goes through setters, so any logic in the parent's setters also runs for each copied
    // value.
    this.setHukuSubNo(inHukuyakuSub.getHukuSubNo());
    this.setYakkaCd(inHukuyakuSub.getYakkaCd());
    this.setYakuzaiName(inHukuyakuSub.getYakuzaiName());
    this.setShikibetsukigou(inHukuyakuSub.getShikibetsukigou());
    this.setAsa(inHukuyakuSub.getAsa());
    this.setHiru(inHukuyakuSub.getHiru());
    this.setYuu(inHukuyakuSub.getYuu());
    this.setNeru(inHukuyakuSub.getNeru());
    this.setTyouzainissuu(inHukuyakuSub.getTyouzainissuu());
    this.setSonota(inHukuyakuSub.getSonota());
    this.setSayou(inHukuyakuSub.getSayou());
    this.setTyuui(inHukuyakuSub.getTyuui());
    this.setPict(inHukuyakuSub.getPict());
    this.setIro(inHukuyakuSub.getIro());
    this.setIsMark(inHukuyakuSub.getIsMark());
    this.setIsKeisen(inHukuyakuSub.getIsKeisen());
    this.setKeisenhyouji(inHukuyakuSub.getKeisenhyouji());
    this.setPictno(inHukuyakuSub.getPictno());
    this.setYouhouCd(inHukuyakuSub.getYouhouCd());
    this.setBikou(inHukuyakuSub.getBikou());
    this.setYouryou(inHukuyakuSub.getYouryou());
    this.setCompany(inHukuyakuSub.getCompany());
    this.setYakka(inHukuyakuSub.getYakka());
    this.setPict2(inHukuyakuSub.getPict2());
    // Both the text form (setTyouzainissuu) and the numeric form of the dispensing days are copied
    // separately, so they keep whatever relation they had in the source.
    this.setTyouzainissuuNum(inHukuyakuSub.getTyouzainissuuNum());
    this.setNameEng(inHukuyakuSub.getNameEng());
    this.setZaikeimei(inHukuyakuSub.getZaikeimei());
    this.setNoNum(inHukuyakuSub.getNoNum());
    this.setKisyou(inHukuyakuSub.getKisyou());
    this.setGeneric(inHukuyakuSub.getGeneric());
    this.setIppanName(inHukuyakuSub.getIppanName());
    this.setSyohouyaku(inHukuyakuSub.getSyohouyaku());
    this.setSyouhouCode12(inHukuyakuSub.getSyouhouCode12());
    this.setDaisenyaku(inHukuyakuSub.getDaisenyaku());
    this.setKubun(inHukuyakuSub.getKubun());
    this.setHikaku(inHukuyakuSub.getHikaku());
    this.setJisanyakuBikou(inHukuyakuSub.getJisanyakuBikou());
    this.setHyoubouyakkou(inHukuyakuSub.getHyoubouyakkou());
    this.setIsSaiyou(inHukuyakuSub.getIsSaiyou());
    this.setIsChange(inHukuyakuSub.getIsChange());
    this.setYouryouranhyouki(inHukuyakuSub.getYouryouranhyouki());
    // The copying ends here; youzi is set only afterwards, and it depends on the global
    // HukuyakuUtil.isFuksys() setting at construction time rather than on the source entry.
    this.setYouhoutext(inHukuyakuSub.getYouhoutext());
    //isFuksys() の場合のみ、その他を用時として設定する
    this.setYouzi((HukuyakuUtil.isFuksys()) ? inHukuyakuSub.getSonota() : "");
  }

  /**
   * Returns null unless the copy constructor or setYouzi set a value.
   */
  public String getYouzi() {
    return youzi;
  }

  public void setYouzi(String youzi) {
    this.youzi = youzi;
  }

  /**
   * Returns 0 unless setYouzi_sort_num was called.
   */
  public int getYouzi_sort_num() {
    return youzi_sort_num;
  }

  public void setYouzi_sort_num(int youzi_sort_num) {
    this.youzi_sort_num = youzi_sort_num;
  }
  

}
