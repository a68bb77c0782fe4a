/*
 * Reads only the first line of a tab-separated file and stores column 12 as the inherited
 * oldVersion. It copies name, zip code, address, phone and their English counterparts from fixed
 * columns into the single UserEstablishBean returned by UserEstablishDAO.select, then writes it
 * back with update. The address column is decoded first and then split at its first CRLF into the
 * two address fields.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.db.hukuyakuversionup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;

import jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup.VersionupUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishBean;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.data.user.UserEstablishDAO;

class HukuyakuVersionupSystem extends AbstractHukuyakuVersionup {

	HukuyakuVersionupSystem(Connection conn, File dir, String fileName) {
		super(conn, dir, fileName);
	}

	@Override
	protected void execute(BufferedReader in) throws Exception {
		String line = in.readLine();
		String[] values = Common.parseTabStr(line);
		// This constructor receives no version, so oldVersion is taken from the file and kept in
		// the inherited field.
		oldVersion = Common.getParseInt(values[12]);
		UserEstablishBean userEstablishBean = UserEstablishDAO.select();
		setUserEstablishBean(userEstablishBean, values, oldVersion);
		UserEstablishDAO.update(userEstablishBean);
	}

	private static void setUserEstablishBean(UserEstablishBean userEstablishBean, String[] values, int oldVersion) {
		String decodeAddress = Common.decodeTsvValueAsToReturnCode(values[8]);
		userEstablishBean.setName(VersionupUtil.getTrancateText(values[6], 64));
		userEstablishBean.setZipcode(VersionupUtil.getTrancateText(values[7], 8));
		userEstablishBean.setAddress1(VersionupUtil.getTrancateText(getAddress1(decodeAddress), 128));
		userEstablishBean.setAddress2(VersionupUtil.getTrancateText(getAddress2(decodeAddress), 128));
		userEstablishBean.setTel(VersionupUtil.getTrancateText(values[9], 16));
		userEstablishBean.setNameEng(VersionupUtil.getTrancateText(values[36], 64));
		userEstablishBean.setAddressEng(VersionupUtil.getTrancateText(values[37], 128));
		userEstablishBean.setTelEng(VersionupUtil.getTrancateText(values[38], 32));
	}

	private static String getAddress1(String address) {
		if(Common.isNullOrEmpty(address)) return "";
		// The limit of 2 keeps any later line breaks in the second part: a decoded text A, CRLF,
		// B, CRLF, C gives address1 A and address2 B, CRLF, C.
		String[] addresses = address.split("\r\n", 2);
		if(addresses.length > 0)
			return addresses[0];
		return "";
	}

	private static String getAddress2(String address) {
		if(Common.isNullOrEmpty(address)) return "";
		String[] addresses = address.split("\r\n", 2);
		// A decoded address without a CRLF yields a single element, so address2 becomes empty.
		if(addresses.length > 1)
			return addresses[1];
		return "";
	}
}
