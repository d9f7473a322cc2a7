/*
 * Passes the launching intent to WXApiHelper's API with this activity as the handler, then closes
 * at once. a(h) broadcasts a WX_LOGIN action, and a() opens MainActivity.
 */
package com.netease.caipiaolede.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.netease.caipiao.activities.MainActivity;
import com.netease.caipiao.util.BroadcastActions;
import com.netease.caipiao.wxapi.WXApiHelper;
import com.tencent.mm.sdk.openapi.h;
import com.tencent.mm.sdk.openapi.o;

public class WXEntryActivity extends Activity implements o {

	private WXApiHelper wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		wxApi = new WXApiHelper(this);
		wxApi.getApi().a(getIntent(), this);
		// finish() follows the dispatch, so the activity never stays on screen.
		finish();
	};

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// Guards against wxApi not yet being set when the new intent arrives.
		if (wxApi != null) {
			wxApi.getApi().a(getIntent(), this);
		}
	}

	@Override
	public final void a(h req) {
		Intent intent = new Intent();
		intent.setAction(BroadcastActions.WX_LOGIN);
		// setPackage keeps the broadcast inside this app.
		intent.setPackage(getPackageName());
		if (req.a != null) {
			intent.putExtra("id", req.a);
		}
		sendBroadcast(intent);
	}

	@Override
	public final void a() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
	}

}
