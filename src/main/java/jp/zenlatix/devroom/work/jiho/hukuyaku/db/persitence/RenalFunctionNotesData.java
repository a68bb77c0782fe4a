/*
 * Maps one row of RENAL_FUNCTION_NOTES_DATA as a JPA entity whose composite key lives in an
 * embedded RenalFunctionNotesDataPk, to which the yakkaCd, isUser, idShinryou, age, sex and gan
 * accessors delegate. Besides four note columns and HDPD it holds twenty band texts, GFR95 down to
 * GFR0, whose setters store each newline as "<br />" and whose getters turn it back into "\n", so
 * callers see newlines while the columns hold single-line text. The band getters feed array, list
 * and run-collapsed views in the order of getRangeLabels, and setGfrByArray writes that same order
 * back. equals, hashCode, clone, toCsv and isEmpty provide value comparison, copying,
 * tab-separated export and blank-entry detection.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.Table;

/**
 * Entities are compared by value over every persistent column, not only by key, so two rows with
 * the same pk but different notes are unequal.
 */
@Entity
@Table(name = "RENAL_FUNCTION_NOTES_DATA")
@NamedQueries({})
public class RenalFunctionNotesData implements Serializable {
    public final static int IS_EMMBED = 0;
    public final static int IS_USER = 1;
    // Composite key; every key accessor below, toString, toCsv and clone read through it, so it
    // must not be null when those are called.
    @EmbeddedId
    private RenalFunctionNotesDataPk pk;
    // Each non-key column defaults to the empty string, so a freshly built entity has no null
    // text, its getters and toCsv can call methods on it, and isEmpty reports it as empty.
    @Basic(optional = false)
    @Column(name = "IMPORTANCE")
    private String importance = "";
    @Basic(optional = false)
    @Column(name = "TDM")
    private String tdm = "";
    @Basic(optional = false)
    @Column(name = "DIALYSIS")
    private String dialysis = "";
    @Basic(optional = false)
    @Column(name = "RENALDISORDER")
    private String renaldisorder = "";
    // GFR95 through GFR0 hold one text per band of getRangeLabels, kept in stored form with "<br
    // />" in place of each newline.
    @Basic(optional = false)
    @Column(name = "GFR95")
    private String gfr95 = "";
    @Basic(optional = false)
    @Column(name = "GFR90")
    private String gfr90 = "";
    @Basic(optional = false)
    @Column(name = "GFR85")
    private String gfr85 = "";
    @Basic(optional = false)
    @Column(name = "GFR80")
    private String gfr80 = "";
    @Basic(optional = false)
    @Column(name = "GFR75")
    private String gfr75 = "";
    @Basic(optional = false)
    @Column(name = "GFR70")
    private String gfr70 = "";
    @Basic(optional = false)
    @Column(name = "GFR65")
    private String gfr65 = "";
    @Basic(optional = false)
    @Column(name = "GFR60")
    private String gfr60 = "";
    @Basic(optional = false)
    @Column(name = "GFR55")
    private String gfr55 = "";
    @Basic(optional = false)
    @Column(name = "GFR50")
    private String gfr50 = "";
    @Basic(optional = false)
    @Column(name = "GFR45")
    private String gfr45 = "";
    @Basic(optional = false)
    @Column(name = "GFR40")
    private String gfr40 = "";
    @Basic(optional = false)
    @Column(name = "GFR35")
    private String gfr35 = "";
    @Basic(optional = false)
    @Column(name = "GFR30")
    private String gfr30 = "";
    @Basic(optional = false)
    @Column(name = "GFR25")
    private String gfr25 = "";
    @Basic(optional = false)
    @Column(name = "GFR20")
    private String gfr20 = "";
    @Basic(optional = false)
    @Column(name = "GFR15")
    private String gfr15 = "";
    @Basic(optional = false)
    @Column(name = "GFR10")
    private String gfr10 = "";
    @Basic(optional = false)
    @Column(name = "GFR5")
    private String gfr5 = "";
    @Basic(optional = false)
    @Column(name = "GFR0")
    private String gfr0 = "";
    @Basic(optional = false)
    @Column(name = "HDPD")
    private String hdpd = "";

