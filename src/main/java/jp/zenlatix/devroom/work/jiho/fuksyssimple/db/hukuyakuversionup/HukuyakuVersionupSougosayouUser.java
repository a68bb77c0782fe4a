/*
 * Loads SougosayouUser rows from a tab-separated file, one entity per line. The key comes from
 * columns 1 and 2, each truncated to 12 characters, and the sougo code from column 0, truncated to
 * 5. Whether the JPA controller edits or creates is decided by strsList, not by querying the
 * database: strsList holds the key pairs this instance has already processed. So the first line
 * with a given pair creates, and later lines with the same pair edit.
 */
package jp.zenlatix.devroom.work.jiho.fuksyssimple.db.hukuyakuversionup;

import java.io.BufferedReader;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import jp.zenlatix.devroom.work.jiho.fuksyssimple.db.backup.VersionupUtil;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.backup.Common;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougosayouUser;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.SougosayouUserPK;
import jp.zenlatix.devroom.work.jiho.hukuyaku.db.persitence.service.SougosayouUserJpaController;

class HukuyakuVersionupSougosayouUser extends AbstractHukuyakuVersionup {

	/**
	 * Grows by one pair per line, including edited lines, and is never cleared. Its contents
	 * therefore carry over into any later execute call on the same instance.
	 */
	private List<String[]> strsList = new ArrayList<String[]>();

	HukuyakuVersionupSougosayouUser(Connection conn, File dir, String fileName,
			int oldVersion, boolean rescom) {
		super(conn, dir, fileName, oldVersion, rescom);
	}

	@Override
	protected void execute(BufferedReader in) throws Exception {
		SougosayouUserJpaController sougoSayouUserJpaController = new SougosayouUserJpaController();
		String line;
		while((line = in.readLine()) != null){
			String[] values = Common.parseTabStr(line);
			SougosayouUser sougoSayouUser = new SougosayouUser();
			setSougoSayouUserBean(sougoSayouUser, values);
			String[] keys = new String[]{sougoSayouUser.getSougosayouUserPK().getCode1(),
				sougoSayouUser.getSougosayouUserPK().getCode2()};
			boolean created = isCreated(keys);
			if(created){
				sougoSayouUserJpaController.edit(sougoSayouUser);
			}else{
				sougoSayouUserJpaController.create(sougoSayouUser);
			}
			strsList.add(keys);
		}
	}

	private void setSougoSayouUserBean(SougosayouUser sougoSayouUser, String[] values) {
		SougosayouUserPK sougoSayouUserPK = new SougosayouUserPK(VersionupUtil.getTrancateText(values[1], 12),
				VersionupUtil.getTrancateText(values[2], 12));
		sougoSayouUser.setSougosayouUserPK(sougoSayouUserPK);
		sougoSayouUser.setSougoCode(VersionupUtil.getTrancateText(values[0], 5));
		sougoSayouUser.setDummy(null);
	}

	/**
	 * Linear scan that matches pairs in either order: after a line with keys A,B, a later line
	 * with B,A also returns true and leads to an edit.
	 */
	private boolean isCreated(String[] keys) {
		for(int i = 0;i < strsList.size(); i++){
			String[] strings = strsList.get(i);
			String k1 = strings[0];
			String k2 = strings[1];
			if((k1.equals(keys[0]) && k2.equals(keys[1])) ||
					(k1.equals(keys[1]) && k2.equals(keys[0]))){
				return true;
			}
		}
		return false;
	}
}
