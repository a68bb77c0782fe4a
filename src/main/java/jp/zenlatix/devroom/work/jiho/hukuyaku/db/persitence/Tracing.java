/*
 * Maps one row of the TRACING table to a JPA entity, field by column, keyed on TRACING_ID. Two
 * named queries load either all rows or the rows with a given HUKUYAKU_ID, which several rows may
 * share because that column is not unique. The class is a plain mutable bean: toString summarises
 * four identifying fields, and clone gives a field-by-field copy.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * テーブルTRACINGに対応したJPAエンティティ
 *
 */
@Entity
@Table(name = "TRACING")
@NamedQueries({
    // findByHukuyakuId needs the hukuyakuId parameter bound before it runs, and returns a list
    // that is empty when no row matches.
    @NamedQuery(name = "Tracing.findAll", query = "SELECT t FROM Tracing t"),
    @NamedQuery(name = "Tracing.findByHukuyakuId", query = "SELECT t FROM Tracing t WHERE t.hukuyakuId = :hukuyakuId")})
public class Tracing implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    // No generation strategy is declared, so callers must set tracingId before persisting.
    @Id
    @Basic(optional = false)
    @Column(name = "TRACING_ID")
    private Integer tracingId;

    @Column(name = "HUKUYAKU_ID")
    private Integer hukuyakuId;

    // The accessors are getPatiendCd and setPatiendCd, named after the field rather than the
    // column.
    @Column(name = "PATIENT_CD")
    private Integer patiendCd;

    // Without @Column, JPA maps this field to a column of the same name, which is TITLE in the
    // table.
    private String title;

    // TemporalType.DATE keeps only the calendar date, so any time of day on the Date is dropped
    // when stored.
    @Column(name = "REPORT_DATE")
    @Temporal(TemporalType.DATE)
    private Date reportDate;

    @Column(name = "FAX_ADDRESS")
    private String faxAddress;

    @Column(name = "FAX_NUMBER")
    private String faxNumber;

    @Column(name = "SHOHO_DATE")
    @Temporal(TemporalType.DATE)
    private Date shohoDate;

    @Column(name = "HOSPITAL_NAME")
    private String hospitalName;

    @Column(name = "DOCTER_DEPT")
    private String docterDept;

    @Column(name = "DOCTER_NAME")
    private String docterName;

    @Column(name = "PHARMACY_NAME")
    private String pharmacyName;

    @Column(name = "PHARMACY_ADDRESS")
    private String pharmacyAddress;

    @Column(name = "PHARMACY_TEL")
    private String pharmacyTel;

    @Column(name = "PHARMACY_FAX")
    private String pharmacyFax;

    @Column(name = "PHARMACIST_NAME")
    private String pharmacistName;

    // A primitive int, so a new entity holds 0 rather than null until it is set.
    @Column(name = "AGREEMENT")
    private int agreement;

    @Column(name = "REPORT_TEXT")
    private String reportText;

    @Column(name = "SUGGESTION_TEXT")
    private String suggestionText;

    // JPA needs this no-argument constructor to instantiate entities when it loads rows.
    public Tracing() {
    }

    public int getAgreement() {
        return agreement;
    }

    public void setAgreement(int agreement) {
        this.agreement = agreement;
    }

    public String getDocterDept() {
        return docterDept;
    }

    public void setDocterDept(String docterDept) {
        this.docterDept = docterDept;
    }

    public String getDocterName() {
        return docterName;
    }

    public void setDocterName(String docterName) {
        this.docterName = docterName;
    }

    public String getFaxAddress() {
        return faxAddress;
    }

    public void setFaxAddress(String faxAddress) {
        this.faxAddress = faxAddress;
    }

    public String getFaxNumber() {
        return faxNumber;
    }

    public void setFaxNumber(String faxNumber) {
        this.faxNumber = faxNumber;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public Integer getHukuyakuId() {
        return hukuyakuId;
    }

    public void setHukuyakuId(Integer hukyakuId) {
        this.hukuyakuId = hukyakuId;
    }

    public Integer getPatiendCd() {
        return patiendCd;
    }

    public void setPatiendCd(Integer patiendCd) {
        this.patiendCd = patiendCd;
    }

    public String getPharmacistName() {
        return pharmacistName;
    }

    public void setPharmacistName(String pharmacistName) {
        this.pharmacistName = pharmacistName;
    }

    public String getPharmacyAddress() {
        return pharmacyAddress;
    }

    public void setPharmacyAddress(String pharmacyAddress) {
        this.pharmacyAddress = pharmacyAddress;
    }

    public String getPharmacyFax() {
        return pharmacyFax;
    }

    public void setPharmacyFax(String pharmacyFax) {
        this.pharmacyFax = pharmacyFax;
    }

    public String getPharmacyName() {
        return pharmacyName;
    }

    public void setPharmacyName(String pharmacyName) {
        this.pharmacyName = pharmacyName;
    }

    public String getPharmacyTel() {
        return pharmacyTel;
    }

    public void setPharmacyTel(String pharmacyTel) {
        this.pharmacyTel = pharmacyTel;
    }

    public Date getReportDate() {
        return reportDate;
    }

    public void setReportDate(Date reportDate) {
        this.reportDate = reportDate;
    }

    public String getReportText() {
        return reportText;
    }

    public void setReportText(String reportText) {
        this.reportText = reportText;
    }

    public Date getShohoDate() {
        return shohoDate;
    }

    public void setShohoDate(Date shohoDate) {
        this.shohoDate = shohoDate;
    }

    public String getSuggestionText() {
        return suggestionText;
    }

    public void setSuggestionText(String suggestionText) {
        this.suggestionText = suggestionText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getTracingId() {
        return tracingId;
    }

    public void setTracingId(Integer tracingId) {
        this.tracingId = tracingId;
    }

	/**
	 * データ描画用メソッド。
	 * @return 自身のデータをまとめた文字列。
	 */
	@Override
	public String toString(){
		// Only the tracing id, hukuyaku id, patient code and title appear; the dates, contact
		// details and text fields are left out. Unset Integer ids and a null title print as null.
		String ret =
				"tracing_id:" + this.getTracingId() +
				", hukuyaku_id:" + this.getHukuyakuId() +
				", patient_cd:" + this.getPatiendCd() +
				", title:" + this.getTitle();
		return ret;
	}

  // Object.clone makes a shallow copy, so both objects share the same Date and String instances,
  // and changing a Date on one shows in the other. Because the class implements Cloneable, the
  // declared exception does not arise here.
  @Override
    public Tracing clone() throws CloneNotSupportedException {
        return (Tracing) super.clone();
    }

}