    // Creating the key here lets the delegating accessors work on a new instance before setPk is
    // ever called.
    public RenalFunctionNotesData() {
        pk = new RenalFunctionNotesDataPk();
    }

    public RenalFunctionNotesDataPk getPk() {
        return pk;
    }

    // Replaces the key object itself; after setPk(null) every delegating accessor, toString, toCsv
    // and clone throw NullPointerException.
    public void setPk(RenalFunctionNotesDataPk pk) {
        this.pk = pk;
    }

    // The key accessors from here to setGan only forward to the embedded key and hold no state of
    // their own.
    public String getYakkaCd() {
        return pk.getYakkaCd();
    }

    public void setYakkaCd(String yakka_cd) {
        pk.setYakkaCd(yakka_cd);
    }

    public Integer getIsUser() {
        return pk.getIsUser();
    }

    public void setIsUser(Integer is_user) {
        pk.setIsUser(is_user);
    }

    public String getIdShinryou() {
        return pk.getIdShinryou();
    }

    public void setIdShinryou(String id_shinryou) {
        pk.setIdShinryou(id_shinryou);
    }
    
        public Integer getAge() {
        return pk.getAge();
    }

    public void setAge(Integer age) {
        pk.setAge(age);
    }

    public Integer getSex() {
        return pk.getSex();
    }

    public void setSex(Integer sex) {
        pk.setSex(sex);
    }

    public Integer getGan() {
        return pk.getGan();
    }

    public void setGan(Integer gan) {
        pk.setGan(gan);
    }

    public String getImportance() {
        return importance;
    }

    public void setImportance(String importance) {
        this.importance = importance;
    }

    public String getTdm() {
        return tdm;
    }

    public void setTdm(String tdm) {
        this.tdm = tdm;
    }

    public String getDialysis() {
        return dialysis;
    }

    public void setDialysis(String dialysis) {
        this.dialysis = dialysis;
    }

    public String getRenalDisorder() {
        return renaldisorder;
    }

    public void setRenalDisorder(String renaldisorder) {
        this.renaldisorder = renaldisorder;
    }

    // Decodes stored "<br />" markers back to newlines; replaceAll takes a regex, but this pattern
    // has no special characters so it matches literally. A null stored value throws
    // NullPointerException, as in every band getter.
    public String getGfr95() {
        return gfr95.replaceAll("<br />", "\n");
    }

    // Encodes each newline before storing, so "a\nb" is kept as "a<br />b" and read back as
    // "a\nb"; "a\r\nb" keeps its carriage return as "a\r<br />b". A null argument throws
    // NullPointerException. All twenty band setters follow this rule.
    public void setGfr95(String gfr95) {
        this.gfr95 = gfr95.replaceAll("\n", "<br />");
    }

    public String getGfr90() {
        return gfr90.replaceAll("<br />", "\n");
    }

    public void setGfr90(String gfr90) {
        this.gfr90 = gfr90.replaceAll("\n", "<br />");
    }

    public String getGfr85() {
        return gfr85.replaceAll("<br />", "\n");
    }

    public void setGfr85(String gfr85) {
        this.gfr85 = gfr85.replaceAll("\n", "<br />");
    }

    public String getGfr80() {
        return gfr80.replaceAll("<br />", "\n");
    }

    public void setGfr80(String gfr80) {
        this.gfr80 = gfr80.replaceAll("\n", "<br />");
    }

    public String getGfr75() {
        return gfr75.replaceAll("<br />", "\n");
    }

    public void setGfr75(String gfr75) {
        this.gfr75 = gfr75.replaceAll("\n", "<br />");
    }

    public String getGfr70() {
        return gfr70.replaceAll("<br />", "\n");
    }

