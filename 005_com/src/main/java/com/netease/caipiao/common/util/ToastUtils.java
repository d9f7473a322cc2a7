/*
 * Shows short messages through one shared Toast built on the application context, and shows live
 * messages in a small bottom-right dialog. Text toasts wrap the hint in a padded, centered white
 * TextView on the toast background, and each call swaps that view into the shared toast before
 * show(). Every show method catches and drops its own exceptions. The live message dialog lists up
 * to five clickable messages, each opening its URL through LiveMessageClickListener, and
 * DismissDialogTask cancels it after three seconds.
 */
package com.netease.caipiao.common.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.caipiao.R;
import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.types.LiveMessage;

import java.util.ArrayList;

public class ToastUtils {
	/**
	 * Created lazily by ensureToast and reused by every show call, so its gravity and duration
	 * persist between calls until they are set again.
	 */
	private static Toast toast;

	private static void ensureToast() {
		if (toast == null) {
			toast = new Toast(AppState.getInstance().getAppContext());
		}
	}

	public static void showToast(final Context context, final String hint) {
		showToastWithDuration(context, hint, false);
	}

	/**
	 * The string is looked up before the guarded call, so an unknown resId throws to the caller.
	 */
	public static void showToastRes(final Context context, int resId) {
		showToastWithDuration(context, context.getString(resId), false);
	}

	public static void showToastWithDuration(final Context context, final String hint, final boolean longDuration) {
		try {
			// A hint that StringUtils.isEmpty rejects shows nothing.
			if (!StringUtils.isEmpty(hint)) {
				TextView textView = new TextView(context);
				// 15 dp of padding, converted to pixels for the screen density.
				int padding = StringUtils.dipToPx(context, 15);
				textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				textView.setBackgroundResource(R.drawable.toast_bg);
				textView.setPadding(padding, padding, padding, padding);
				textView.setText(hint);
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(context.getResources().getColor(R.color.white));
				ensureToast();
				textView.setText(hint);
				toast.setView(textView);
				toast.setDuration(longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} catch (Exception e) {
		}
	}

	public static void showToastResWithDuration(final Context context, int resId, final boolean longDuration) {
		showToastWithDuration(context, context.getString(resId), longDuration);
	}

	/**
	 * The caller's view is shown as given. Gravity is set only when center is true; otherwise the
	 * toast keeps whatever gravity an earlier call left on the shared instance.
	 */
	public static void showViewToast(final Context context, final View view, final boolean longDuration, final boolean center) {
		try {
			ensureToast();
			toast.setView(view);
			toast.setDuration(longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
			if (center) {
				toast.setGravity(Gravity.CENTER, 0, 0);
			}
			toast.show();
		} catch (Exception e) {
		}
	}

	public static void showToastWithIcon(final Context context, final String hint, final boolean longDuration, final int imgId) {
		try {
			if (!StringUtils.isEmpty(hint)) {
				TextView textView = new TextView(context);
				int padding = StringUtils.dipToPx(context, 15);
				textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				textView.setBackgroundResource(R.drawable.toast_bg);
				textView.setPadding(padding, padding, padding, padding);
				textView.setText(hint);
				// Uses larger 18 sp text than showToastWithDuration, with the icon at its
				// intrinsic size drawn left of the text 6 px away.
				textView.setTextSize(18f);
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(context.getResources().getColor(R.color.white));
				Drawable drawable = context.getResources().getDrawable(imgId);
				textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
				textView.setCompoundDrawablePadding(6);
				ensureToast();
				textView.setText(hint);
				toast.setView(textView);
				toast.setDuration(longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		} catch (Exception e) {
		}
	}

	public static void showLiveMessages(Context context, ArrayList<LiveMessage> messages) {
		try {
			LinearLayout messageContainer = new LinearLayout(context);
			messageContainer.setOrientation(LinearLayout.VERTICAL);
			messageContainer.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.live_match_message_bg));

			WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			// The container is 70% of the display width; on a 1080 px screen, 1080 * 7 / 10 = 756
			// px.
			int width = wm.getDefaultDisplay().getWidth() *7/10;
			LayoutParams params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			messageContainer.setLayoutParams(params);
			Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = LayoutParams.WRAP_CONTENT;
			lp.height = LayoutParams.WRAP_CONTENT;
			// The window wraps its content and, with bottom-right gravity, sits 120 dp above the
			// bottom edge. Clearing the dim and blur flags leaves the screen behind it unchanged.
			lp.y = StringUtils.dipToPx(context, 120);
			dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND| WindowManager.LayoutParams.FLAG_BLUR_BEHIND); 		
			dialogWindow.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
			dialog.setContentView(messageContainer);
			dialog.setCanceledOnTouchOutside(true);
			messageContainer.removeAllViews();

			// at most five messages are shown
			int childCount = 0;
			for (LiveMessage liveMessage : messages) {
				// Messages with empty text or an empty URL are skipped and do not count toward the
				// limit.
				if (!TextUtils.isEmpty(liveMessage.getMessage()) && !TextUtils.isEmpty(liveMessage.getUrl())) {
					TextView messageview = new TextView(context);
					messageview.setText(liveMessage.getMessage());
					messageview.setTextSize(15);
					messageview.setTextColor(context.getResources().getColor(R.color.black));
					LayoutParams childLp = new LayoutParams(LayoutParams.FILL_PARENT,  LayoutParams.WRAP_CONTENT);
					childLp.gravity = Gravity.LEFT;
					childLp.setMargins(10, 4, 10, 4);
					messageview.setLayoutParams(childLp);
					messageContainer.addView(messageview);
					messageview.setTag(liveMessage.getUrl());
					messageview.setOnClickListener(new LiveMessageClickListener(dialog));
					childCount++;

					// The check runs after a row is added, so childCount reaches 5 and 5 > 4 ends
					// the loop with five rows shown.
					if (childCount > 4) {
						break;
					}
				}
			}

			// If no message qualifies, the dialog is not shown. The dismiss task is still posted
			// and then finds nothing showing.
			if (childCount > 0) {
				dialog.show();
			}

			// new Handler() binds to the calling thread's Looper, so this method must run on a
			// thread that has one, such as the UI thread.
			Handler handler = new Handler();
			handler.postDelayed(new DismissDialogTask(dialog), 3000);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
