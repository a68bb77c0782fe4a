/*
 * Carries one row of patient_sougo_init, filled by PatientSougoInitDAO.select from the yakka_cd,
 * sougo_sayou and kusuri_name columns.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user;

public class PatientSougoInitBean {

    private String yakkaCD;
    private String sougoSayou;
    private String kusuriName;

    /**
     * sougoSayou and kusuriName start as empty strings, while yakkaCD stays null until it is set.
     */
    public PatientSougoInitBean(){
        super();

        sougoSayou = "";
        kusuriName = "";
    }

    public String getYakkaCD() {
        return yakkaCD;
    }

    public void setYakkaCD(String yakkaCD) {
        this.yakkaCD = yakkaCD;
    }

    public String getSougoSayou() {
        return sougoSayou;
    }

    public void setSougoSayou(String sougoSayou) {
        this.sougoSayou = sougoSayou;
    }

    public String getKusuriName() {
        return kusuriName;
    }

    public void setKusuriName(String kusuriName) {
        this.kusuriName = kusuriName;
    }

}