    public void setGfr70(String gfr70) {
        this.gfr70 = gfr70.replaceAll("\n", "<br />");
    }

    public String getGfr65() {
        return gfr65.replaceAll("<br />", "\n");
    }

    public void setGfr65(String gfr65) {
        this.gfr65 = gfr65.replaceAll("\n", "<br />");
    }

    public String getGfr60() {
        return gfr60.replaceAll("<br />", "\n");
    }

    public void setGfr60(String gfr60) {
        this.gfr60 = gfr60.replaceAll("\n", "<br />");
    }

    public String getGfr55() {
        return gfr55.replaceAll("<br />", "\n");
    }

    public void setGfr55(String gfr55) {
        this.gfr55 = gfr55.replaceAll("\n", "<br />");
    }

    public String getGfr50() {
        return gfr50.replaceAll("<br />", "\n");
    }

    public void setGfr50(String gfr50) {
        this.gfr50 = gfr50.replaceAll("\n", "<br />");
    }

    public String getGfr45() {
        return gfr45.replaceAll("<br />", "\n");
    }

    public void setGfr45(String gfr45) {
        this.gfr45 = gfr45.replaceAll("\n", "<br />");
    }

    public String getGfr40() {
        return gfr40.replaceAll("<br />", "\n");
    }

    public void setGfr40(String gfr40) {
        this.gfr40 = gfr40.replaceAll("\n", "<br />");
    }

    public String getGfr35() {
        return gfr35.replaceAll("<br />", "\n");
    }

    public void setGfr35(String gfr35) {
        this.gfr35 = gfr35.replaceAll("\n", "<br />");
    }

    public String getGfr30() {
        return gfr30.replaceAll("<br />", "\n");
    }

    public void setGfr30(String gfr30) {
        this.gfr30 = gfr30.replaceAll("\n", "<br />");
    }

    public String getGfr25() {
        return gfr25.replaceAll("<br />", "\n");
    }

    public void setGfr25(String gfr25) {
        this.gfr25 = gfr25.replaceAll("\n", "<br />");
    }

    public String getGfr20() {
        return gfr20.replaceAll("<br />", "\n");
    }

    public void setGfr20(String gfr20) {
        this.gfr20 = gfr20.replaceAll("\n", "<br />");
    }

    public String getGfr15() {
        return gfr15.replaceAll("<br />", "\n");
    }

    public void setGfr15(String gfr15) {
        this.gfr15 = gfr15.replaceAll("\n", "<br />");
    }

    public String getGfr10() {
        return gfr10.replaceAll("<br />", "\n");
    }

    public void setGfr10(String gfr10) {
        this.gfr10 = gfr10.replaceAll("\n", "<br />");
    }

    public String getGfr5() {
        return gfr5.replaceAll("<br />", "\n");
    }

    public void setGfr5(String gfr5) {
        this.gfr5 = gfr5.replaceAll("\n", "<br />");
    }

    public String getGfr0() {
        return gfr0.replaceAll("<br />", "\n");
    }

    public void setGfr0(String gfr0) {
        this.gfr0 = gfr0.replaceAll("\n", "<br />");
    }

    public String getHdpd() {
        return hdpd;
    }

    public void setHdpd(String hdpd) {
        this.hdpd = hdpd;
    }

    // Returns a new modifiable list of the decoded texts, index 0 being GFR95 and index 19 GFR0.
    public List<String> getGfrToList() {
        String[] gfrs = getGfrToArray();
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < gfrs.length; i++) {
            list.add(gfrs[i]);
        }

