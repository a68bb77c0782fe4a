/*
 * Imports user-defined interaction pairs. Each line yields a SougosayouUser keyed by the two drug
 * codes in columns 1 and 2, with the interaction code taken from column 0. A pair already seen by
 * this instance, in either order, is sent to edit, and any other pair to create. strsList records
 * the pairs, and isCreated scans it.
 */
package jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougosayouUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougosayouUserPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SougosayouUserJpaController;

class HukuyakuVersionupSougosayouUser extends AbstractHukuyakuVersionup {

	/**
	 * The list is an instance field, so pairs from an earlier execute call on the same object
	 * still count as seen.
	 */
	private List<String[]> strsList = new ArrayList<String[]>();

	HukuyakuVersionupSougosayouUser(Connection conn, File dir, String fileName, int oldVersion, boolean rescomPatient) {
		super(conn, dir, fileName, oldVersion, rescomPatient);
	}

	@Override
	protected void execute(BufferedReader in) throws Exception {
		SougosayouUserJpaController sougoSayouUserJpaController = new SougosayouUserJpaController();
		String line;
		while ((line = in.readLine()) != null) {
			String[] values = Common.parseTabStr(line);
			SougosayouUser sougoSayouUser = new SougosayouUser();
			setSougoSayouUserBean(sougoSayouUser, values);

			// Keys are compared after truncation to 12 characters, so codes that differ only
			// beyond that length match.
			String[] keys = new String[]{ sougoSayouUser.getSougosayouUserPK().getCode1(), sougoSayouUser.getSougosayouUserPK().getCode2() };

			if (isCreated(keys)) {
				sougoSayouUserJpaController.edit(sougoSayouUser);
			} else {
				sougoSayouUserJpaController.create(sougoSayouUser);
			}

			// The pair is added even when it was already present, so the list grows by one entry
			// per line.
			strsList.add(keys);
		}
	}

	private void setSougoSayouUserBean(SougosayouUser sougoSayouUser, String[] values) {
		SougosayouUserPK sougoSayouUserPK = new SougosayouUserPK(
				VersionupUtil.getTrancateText(values[1], 12),
				VersionupUtil.getTrancateText(values[2], 12));
		sougoSayouUser.setSougosayouUserPK(sougoSayouUserPK);
		sougoSayouUser.setSougoCode(VersionupUtil.getTrancateText(values[0], 5));
		sougoSayouUser.setDummy(null);
	}

	// 同じ組み合わせ（順序を問わない）が登録済みかどうか
	private boolean isCreated(String[] pair) {
		// Example: once (A, B) is stored, both (A, B) and (B, A) return true, while (A, C) returns
		// false.
		for (int i = 0; i < strsList.size(); i++) {
			String[] strings = strsList.get(i);
			String k1 = strings[0];
			String k2 = strings[1];
			if ((k1.equals(pair[0]) && k2.equals(pair[1])) || k1.equals(pair[1]) && k2.equals(pair[0])) {
				return true;
			}
		}
		return false;
	}
}
