package jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user;

import java.sql.Time;

/**
 * Default business hours per weekday, one row per day_of_week. The day numbers 1 to 7 are the same
 * values as Calendar.SUNDAY through Calendar.SATURDAY, so Calendar.get(DAY_OF_WEEK) can be used
 * directly.
 */
public class BizHourWeekBean {

	//id_bizhour_week	int	NOT	NULL	PK
	private int idBizHourWeek;
	//is_set boolean	NOT	NULL	(default:0)
	private boolean isSet;
	//day_of_week int	NOT	NULL	(default:1)
	// 1 : SUNDAY
	// 2 : MONDAY
	// 3 : TUESDAY
	// 4 : WEDNESDAY
	// 5 : THURSDAY
	// 6 : FRIDAY
	// 7 : STURDAY
	/**
	 *  日曜日
	 */
	static public int DAY_SUNDAY = 1;
	/**
	 *  月曜日
	 */
	static public int DAY_MONDAY = 2;
	/**
	 *  火曜日
	 */
	static public int DAY_TUESDAY = 3;
	/**
	 *  水曜日
	 */
	static public int DAY_WEDNESDAY = 4;
	/**
	 *  木曜日
	 */
	static public int DAY_THURSDAY = 5;
	/**
	 *  金曜日
	 */
	static public int DAY_FRIDAY = 6;
	/**
	 *  土曜日
	 */
	static public int DAY_STURDAY = 7;
	/**
	 * A new bean targets Sunday until setDayOfWeek is called. The DAO uses this value as the
	 * lookup key.
	 */
	private int dayOfWeek = DAY_SUNDAY;

	//bizhour_st	time	NOT	NULL		(default:0)
	//bizhour_ed	time	NOT	NULL		(default:0)
	/* bizhour_st、bizhour_edの仕様、
	 * 時刻をミリ秒とみなして'09:30'などの形式に変換する。
	 * 9時間の時差を差し引いて扱う。 */
	private java.sql.Time bizHourSt;

	public int getIdBizHourWeek() {
		return idBizHourWeek;
	}
	public void setIdBizHourWeek(int idBizHourWeek) {
		this.idBizHourWeek = idBizHourWeek;
	}

	public boolean isIsSet() {
		return isSet;
	}
	public void setIsSet(boolean isSet) {
		this.isSet = isSet;
	}

	public int getDayOfWeek() {
		return dayOfWeek;
	}
	public void setDayOfWeek(int dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	public java.sql.Time getBizHourSt() {
		return bizHourSt;
	}
	public void setBizHourSt(java.sql.Time bizHourSt) {
		this.bizHourSt = bizHourSt;
	}
	public void setBizHourSt(final int hh, final int mm){
		// Same 9-hour shift as BizHourBean. For example, 17:45 gives (8*3600+2700)*1000 =
		// 31,500,000 ms, so times are only comparable with times built the same way.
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
}
