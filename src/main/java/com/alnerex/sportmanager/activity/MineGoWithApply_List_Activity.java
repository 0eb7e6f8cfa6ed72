package com.alnerex.sportmanager.activity;

import com.alnerex.sportmanager.bean.JieBanBean;
import com.alnerex.sportmanager.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我报名的: the entries the logged-in user has joined (listed in togetherAccountIDs) and did not
 * publish.
 */
public class MineGoWithApply_List_Activity extends GoWith_YueZhan_List_Activity {

	@Override
	protected List<JieBanBean.Data> select(List<JieBanBean.Data> list) {
		String userid = SharedPreferencesUtils.getString(this, "userid", "");
		List<JieBanBean.Data> mine = new ArrayList<JieBanBean.Data>();
		for (JieBanBean.Data data : list) {
			// Commas on both sides, so "1,17" matches user 17 but not user 7.
			if (("," + data.getTogetherAccountIDs() + ",").contains("," + userid + ",")
					&& !String.valueOf(data.getTogetherCreaterID()).equals(userid)) {
				mine.add(data);
			}
		}
		return mine;
	}
}
