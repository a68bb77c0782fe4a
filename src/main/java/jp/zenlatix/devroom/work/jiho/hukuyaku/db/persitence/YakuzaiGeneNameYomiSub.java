/*
 * Maps YAKUZAI_GENE_NAME_YOMI_SUB as a JPA entity with a one-column key that the database fills
 * through an identity column, plus one optional String column. The named queries fetch all rows, a
 * row by key, or rows whose yomi matches exactly. Identity rests on the key alone. A newly built
 * instance has a null key until the provider writes back the value generated on insert, so its
 * hash code can change at that point.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * 薬剤一般名の読み
 */
@Entity
@Table(name = "YAKUZAI_GENE_NAME_YOMI_SUB")
@NamedQueries({
    @NamedQuery(name = "YakuzaiGeneNameYomiSub.findAll", query = "SELECT y FROM YakuzaiGeneNameYomiSub y"),
    @NamedQuery(name = "YakuzaiGeneNameYomiSub.findByAutoId", query = "SELECT y FROM YakuzaiGeneNameYomiSub y WHERE y.autoId = :autoId"),
    @NamedQuery(name = "YakuzaiGeneNameYomiSub.findByYomi", query = "SELECT y FROM YakuzaiGeneNameYomiSub y WHERE y.yomi = :yomi")})
public class YakuzaiGeneNameYomiSub implements Serializable {

    /** シリアルバージョンUID */
    private static final long serialVersionUID = 1L;

    /**
     * autoid  AUTO_ID    int        mandatory, auto-generated
     * this.getAutoId(), this.setAutoId(Integer), this.autoId
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Basic(optional = false)
    @Column(name = "AUTO_ID")
    private Integer autoId;
    /**
     * yomi    YOMI       Optional
     * this.getYomi(), this.setYomi(String), this.yomi
     */
    @Column(name = "YOMI")
    private String yomi;

    /**
     * コンストラクタ
     */
    public YakuzaiGeneNameYomiSub() {
    }

    /**
     * コンストラクタ
     * @param autoId 主キー
     */
    public YakuzaiGeneNameYomiSub(Integer autoId) {
        // Sets only the key; yomi stays null until setYomi is called.
        this.autoId = autoId;
    }

    /**
     * プライマリキーの取得
     */
    public Integer getAutoId() {
        return autoId;
    }

    /**
     * プライマリキーのセット
     */
    public void setAutoId(Integer autoId) {
        // Changing the key of an instance already held in a hash-based collection leaves it under
        // its old hash.
        this.autoId = autoId;
    }

    /**
     * Yomi
     */
    public String getYomi() {
        return yomi;
    }

    /**
     * Yomi
     */
    public void setYomi(String yomi) {
        this.yomi = yomi;
    }

    /**
     * ハッシュコード
     * 詳しくは {@link Object#hashCode()}
     */
    @Override
    public int hashCode() {
        int hash = 0;
        // Integer.hashCode is the int value itself, so autoId 42 hashes to 42, and a null autoId
        // gives 0.
        hash += (autoId != null ? autoId.hashCode() : 0);
        return hash;
    }

    /**
     * 等価
     * 詳しくは {@link Object#equals(Object)}
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof YakuzaiGeneNameYomiSub)) {
            return false;
        }
        YakuzaiGeneNameYomiSub other = (YakuzaiGeneNameYomiSub) object;
        // Returns false when only this side has a null key, or when the non-null keys differ. Two
        // instances that both lack a key fall through to true, and yomi is never compared.
        if ((this.autoId == null && other.autoId != null) || (this.autoId != null && !this.autoId.equals(other.autoId))) {
            return false;
        }
        return true;
    }

    /**
     * Stringの取得
     * 詳しくは {@link Object#toString()}
     */
    @Override
    public String toString() {
        // Shows only the key, so an unsaved instance prints autoId=null.
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.YakuzaiGeneNameYomiSub[autoId=" + autoId + "]";
    }

}
