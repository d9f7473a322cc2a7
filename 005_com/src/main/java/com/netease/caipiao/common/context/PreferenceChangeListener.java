/*
 * Listener that AppPreferences creates with a reference back to itself; its change callback
 * performs no action.
 */
package com.netease.caipiao.common.context;

import android.content.SharedPreferences;

class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener
{
	final AppPreferences owner;

	PreferenceChangeListener(AppPreferences owner)
	{
		this.owner = owner;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
	}

}
