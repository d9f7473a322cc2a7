/*
 * Full-screen PopupWindow whose root FrameLayout holds guide views that callers place by margins.
 * A tap that reaches the root goes to the GuideClickListener if one is set; otherwise it closes
 * the window when dismissOnOutsideClick is set. Each add method also sets the window background:
 * addAt chooses by dimBackground, and the others take a drawable from the caller. Views build up
 * until clearViews is called, and show places the window at the origin of the given view's window.
 */
package com.netease.caipiao.common.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class GuidePopup implements View.OnClickListener {
    protected Context context;
    protected WindowManager windowManager;
    protected PopupWindow window;
    FrameLayout rootLayout;
    /**
     * No setter is present here, so this keeps its initial value.
     */
    private boolean dismissOnOutsideClick = true;
    /**
     * addAt reads this flag, so setDimBackground must come before addAt to have an effect.
     */
    private boolean dimBackground = true;

    private GuideClickListener listener;

    @Override
    public void onClick(View v) {
        // Only taps on the root count; views added to it are separate view objects and do not
        // match.
        if (v == rootLayout) {
            // A listener takes over fully, so the window stays open unless the listener closes it.
            if (listener != null) {
                listener.guidePopupOnClick(v);
            } else {
                if (window != null && dismissOnOutsideClick) {
                    window.dismiss();
                }
            }
        }
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }

    public void setDimBackground(boolean dim) {
        this.dimBackground = dim;
    }

    public GuidePopup(Context context) {
        super();
        window = new PopupWindow(context);
        this.context = context;
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);

        // The window fills the screen, so the root receives any tap that the guide views do not
        // handle.
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setTouchable(true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);

        rootLayout = new FrameLayout(context);
        window.setContentView(rootLayout);
        rootLayout.setClickable(true);
        rootLayout.setOnClickListener(this);
    }

    public void setGuideListener(GuideClickListener listener) {
        this.listener = listener;
    }

    public void addAt(View view, int left, int top) {
        // The window background is chosen at each add, so the last call's dim setting wins.
        if (dimBackground) {
            window.setBackgroundDrawable(new ColorDrawable(0x20000000));
        } else {
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = left;
        lp.topMargin = top;
        // left and top are offsets from the root's top-left corner.
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        rootLayout.addView(view, lp);
    }

    public void addAtWithBackground(View view, int left, int top, ColorDrawable bg) {
        window.setBackgroundDrawable(bg);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = left;
        lp.topMargin = top;
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        rootLayout.addView(view, lp);
    }

    public void addTopCenter(View view, int left, int top, ColorDrawable bg) {
        window.setBackgroundDrawable(bg);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = left;
        lp.topMargin = top;
        // The view is centred horizontally; left is still applied as its left margin.
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        rootLayout.addView(view, lp);
    }

    /**
     * Removes every guide view from the root; the window background stays as it was.
     */
    public void clearViews() {
        rootLayout.removeAllViews();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        window.setOnDismissListener(listener);
    }

    public void show(View v) {
        try {
            if (window != null) {
                // The window is placed at offset 0,0 with no gravity in the window that holds v.
                window.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
            }
        } catch (Exception e) {
        }
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

}
