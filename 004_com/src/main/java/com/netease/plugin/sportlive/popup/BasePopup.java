/*
 * Full-screen popup whose content is a FrameLayout backdrop: callers place child views at pixel
 * offsets with addViewAt, then call show with any view in the target window. The backdrop handles
 * its own taps, passing them to a PopupClickListener when one is set and otherwise dismissing the
 * popup if outside-touch dismissal is on.
 */
package com.netease.plugin.sportlive.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class BasePopup implements View.OnClickListener {
	protected PopupWindow popupWindow;
	FrameLayout contentLayout;
	protected Context context;
	protected WindowManager windowManager;
	private PopupClickListener clickListener;
    private boolean dismissOnOutsideTouch=true;
    private boolean dimBackground= true;
	@Override
	public void onClick(View view) {
		// Only taps that land on the backdrop itself reach this branch, and a listener takes
		// precedence over dismissal.
		if (view == contentLayout) {
			if(clickListener!=null){
				clickListener.onPopupClick(view);
			}else if (popupWindow != null&&dismissOnOutsideTouch)
				popupWindow.dismiss();
		}
	}

	public BasePopup(Context context) {
		popupWindow = new PopupWindow(context);

		this.context = context;
		windowManager = (WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE);
		// Matching the parent in both directions makes the popup fill the window, so the backdrop
		// covers everything around the added views.
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		contentLayout = new FrameLayout(context);
		popupWindow.setContentView(contentLayout);
		contentLayout.setClickable(true);
		contentLayout.setOnClickListener(this);

	}
	
	public void addViewAt(View view,int x,int y) {
        // The dim flag is checked on every add: it picks a mostly transparent black or a fully
        // transparent background.
        if (dimBackground) {
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x20000000));
        } else {
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins offset the view from the backdrop's top-left corner, e.g. x=40, y=120 puts it
        // 40px right and 120px down.
        params.leftMargin=x;
        params.topMargin=y;
        params.gravity=Gravity.LEFT|Gravity.TOP;
        contentLayout.addView(view, params);
	}

	public void show(View parentView) {
		if(popupWindow!=null){
			popupWindow.showAtLocation(parentView, 0, 0, 0);
		}
	}
}
