package jp.zenlatix.devroom.work.jiho.hukuyaku.dlg.initregist;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.SeihinBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.Riyuu;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougoSayou;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougosayouUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougosayouUserPK;

/**
 * One row of data holding current and previous values side by side. In every two-slot array, index
 * 0 is the current value and 1 is the previous one.
 */
public class LineData {
    private SeihinBean[] sbArray = null; //0 = 現在, 1 = RIYUU.前回
    private Riyuu riyuu = null;
    private SougosayouUser sUser = null;
    private SougoSayou[] ssArray = null; // 0 = 現在, 1= SOUGOSAYOU.前回
    private String[] saiyou = null; // 0 = 現在, 1= SOUGOSAYOU.前回

    /**
     * Fills every slot with an empty object or "", so the getters return no null elements until a
     * setter replaces an array.
     */
    private void init() {
        sbArray = new SeihinBean[2];
        sbArray[0] = new SeihinBean();
        sbArray[1] = new SeihinBean();
        riyuu = new Riyuu();
        // sUser starts with an empty key object rather than a null key.
        sUser = new SougosayouUser(new SougosayouUserPK());
        ssArray = new SougoSayou[2];
        ssArray[0] = new SougoSayou();
        ssArray[1] = new SougoSayou();
        saiyou = new String[2];
        saiyou[0] = "";
        saiyou[1] = "";
    }
    
    public LineData() {
        init();
    }

    /**
     * @return the sbArray
     */
    public SeihinBean[] getSbArray() {
        return sbArray;
    }

    /**
     * @return the riyuu
     */
    public Riyuu getRiyuu() {
        return riyuu;
    }

    /**
     * @return the sUser
     */
    public SougosayouUser getSUser() {
        return sUser;
    }

    /**
     * @return the ssArray
     */
    public SougoSayou[] getSsArray() {
        return ssArray;
    }

    /**
     * @return the saiyou
     */
    public String[] getSaiyou() {
        return saiyou;
    }

    /**
     * @param sbArray the sbArray to set
     */
    public void setSbArray(SeihinBean[] sbArray) {
        this.sbArray = sbArray;
    }

    /**
     * @param riyuu the riyuu to set
     */
    public void setRiyuu(Riyuu riyuu) {
        this.riyuu = riyuu;
    }

    /**
     * @param sUser the sUser to set
     */
    public void setsUser(SougosayouUser sUser) {
        this.sUser = sUser;
    }

    /**
     * @param ssArray the ssArray to set
     */
    public void setSsArray(SougoSayou[] ssArray) {
        // Setters store the given arrays as they are. Callers should keep the two-slot,
        // current-then-previous layout.
        this.ssArray = ssArray;
    }

    /**
     * @param saiyou the saiyou to set
     */
    public void setSaiyou(String[] saiyou) {
        this.saiyou = saiyou;
    }
    

    
}
