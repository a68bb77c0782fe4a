/*
 * Holds one bizhour row: the id, the calendar date, an init flag, and start and end times. Besides
 * plain setters, it offers int-based setters: the date one builds a midnight java.sql.Date from
 * year, 1-based month and day, and the time ones turn hour and minute into a Time by subtracting
 * nine hours. BizHourDAO fills these beans and writes them back.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user;

import java.sql.Date;
import java.sql.Time;
import java.util.Calendar;

public class BizHourBean {

	/**
	 * bizhour
	 */
	//id_bizhour	int	NOT	NULL	PK
	private int idBizhour;

	//atdate	date	NOT	NULL	UK

	private boolean isInit = false;
	private java.sql.Date atDate;

	public BizHourBean() {
	}

	public int getIdBizhour() {
		return idBizhour;
	}
	public void setIdBizhour(final int idBizhour) {
		this.idBizhour = idBizhour;
	}

	//bizhour_st	time	NOT	NULL		(default:0)
	//bizhour_ed	time	NOT	NULL		(default:0)
	/* bizhour_st、bizhour_edの仕様、
	 * 時刻をミリ秒とみなして'09:30'などの形式に変換する。
	 * 9時間の時差を差し引いて扱う。 */
	private java.sql.Time bizHourSt;
	public java.sql.Time getBizHourSt() {
		return bizHourSt;
	}
	public void setBizHourSt(java.sql.Time bizHourSt) {
		this.bizHourSt = bizHourSt;
	}
	public void setBizHourSt(final int hh, final int mm){
		// The value is ((hh-9)*3600 + mm*60)*1000 milliseconds from the epoch. For example, 9:30
		// gives 1,800,000, and 8:00 gives -3,600,000.
		this.bizHourSt = new Time( (((hh-9)*3600 + mm * 60) * 1000) );
	}
	private java.sql.Time bizHourEd;
	public java.sql.Time getBizHourEd() {
		return bizHourEd;
	}
	public void setBizHourEd(java.sql.Time bizHourEd) {
		this.bizHourEd = bizHourEd;
	}
	public void setBizHourEd(final int hh, final int mm){
		this.bizHourEd = new Time( (((hh-9)*3600 + mm * 60) * 1000) );
	}

	// getter & setter
	public java.sql.Date getAtDate() {
		return atDate;
	}
	public void setAtDate(final java.sql.Date atDate) {
		this.atDate = atDate;
	}
	/**
	 * Converts the 1-based month to Calendar's 0-based one and clears the time fields first, so
	 * (2009, 8, 10) gives midnight on 10 August 2009 in the default zone.
	 */
	public void setAtDate(final int yy, final int mm, final int dd){
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(yy, mm-1, dd);
		this.setAtDate(new java.sql.Date(cal.getTimeInMillis()));
	}

	/**
	 * BizHourDAO writes this as 1 or 0 and reads back any value above 0 as true.
	 */
	public boolean isIsInit() {
		return isInit;
	}

	public void setIsInit(boolean isInit) {
		this.isInit = isInit;
	}


}
