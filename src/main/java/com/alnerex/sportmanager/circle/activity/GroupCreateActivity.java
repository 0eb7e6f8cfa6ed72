/*
 * Base-layout screen whose two hooks return false, so the base finishes it on back.
 */
package com.alnerex.sportmanager.circle.activity;

public class GroupCreateActivity extends CircleBaseActivty {

	@Override
	public boolean next_activity() {
		return false;
	}

	@Override
	public boolean pre_activity() {
		return false;
	}

}
