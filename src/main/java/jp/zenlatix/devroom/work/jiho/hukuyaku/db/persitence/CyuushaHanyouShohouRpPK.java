/*
 * Composite key holding two non-null int columns, CYUUSHA_HANYOU_SHOHOU_ID and RP, embedded as the
 * id of CyuushaHanyouShohouRp. Two keys are equal when both fields match, and the hash is the sum
 * of the two fields. It is Serializable, as JPA requires of key classes.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/** 中耶汎用処方テーブルを特定するための値を持つ.  */
@Embeddable
public class CyuushaHanyouShohouRpPK implements Serializable {
    /**
     * The field is a primitive, so it reads 0 rather than null when unset, for example after the
     * no-arg constructor.
     */
    @Basic(optional = false)
    @Column(name = "CYUUSHA_HANYOU_SHOHOU_ID")
    private int cyuushaHanyouShohouId;
    @Basic(optional = false)
    @Column(name = "RP")
    private int rp;

    /** 汎用処方レコード識別IDオブジェクトを構築する. */
    public CyuushaHanyouShohouRpPK() {
    }

    /**
     * 汎用処方レコード識別IDオブジェクトを構築する.
     * @param cyuushaHanyouShohouId 汎用処方識別ID
     * @param rp RP番号
     */
    public CyuushaHanyouShohouRpPK(int cyuushaHanyouShohouId, int rp) {
        this.cyuushaHanyouShohouId = cyuushaHanyouShohouId;
        this.rp = rp;
    }

    /**
     * 汎用処方識別IDを取得する.
     * @return 汎用処方識別ID
     */
    public int getCyuushaHanyouShohouId() {
        return cyuushaHanyouShohouId;
    }

    /**
     * 汎用処方識別IDを設定する.
     * @param cyuushaHanyouShohouId 汎用処方識別ID
     */
    public void setCyuushaHanyouShohouId(int cyuushaHanyouShohouId) {
        // Changing either field changes hashCode, so a key already used in a hash-based collection
        // or by a managed entity should not be altered.
        this.cyuushaHanyouShohouId = cyuushaHanyouShohouId;
    }

    /**
     * RP番号を取得する.
     * @return RP番号
     */
    public int getRp() {
        return rp;
    }

    /**
     * RP番号を設定する.
     * @param rp RP番号
     */
    public void setRp(int rp) {
        this.rp = rp;
    }

    /**
     * このオブジェクトのハッシュ値を取得する.
     * <ul>
     * <li>汎用処方識別ID</li>
     * <li>RP番号</li>
     * </ul>
     * の和を返す.
     * @return ハッシュ値
     */
    @Override
    public int hashCode() {
        int hash = 0;
        // A plain sum, so (1, 2) and (2, 1) both hash to 3 and equals tells them apart; int
        // addition wraps on overflow and still gives a consistent value.
        hash += cyuushaHanyouShohouId;
        hash += rp;
        return hash;
    }

    /**
     * 渡されたオブジェクトと等価かどうか判定する.
     * <ul>
     * <li>オブジェクトのクラスがCyuushaHanyouShohouRpPKかどうか</li>
     * <li>汎用処方識別IDが等しいか</li>
     * <li>RP番号が等しいか</li>
     * </ul>
     * @param object 比較対象オブジェクト
     * @return 比較対象オブジェクトが等価かどうか
     */
    @Override
    public boolean equals(Object object) {
        // instanceof is false for null, so a null argument returns false without a
        // NullPointerException.
        if (!(object instanceof CyuushaHanyouShohouRpPK)) {
            return false;
        }
        CyuushaHanyouShohouRpPK other = (CyuushaHanyouShohouRpPK) object;
        if (this.cyuushaHanyouShohouId != other.cyuushaHanyouShohouId) {
            return false;
        }
        // Reached only when the ids already match, so the rp check alone decides the result.
        if (this.rp != other.rp) {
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
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.CyuushaHanyouShohouRpPK[cyuushaHanyouShohouId=" + cyuushaHanyouShohouId + ", rp=" + rp + "]";
    }

}
