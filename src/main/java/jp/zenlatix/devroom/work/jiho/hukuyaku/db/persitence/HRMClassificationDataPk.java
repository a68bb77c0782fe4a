/*
 * Embeddable composite key for HRMClassificationData, made of the YAKKA_CD and HRM_ID columns.
 * Both fields start as null, and the entity fills them through its pass-through setters. Equality,
 * hashing and cloning all use both fields, so a key is safe to use in hash-based collections only
 * while neither field changes.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;

/**
 * Stored inline in the owning entity's row, not in a table of its own.
 */
@Embeddable
public class HRMClassificationDataPk implements Serializable {
    // <p>フィールド</p>
    @Basic(optional = false)
    @Column(name = "YAKKA_CD")
    private String yakka_cd;
    /**
     * optional = false marks the column NOT NULL for the persistence provider. The Java field
     * itself still starts as null.
     */
    @Basic(optional = false)
    @Column(name = "HRM_ID")
    private Integer hrm_id;

    // <p>コンストラクタ</p>
    public HRMClassificationDataPk() {
    }

    // <p>メソッド</p>
    /**
     * フィールドのキー項目（プライマリーキー）の値「薬価基準コード」を取得する。
     * @return フィールドのキー項目（プライマリーキー）の値「薬価基準コード」
     */
    public String getYakkaCd() {
        return yakka_cd;
    }

    /**
     * フィールドのキー項目（プライマリーキー）の値「薬価基準コード」に値を格納する。
     * @param yakka_cd 値
     */
    public void setYakkaCd(String yakka_cd) {
        this.yakka_cd = yakka_cd;
    }

    /**
     * フィールドのキー項目（プライマリーキー）の値「ハイリスク薬剤一覧ID」を取得する。
     * @return フィールドのキー項目（プライマリーキー）の値「ハイリスク薬剤一覧ID」
     */
    public Integer getHrmId() {
        return hrm_id;
    }

    /**
     * フィールドのキー項目（プライマリーキー）の値「ハイリスク薬剤一覧ID」に値を格納する。
     * @param hrm_id 値
     */
    public void setHrmId(Integer hrm_id) {
        this.hrm_id = hrm_id;
    }

    /**
     * このクラスのインスタンス <code>obj</code> が持つフィールドの値が、
     * オブジェクト<code>obj</code>とすべて一致するかどうかを調べる。
     * 戻り値として「true」、「false」を返す。
     * @param obj 比較する値を持つオブジェクト
     * @return すべて一致する場合「true」、一致しない場合「false」
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final HRMClassificationDataPk other = (HRMClassificationDataPk) obj;
        // Null-safe comparison: two null codes match, and a null code never matches a non-null
        // one.
        if ((this.yakka_cd == null) ? (other.yakka_cd != null) : !this.yakka_cd.equals(other.yakka_cd)) {
            return false;
        }
        // The reference test settles the case where both are null or both point to the same box.
        // Otherwise Integer.equals compares the values, so two separate boxes of 1000 still match.
        if (this.hrm_id != other.hrm_id && (this.hrm_id == null || !this.hrm_id.equals(other.hrm_id))) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        // Example with a null code and hrm_id 3: 79 * 5 = 395, then 79 * 395 + 3 = 31208.
        hash = 79 * hash + (this.yakka_cd != null ? this.yakka_cd.hashCode() : 0);
        hash = 79 * hash + (this.hrm_id != null ? this.hrm_id.hashCode() : 0);
        return hash;
    }

    @Override
    public HRMClassificationDataPk clone() {
        // A field-by-field copy is enough here because String and Integer are immutable, so the
        // copy and the original cannot affect each other.
        final HRMClassificationDataPk object = new HRMClassificationDataPk();
        object.yakka_cd = this.yakka_cd;
        object.hrm_id = this.hrm_id;
        return object;
    }

    /**
     * このクラスのすべてのフィールドの値を文字列形式で出力する。
     * @return このクラスのすべてのフィールドの値を文字列形式
     */
    @Override
    public String toString() {
        return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMClassificationDataPk[yakka_cd=" + yakka_cd + ", hrm_id=" + hrm_id + "]";
    }
}
