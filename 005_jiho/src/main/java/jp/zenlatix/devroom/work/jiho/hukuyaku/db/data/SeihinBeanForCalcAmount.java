/*
 * Copies a SeihinBean's drug fields for amount calculation and adds one extra value,
 * nameByHukuyakuSub, which starts empty and is set separately.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.data;

/**
 * 単位計算処理で使用される医薬品のBean。
 *
 */
public class SeihinBeanForCalcAmount extends SeihinBean {

    /**
     * 使用される用法のSubIDの名前。
     */
    private String nameByHukuyakuSub = "";

    /**
     * 医薬品データからオブジェクトの作成。 中身は、医薬品のデータとほぼ変わらず。
     *
     * @param bean
     *            医薬品データのデータ元。
     */
    public SeihinBeanForCalcAmount(SeihinBean bean) {
        // Each field is copied through its setter, so a field added to SeihinBean carries over
        // only if a line is added here. ippanChn and ippanKor are not copied and keep their empty
        // default.
        setYakkaCd(bean.getYakkaCd());
        setKanriId(bean.getKanriId());
        setName(bean.getName());
        setNameYomi(bean.getNameYomi());
        setIppanName(bean.getIppanName());
        setKaisyaName(bean.getKaisyaName());
        setZaikeiCd(bean.getZaikeiCd());
        setZaikei(bean.getZaikei());
        setKikaku(bean.getKikaku());
        setColor(bean.getColor());
        setShikibetu(bean.getShikibetu());
        setYakka(bean.getYakka());
        setIppanYomi(bean.getIppanYomi());
        setIppanEng(bean.getIppanEng());
        setYakkou(bean.getYakkou());
        setKoumokuCd(bean.getKoumokuCd());
        setKisei(bean.getKisei());
        setInjiZaikei(bean.getInjiZaikei());
        setDousyuHikaku(bean.getDousyuHikaku());
        setTouyoKeiro(bean.getTouyoKeiro());
        setShuukei(bean.getShuukei());
        setKouhatsuHikaku(bean.getKouhatsuHikaku());
        setDefaultGeneflag(bean.getDefaultGeneflag());
        setShohouIppannameInit(bean.getShohouIppannameInit());
        setJinhaisetsuFlag(bean.getJinhaisetsuFlag());
    }

    /**
     * @return nameByHukuyakuSub を取得します。
     */
    public String getNameByHukuyakuSub() {
        // Returns "" until setNameByHukuyakuSub is called.
        return nameByHukuyakuSub;
    }

    /**
     * @param nameByHukuyakuSub
     *            設定する nameByHukuyakuSub。
     */
    public void setNameByHukuyakuSub(String nameByHukuyakuSub) {
        // Stored as given, with no null check, so passing null makes the getter return null.
        this.nameByHukuyakuSub = nameByHukuyakuSub;
    }
}