        return list;
    }

    // Collects the twenty decoded band texts in descending band order, the same order used by
    // getRangeLabels and setGfrByArray, so index i means the same band in all three.
    public String[] getGfrToArray() {
        String[] gfr = new String[]{getGfr95(), getGfr90(), getGfr85(), getGfr80(), getGfr75(), getGfr70(), getGfr65(), getGfr60(), getGfr55(), getGfr50(), getGfr45(), getGfr40(), getGfr35(), getGfr30(), getGfr25(), getGfr20(), getGfr15(), getGfr10(), getGfr5(), getGfr0()};
        return gfr;
    }

    // Collapses each run of equal neighbouring band texts into one entry, keeping the first of the
    // run; empty strings count as values, so a run of blanks becomes one "" entry. With bands 95
    // to 85 holding "a" and 80 to 0 holding "b", the result is ["a","b"]. Its loop must stay
    // identical to getGfrToUniqListNumbers so the two results line up.
    public List<String> getGfrToUniqList() {
        ArrayList<String> list = new ArrayList<String>();
        ArrayList<Integer> num_list = new ArrayList<Integer>();
        String[] gfrs = getGfrToArray();

        String tmp = null;
        int i = 0;
        // tmp holds the previous band's text and a value is kept only when it differs from it, so
        // equal texts that are not adjacent appear again: a,b,a gives three entries.
        for (i = 0; i < gfrs.length; i++) {
            if (gfrs[i] != null && !gfrs[i].equals(tmp)) {
                num_list.add(i);
                list.add(gfrs[i]);
            }
            tmp = gfrs[i];
        }
        num_list.add(i);

        return list;
    }

    // Gives the start index of each run found by getGfrToUniqList plus a closing sentinel, so run
    // k covers indices from element k up to element k+1 minus one. For the example above the
    // result is [0,3,20]: "a" spans labels 95～100 to 85～89 and "b" spans 80～84 to 0～4.
    public List<Integer> getGfrToUniqListNumbers() {
        ArrayList<String> list = new ArrayList<String>();
        ArrayList<Integer> num_list = new ArrayList<Integer>();
        String[] gfrs = getGfrToArray();

        String tmp = null;
        int i = 0;
        for (i = 0; i < gfrs.length; i++) {
            if (gfrs[i] != null && !gfrs[i].equals(tmp)) {
                num_list.add(i);
                list.add(gfrs[i]);
            }
            tmp = gfrs[i];
        }
        // After the loop i equals gfrs.length, 20, which closes the last run.
        num_list.add(i);

        return num_list;
    }

    // Writes an array in getGfrToArray order back through the encoding setters. Fewer than twenty
    // elements throw ArrayIndexOutOfBoundsException, and a null element throws
    // NullPointerException, in both cases after the earlier bands have already been overwritten.
    public void setGfrByArray(String[] gfrs) {
        setGfr95(gfrs[0]);
        setGfr90(gfrs[1]);
        setGfr85(gfrs[2]);
        setGfr80(gfrs[3]);
        setGfr75(gfrs[4]);
        setGfr70(gfrs[5]);
        setGfr65(gfrs[6]);
        setGfr60(gfrs[7]);
        setGfr55(gfrs[8]);
        setGfr50(gfrs[9]);
        setGfr45(gfrs[10]);
        setGfr40(gfrs[11]);
        setGfr35(gfrs[12]);
        setGfr30(gfrs[13]);
        setGfr25(gfrs[14]);
        setGfr20(gfrs[15]);
        setGfr15(gfrs[16]);
        setGfr10(gfrs[17]);
        setGfr5(gfrs[18]);
        setGfr0(gfrs[19]);
    }

    // Labels follow the same descending order as the band arrays, each covering five values except
    // the top one; a new array is built per call, so callers may change it freely.
    public static String[] getRangeLabels() {
        return new String[]{"95～100", "90～94", "85～89", "80～84", "75～79",
                    "70～74", "65～69", "60～64", "55～59", "50～54",
                    "45～49", "40～44", "35～39", "30～34", "25～29",
                    "20～24", "15～19", "10～14", "5～9", "0～4"};
    }

    // Compares the stored, encoded text of every column plus the key by its own equals; the key
    // test passes when both keys are the same reference, including both null.
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final RenalFunctionNotesData other = (RenalFunctionNotesData) obj;
        if (this.pk != other.pk && (this.pk == null || !this.pk.equals(other.pk))) {
            return false;
        }
        // Null-safe comparison repeated for every column: two nulls match, null against any value
        // does not.
        if ((this.importance == null) ? (other.importance != null) : !this.importance.equals(other.importance)) {
            return false;
        }
        if ((this.tdm == null) ? (other.tdm != null) : !this.tdm.equals(other.tdm)) {
            return false;
        }
        if ((this.dialysis == null) ? (other.dialysis != null) : !this.dialysis.equals(other.dialysis)) {
            return false;
        }
        if ((this.renaldisorder == null) ? (other.renaldisorder != null) : !this.renaldisorder.equals(other.renaldisorder)) {
            return false;
        }
        if ((this.gfr95 == null) ? (other.gfr95 != null) : !this.gfr95.equals(other.gfr95)) {
            return false;
        }
        if ((this.gfr90 == null) ? (other.gfr90 != null) : !this.gfr90.equals(other.gfr90)) {
            return false;
        }
        if ((this.gfr85 == null) ? (other.gfr85 != null) : !this.gfr85.equals(other.gfr85)) {
            return false;
        }
        if ((this.gfr80 == null) ? (other.gfr80 != null) : !this.gfr80.equals(other.gfr80)) {
            return false;
        }
        if ((this.gfr75 == null) ? (other.gfr75 != null) : !this.gfr75.equals(other.gfr75)) {
            return false;
        }
        if ((this.gfr70 == null) ? (other.gfr70 != null) : !this.gfr70.equals(other.gfr70)) {
            return false;
        }
        if ((this.gfr65 == null) ? (other.gfr65 != null) : !this.gfr65.equals(other.gfr65)) {
            return false;
        }
        if ((this.gfr60 == null) ? (other.gfr60 != null) : !this.gfr60.equals(other.gfr60)) {
            return false;
        }
        if ((this.gfr55 == null) ? (other.gfr55 != null) : !this.gfr55.equals(other.gfr55)) {
            return false;
        }
        if ((this.gfr50 == null) ? (other.gfr50 != null) : !this.gfr50.equals(other.gfr50)) {
            return false;
        }
        if ((this.gfr45 == null) ? (other.gfr45 != null) : !this.gfr45.equals(other.gfr45)) {
            return false;
        }
        if ((this.gfr40 == null) ? (other.gfr40 != null) : !this.gfr40.equals(other.gfr40)) {
            return false;
        }
        if ((this.gfr35 == null) ? (other.gfr35 != null) : !this.gfr35.equals(other.gfr35)) {
            return false;
        }
        if ((this.gfr30 == null) ? (other.gfr30 != null) : !this.gfr30.equals(other.gfr30)) {
            return false;
        }
        if ((this.gfr25 == null) ? (other.gfr25 != null) : !this.gfr25.equals(other.gfr25)) {
            return false;
        }
        if ((this.gfr20 == null) ? (other.gfr20 != null) : !this.gfr20.equals(other.gfr20)) {
            return false;
        }
        if ((this.gfr15 == null) ? (other.gfr15 != null) : !this.gfr15.equals(other.gfr15)) {
            return false;
        }
        if ((this.gfr10 == null) ? (other.gfr10 != null) : !this.gfr10.equals(other.gfr10)) {
            return false;
        }
        if ((this.gfr5 == null) ? (other.gfr5 != null) : !this.gfr5.equals(other.gfr5)) {
            return false;
        }
        if ((this.gfr0 == null) ? (other.gfr0 != null) : !this.gfr0.equals(other.gfr0)) {
            return false;
        }
        if ((this.hdpd == null) ? (other.hdpd != null) : !this.hdpd.equals(other.hdpd)) {
            return false;
        }
        return true;
    }

    // Combines exactly the fields equals compares, in the same order, starting from 5 and
    // multiplying by 53 per step with int overflow wrapping, so equal entities hash alike. Because
    // every column takes part, changing any value of an entity held in a HashSet or used as a
    // HashMap key changes its hash.
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 53 * hash + (this.pk != null ? this.pk.hashCode() : 0);
        hash = 53 * hash + (this.importance != null ? this.importance.hashCode() : 0);
        hash = 53 * hash + (this.tdm != null ? this.tdm.hashCode() : 0);
        hash = 53 * hash + (this.dialysis != null ? this.dialysis.hashCode() : 0);
        hash = 53 * hash + (this.renaldisorder != null ? this.renaldisorder.hashCode() : 0);
        hash = 53 * hash + (this.gfr95 != null ? this.gfr95.hashCode() : 0);
        hash = 53 * hash + (this.gfr90 != null ? this.gfr90.hashCode() : 0);
        hash = 53 * hash + (this.gfr85 != null ? this.gfr85.hashCode() : 0);
        hash = 53 * hash + (this.gfr80 != null ? this.gfr80.hashCode() : 0);
        hash = 53 * hash + (this.gfr75 != null ? this.gfr75.hashCode() : 0);
        hash = 53 * hash + (this.gfr70 != null ? this.gfr70.hashCode() : 0);
        hash = 53 * hash + (this.gfr65 != null ? this.gfr65.hashCode() : 0);
        hash = 53 * hash + (this.gfr60 != null ? this.gfr60.hashCode() : 0);
        hash = 53 * hash + (this.gfr55 != null ? this.gfr55.hashCode() : 0);
        hash = 53 * hash + (this.gfr50 != null ? this.gfr50.hashCode() : 0);
        hash = 53 * hash + (this.gfr45 != null ? this.gfr45.hashCode() : 0);
        hash = 53 * hash + (this.gfr40 != null ? this.gfr40.hashCode() : 0);
        hash = 53 * hash + (this.gfr35 != null ? this.gfr35.hashCode() : 0);
        hash = 53 * hash + (this.gfr30 != null ? this.gfr30.hashCode() : 0);
        hash = 53 * hash + (this.gfr25 != null ? this.gfr25.hashCode() : 0);
        hash = 53 * hash + (this.gfr20 != null ? this.gfr20.hashCode() : 0);
        hash = 53 * hash + (this.gfr15 != null ? this.gfr15.hashCode() : 0);
        hash = 53 * hash + (this.gfr10 != null ? this.gfr10.hashCode() : 0);
        hash = 53 * hash + (this.gfr5 != null ? this.gfr5.hashCode() : 0);
        hash = 53 * hash + (this.gfr0 != null ? this.gfr0.hashCode() : 0);
        hash = 53 * hash + (this.hdpd != null ? this.hdpd.hashCode() : 0);
        return hash;
    }

    // Builds a new instance and assigns fields directly, bypassing the encoding setters so the
    // stored form is copied unchanged. The key is replaced by pk.clone() rather than shared by
    // reference, while the strings are shared as they are immutable. A null pk throws
    // NullPointerException.
    @Override
    public RenalFunctionNotesData clone() {
        RenalFunctionNotesData object = new RenalFunctionNotesData();
        object.pk = this.pk.clone();
        object.importance = this.importance;
        object.tdm = this.tdm;
        object.dialysis = this.dialysis;
        object.renaldisorder = this.renaldisorder;
        object.gfr95 = this.gfr95;
        object.gfr90 = this.gfr90;
        object.gfr85 = this.gfr85;
        object.gfr80 = this.gfr80;
        object.gfr75 = this.gfr75;
        object.gfr70 = this.gfr70;
        object.gfr65 = this.gfr65;
        object.gfr60 = this.gfr60;
        object.gfr55 = this.gfr55;
        object.gfr50 = this.gfr50;
        object.gfr45 = this.gfr45;
        object.gfr40 = this.gfr40;
        object.gfr35 = this.gfr35;
        object.gfr30 = this.gfr30;
        object.gfr25 = this.gfr25;
        object.gfr20 = this.gfr20;
        object.gfr15 = this.gfr15;
        object.gfr10 = this.gfr10;
        object.gfr5 = this.gfr5;
        object.gfr0 = this.gfr0;
        object.hdpd = this.hdpd;
        return object;
    }

    // Shows only the six key parts, so entries with equal keys but different notes print alike.
    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.RenalFunctionNotesData[yakka_cd=" + getYakkaCd() + ", is_user=" + getIsUser() + ", id_shinryou=" + getIdShinryou() + ", age=" + getAge() + ", sex=" + getSex() + ", gan=" + getGan() + "]";
    }

    // Emits one tab-separated line of 31 fields: six key parts, importance, tdm, dialysis, renal
    // disorder, the twenty bands from 95 down to 0, then hdpd. Band texts are decoded and
    // re-encoded so embedded newlines stay as "<br />" and cannot split the line; the other text
    // fields are written as stored. getIsUser().intValue() throws NullPointerException when isUser
    // is null, while other null key parts print as "null".
    public String toCsv() {
        return new StringBuilder().append(getYakkaCd()).append("\t").
                append(getIsUser().intValue()).append("\t").
                append(getIdShinryou()).append("\t").
                append(getAge()).append("\t").
                append(getSex()).append("\t").
                append(getGan()).append("\t").
                append(getImportance()).append("\t").
                append(getTdm()).append("\t").
                append(getDialysis()).append("\t").
                append(getRenalDisorder()).append("\t").
                append(getGfr95().replaceAll("\n", "<br />")).append("\t").
                append(getGfr90().replaceAll("\n", "<br />")).append("\t").
                append(getGfr85().replaceAll("\n", "<br />")).append("\t").
                append(getGfr80().replaceAll("\n", "<br />")).append("\t").
                append(getGfr75().replaceAll("\n", "<br />")).append("\t").
                append(getGfr70().replaceAll("\n", "<br />")).append("\t").
                append(getGfr65().replaceAll("\n", "<br />")).append("\t").
                append(getGfr60().replaceAll("\n", "<br />")).append("\t").
                append(getGfr55().replaceAll("\n", "<br />")).append("\t").
                append(getGfr50().replaceAll("\n", "<br />")).append("\t").
                append(getGfr45().replaceAll("\n", "<br />")).append("\t").
                append(getGfr40().replaceAll("\n", "<br />")).append("\t").
                append(getGfr35().replaceAll("\n", "<br />")).append("\t").
                append(getGfr30().replaceAll("\n", "<br />")).append("\t").
                append(getGfr25().replaceAll("\n", "<br />")).append("\t").
                append(getGfr20().replaceAll("\n", "<br />")).append("\t").
                append(getGfr15().replaceAll("\n", "<br />")).append("\t").
                append(getGfr10().replaceAll("\n", "<br />")).append("\t").
                append(getGfr5().replaceAll("\n", "<br />")).append("\t").
                append(getGfr0().replaceAll("\n", "<br />")).append("\t").
                append(getHdpd()).toString();
    }
    
    // Checks this instance by passing itself to the overload below.
    public boolean isEmpty(){
        return isEmpty(this);
    }

    // Treats an entry as empty when dialysis, hdpd and all twenty band texts are null or "";
    // importance, tdm and renal disorder are not consulted, so an entry with only those filled
    // still counts as empty. It reads only the given entry, never this.
    public boolean isEmpty(RenalFunctionNotesData entry) {
        if (entry.getDialysis() != null && !entry.getDialysis().equals("")) {
            return false;
        }
        if (entry.getHdpd() != null && !entry.getHdpd().equals("")) {
            return false;
        }
        List<String> gfr = entry.getGfrToList();
        // Returns at the first non-empty band; a band holding just a newline is stored as "<br />"
        // and decoded to "\n", which is not "" and so marks the entry as non-empty.
        for (int i = 0; i < gfr.size(); i++) {
            String gfrValue = gfr.get(i);
            if (gfrValue != null && !gfrValue.equals("")) {
                return false;
            }
        }
        return true;
    }
}
