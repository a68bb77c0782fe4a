/*
 * JPA entity for table HRM_CLASSIFICATION_DATA. Each row pairs a yakka_cd with an hrm_id and
 * carries an is_user flag. The two key columns live in an embedded HRMClassificationDataPk. The
 * pass-through accessors reach them through that key, so the key object must stay non-null.
 * Equality and hashing look only at the key, and toCsv flattens a row into one tab-separated line.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.Table;

@Entity
@Table(name = "HRM_CLASSIFICATION_DATA")
@NamedQueries({
})
public class HRMClassificationData implements Serializable {
	// Values for is_user; a new entity starts at IS_USER (1).
	public static final int IS_EMMBED = 0;
	public static final int IS_USER = 1;

	// <p>フィールド</p>
	@EmbeddedId
	private HRMClassificationDataPk pk;
	// Kept outside the key, so equals and hashCode ignore it. Two rows that differ only in this
	// flag compare equal.
	@Basic(optional = false)
	@Column(name = "IS_USER")
	private Integer is_user = IS_USER;

	// <p>コンストラクタ</p>
	public HRMClassificationData() {
	// Creating the key here lets setYakkaCd and setHrmId work on a fresh object; without it they
	// would throw NullPointerException.
	pk = new HRMClassificationDataPk();
	}

	// <p>メソッド</p>
	/**
	* フィールドのキー項目の値（プライマリーキー）を取得する。
	* @return フィールドのキー項目の値（プライマリーキー）
	*/
	public HRMClassificationDataPk getPk() {
	return pk;
	}
	/**
	* フィールドのキー項目（プライマリーキー）に値を格納する。
	* @param pk 値
	*/
	public void setPk(HRMClassificationDataPk pk) {
	this.pk = pk;
	}
	/**
	* フィールドのキー項目（プライマリーキー）の値「薬価基準コード」を取得する。
	* @return フィールドのキー項目（プライマリーキー）の値「薬価基準コード」
	*/
	public String getYakkaCd() {
	// Reads through pk; after setPk(null) this and the other pass-through accessors throw
	// NullPointerException.
	return pk.getYakkaCd();
	}
	/**
	* フィールドのキー項目（プライマリーキー）の値「薬価基準コード」に値を格納する。
	* @param yakka_cd 値
	*/
	public void setYakkaCd(String yakka_cd) {
	pk.setYakkaCd(yakka_cd);
	}
	/**
	* フィールドのキー項目（プライマリーキー）の値「ハイリスク薬剤一覧ID」を取得する。
	* @return フィールドのキー項目（プライマリーキー）の値「ハイリスク薬剤一覧ID」
	*/
	public Integer getHrmId() {
	return pk.getHrmId();
	}
	/**
	* フィールドのキー項目（プライマリーキー）の値「ハイリスク薬剤一覧ID」に値を格納する。
	* @param hrm_id 値
	*/
	public void setHrmId(Integer hrm_id) {
	pk.setHrmId(hrm_id);
	}
	/**
	* フィールド「ユーザー定義かどうかのフラグ」を取得する。
	* @return フィールド「ユーザー定義かどうかのフラグ」
	*/
	public Integer getIsUser() {
		return is_user;
	}
	/**
	* フィールド「ユーザー定義かどうかのフラグ」に値を格納する。
	* @param is_user 値
	*/
	public void setIsUser(Integer is_user) {
		this.is_user = is_user;
	}
	/**
	* このクラスのインスタンスが持つプライマリーキーの値が、
	* オブジェクト<code>obj</code>と一致するかどうかを調べる。
	* 戻り値として「true」、「false」を返す。
	* @param obj 比較する値を持つオブジェクト
	* @return 一致する場合「true」、一致しない場合「false」
	*/
	@Override
	public boolean equals(Object obj) {
	if (obj == null) {
		return false;
	}
	if (getClass() != obj.getClass()) {
		return false;
	}
	final HRMClassificationData other = (HRMClassificationData) obj;
	// Passes when both keys are the same reference, including both null. Otherwise it defers to
	// HRMClassificationDataPk.equals.
	if (this.pk != other.pk && (this.pk == null || !this.pk.equals(other.pk))) {
		return false;
	}
	return true;
	}
	@Override
	public int hashCode() {
	int hash = 7;
	// With a null pk the result is 89 * 7 = 623; otherwise it is 623 plus the key's hash.
	hash = 89 * hash + (this.pk != null ? this.pk.hashCode() : 0);
	return hash;
	}
	@Override
	public HRMClassificationData clone() {
	// The copy gets its own key object and the same is_user value.
	final HRMClassificationData object = new HRMClassificationData();
	// Needs a non-null pk, because clone() is called on it directly.
	object.pk = this.pk.clone();
	object.is_user = this.is_user;
	return object;
	}
	/**
	* このクラスのすべてのフィールドの値を文字列形式で出力する。
	* @return このクラスのすべてのフィールドの値を文字列形式
	*/
	@Override
	public String toString() {
	return "jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.HRMClassificationData[yakka_cd=" + this.getYakkaCd() + ", hrm_id=" + this.getHrmId() + ", is_user=" + this.getIsUser() + "]";
	}
	public String toCsv() {
		// Three columns joined by tabs: yakka_cd "A1", hrm_id 5, is_user 1 gives "A1\t5\t1". A
		// null field prints as "null".
		return this.getYakkaCd()+"\t"+this.getHrmId()+"\t"+this.getIsUser();
	}
}
