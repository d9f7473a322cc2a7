/*
 * Opens the link carried by a clicked view's tag, which may be a picture or a text entry; other
 * tags and empty links are ignored.
 */
package com.netease.caipiao.guess;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.GuessYouLikeBean.TypePicture;
import com.netease.caipiao.common.types.GuessYouLikeBean.TypeText;

public class GuessLinkClickListener implements View.OnClickListener {

	private Activity activity;

	public GuessLinkClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() != null) {
			if (v.getTag() instanceof TypePicture) {
				openLink(((TypePicture) v.getTag()).getLinkUrl());
			} else if (v.getTag() instanceof TypeText) {
				openLink(((TypeText) v.getTag()).getLinkUrl());
			}
		}
	}

	private void openLink(String url) {
		if(!TextUtils.isEmpty(url)){
		    // The click is recorded as an analytics event before the URI is handed to the UI bus.
		    AppState.getInstance().getDataHelper().addEvent("hall_v4", "猜你喜欢");
			AppState.getInstance().getUiBus().openUri(url, null);
		}
	}
}
