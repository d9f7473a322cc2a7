/*
 * Supplies the API from YXApiHelper to BaseYXEntryActivity through b(), keeping the helper in a
 * field. Each callback finishes the activity after acting: a(h) broadcasts YX_LOGIN, and a() opens
 * MainActivity.
 */
package com.netease.caipiaolede.yxapi;

import android.content.Intent;

import com.netease.caipiao.activities.MainActivity;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.yxapi.YXApiHelper;

import im.yixin.sdk.api.BaseYXEntryActivity;
import im.yixin.sdk.api.f;
import im.yixin.sdk.api.h;

public class YXEntryActivity extends BaseYXEntryActivity {

	private YXApiHelper yxApi;

	@Override
	protected final f b() {
		yxApi = new YXApiHelper(this);
		return yxApi.getApi();
	}

	@Override
	public final void a(h req) {
		Intent intent = new Intent();
		intent.setAction(BroadcastActions.YX_LOGIN);
		intent.setPackage(getPackageName());
		// The "id" extra is added only when req.a is non-null, so receivers must handle its
		// absence.
		if (req.a != null) {
			intent.putExtra("id", req.a);
		}
		sendBroadcast(intent);
		finish();
	}

	@Override
	public final void a() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

}
