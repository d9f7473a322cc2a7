/*
 * Records in preferences that the follow step is done for the activity's weiboType, unless the
 * result code is -1000.
 */
package com.netease.caipiao.common.activities;

import android.content.SharedPreferences;

import com.netease.caipiao.common.oauth.WeiboResultCallback;
import com.netease.caipiao.common.responses.IndexedFlagResponse;

class WeiboFollowingCallback implements WeiboResultCallback<IndexedFlagResponse> {
	final WeiboContentEditActivity activity;

	WeiboFollowingCallback(WeiboContentEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(IndexedFlagResponse response) {
		if (response.getResult() != -1000 ) {
			try {
				SharedPreferences.Editor editor = activity.preferences.edit();
				// The key carries the type, e.g. add_following1 for weiboType 1, so each type
				// keeps its own flag.
				editor.putBoolean("add_following" + activity.weiboType, true);
				// A failed write is swallowed and the flag simply stays unset.
				editor.commit();
			} catch (Exception e) {
			}
		}

	}
}
