/*
 * Handler for MyLotteryActivity that shows a one-time tip popup and later dismisses it. Message 1
 * shows the mypage_tips image under the mypage_anchor view while the "show_popup_or_not"
 * preference is true. It then clears that preference and schedules message 2 on the activity's
 * handler 3 seconds later. Message 2 calls dismissPopup.
 */
package com.netease.caipiao.common.activities;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.StringUtils;

class PopupTipHandler extends Handler {
	final MyLotteryActivity activity;

	PopupTipHandler(MyLotteryActivity myLotteryActivity) {
		super();
		activity = myLotteryActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.prefs.getBoolean("show_popup_or_not",
					true)) {
				// show
				ImageView iv = new ImageView(
						activity.getApplicationContext());
				iv.setImageResource(R.drawable.mypage_tips);
				// popup
				if (activity.popupWindow2 == null) {
					activity.popupWindow2 = new PopupWindow(iv,
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, false);
					activity.popupWindow2.setTouchable(true);
				}
				View anchorView = activity.findViewById(R.id.mypage_anchor);
				if (anchorView != null) {
					try {
						Drawable d = iv.getDrawable();
						int width = d.getIntrinsicWidth();
						// The x offset of minus half the image width centres the image on the
						// anchor's left edge, and -7 dp lifts it slightly.
						activity.popupWindow2.showAsDropDown(anchorView, -width / 2,
								StringUtils.dpToPx(
										activity.getApplicationContext(), -7));
						// update sp
						SharedPreferences.Editor editor = activity.prefs.edit();
						editor.putBoolean("show_popup_or_not", false);
						editor.commit();
						// set handler to dismiss
						activity.handler.sendEmptyMessageDelayed(2,
								3000L);
					} catch (Exception e) {
					}
				}
			}
			break;
		case 2:
			// dismiss
			activity.dismissPopup();
			break;
		default:
			break;
		}
	}
}
