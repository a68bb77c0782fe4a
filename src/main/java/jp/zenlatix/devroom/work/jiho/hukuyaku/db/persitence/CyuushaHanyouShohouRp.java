/*
 * JPA entity for table CYUUSHA_HANYOU_SHOHOU_RP whose identity is an embedded two-part key
 * (CyuushaHanyouShohouRpPK) plus one string column, FOR_PATIENT. The named queries select all
 * rows, rows matching either part of the key, or rows matching FOR_PATIENT. Equality and hash code
 * rest only on the key, so the key should be set before an instance goes into a hash-based
 * collection and left unchanged afterwards.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

/**
 * 中耶汎用処方レコードのエンティティ.
 */
@Entity
@Table(name = "CYUUSHA_HANYOU_SHOHOU_RP")
@NamedQueries({
    // The queries on cyuushaHanyouShohouId and on rp each filter on one field of the embedded key
    // through the path c.cyuushaHanyouShohouRpPK, so each can return several rows.
    @NamedQuery(name = "CyuushaHanyouShohouRp.findAll", query = "SELECT c FROM CyuushaHanyouShohouRp c"),
    @NamedQuery(name = "CyuushaHanyouShohouRp.findByCyuushaHanyouShohouId", query = "SELECT c FROM CyuushaHanyouShohouRp c WHERE c.cyuushaHanyouShohouRpPK.cyuushaHanyouShohouId = :cyuushaHanyouShohouId"),
    @NamedQuery(name = "CyuushaHanyouShohouRp.findByRp", query = "SELECT c FROM CyuushaHanyouShohouRp c WHERE c.cyuushaHanyouShohouRpPK.rp = :rp"),
    @NamedQuery(name = "CyuushaHanyouShohouRp.findByForPatient", query = "SELECT c FROM CyuushaHanyouShohouRp c WHERE c.forPatient = :forPatient")})
public class CyuushaHanyouShohouRp implements Serializable {
    private static final long serialVersionUID = 1L;
    // Maps both key columns onto this table; it stays null after the no-arg constructor until the
    // setter is called.
    @EmbeddedId
    protected CyuushaHanyouShohouRpPK cyuushaHanyouShohouRpPK;
    @Column(name = "FOR_PATIENT")
    private String forPatient;

    /** 中耶汎用処方のRPレコードを構築する.  */
    public CyuushaHanyouShohouRp() {
    }

    /**
     * 中耶汎用処方のRPレコードを構築する.
     * @param cyuushaHanyouShohouRpPK 中耶汎用処方レコードID
     */
    public CyuushaHanyouShohouRp(CyuushaHanyouShohouRpPK cyuushaHanyouShohouRpPK) {
        this.cyuushaHanyouShohouRpPK = cyuushaHanyouShohouRpPK;
    }

    /**
     * 中耶汎用処方レコードのRPレコードを構築する.
     * @param cyuushaHanyouShohouId 中耶汎用処方レコードID
     * @param rp RP番号
     */
    public CyuushaHanyouShohouRp(int cyuushaHanyouShohouId, int rp) {
        // Builds the key from the two ints, which gives the same result as passing new
        // CyuushaHanyouShohouRpPK(id, rp) to the other constructor.
        this.cyuushaHanyouShohouRpPK = new CyuushaHanyouShohouRpPK(cyuushaHanyouShohouId, rp);
    }

    /**
     * RPレコードの識別IDを取得する.
     * @return RPレコードの識別ID
     */
    public CyuushaHanyouShohouRpPK getCyuushaHanyouShohouRpPK() {
        return cyuushaHanyouShohouRpPK;
    }

    /**
     * RPレコードの識別IDを設定する.
     * @param cyuushaHanyouShohouRpPK RPレコードの識別ID
     */
    public void setCyuushaHanyouShohouRpPK(CyuushaHanyouShohouRpPK cyuushaHanyouShohouRpPK) {
        this.cyuushaHanyouShohouRpPK = cyuushaHanyouShohouRpPK;
    }

    /**
     * 個別RPの処方用のコメントを取得する.
     * @return 個別RPの処方コメント
     */
    public String getForPatient() {
        return forPatient;
    }

    /**
     * 個別RPの処方コメントを設定する.
     * @param forPatient 患者個別RPの処方用のコメント
     */
    public void setForPatient(String forPatient) {
        this.forPatient = forPatient;
    }

    /**
     * このオブジェクトのハッシュコードを取得する.
     * <ul>
     * <li>識別IDのハッシュ値</li>
     * </ul>
     * @return ハッシュ値
     */
    @Override
    public int hashCode() {
        int hash = 0;
        // A null key contributes 0, so every key-less instance hashes alike, which matches equals
        // treating two null keys as equal.
        hash += (cyuushaHanyouShohouRpPK != null ? cyuushaHanyouShohouRpPK.hashCode() : 0);
        return hash;
    }

    /**
     * 渡されたオブジェクトと等価かどうか判定する.
     * <ul>
     * <li>オブジェクトの型</li>
     * <li>識別IDが等しいか</li>
     * </ul>
     * @param object 比較対象となるオブジェクト
     * @return いずれかの条件に合致しない場合、false
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof CyuushaHanyouShohouRp)) {
            return false;
        }
        CyuushaHanyouShohouRp other = (CyuushaHanyouShohouRp) object;
        // A null key equals only another null key, and a non-null key defers to the key's equals.
        // For example, two new CyuushaHanyouShohouRp(1, 2) are equal even when their forPatient
        // values differ.
        if ((this.cyuushaHanyouShohouRpPK == null && other.cyuushaHanyouShohouRpPK != null) || (this.cyuushaHanyouShohouRpPK != null && !this.cyuushaHanyouShohouRpPK.equals(other.cyuushaHanyouShohouRpPK))) {
            return false;
        }
        return true;
    }

    /**
     * このオブジェクトの文字列表現を取得する.
     * @return このオブジェクトの文字列表現
     */
    @Override
    public String toString() {
        // Only the key is printed; forPatient is left out.
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouRp[cyuushaHanyouShohouRpPK=" + cyuushaHanyouShohouRpPK + "]";
    }

}
