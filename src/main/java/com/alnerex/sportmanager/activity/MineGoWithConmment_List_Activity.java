/*
 * Narrows the together list to the entries whose creator id, turned to text, equals the stored
 * userid. Fetching, row display and clicks all come from GoWith_YueZhan_List_Activity.
 */
package com.alnerex.sportmanager.activity;

import com.alnerex.sportmanager.bean.JieBanBean;
import com.alnerex.sportmanager.util.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我发布的: the entries the logged-in user published (togetherCreaterID).
 */
public class MineGoWithConmment_List_Activity extends GoWith_YueZhan_List_Activity {

	@Override
	protected List<JieBanBean.Data> select(List<JieBanBean.Data> list) {
		String userid = SharedPreferencesUtils.getString(this, "userid", "");
		List<JieBanBean.Data> mine = new ArrayList<JieBanBean.Data>();
		for (JieBanBean.Data data : list) {
			// The creator id is compared as text because userid is stored as a string.
			if (String.valueOf(data.getTogetherCreaterID()).equals(userid)) {
				mine.add(data);
			}
		}
		return mine;
	}
}
