/*
 * PopupWindow wrapper that makes a wrap-content window and attaches OutsideTouchHandler and
 * DismissForwarder to it, both reading this object's package fields. Callers set content with
 * setAnchorView, then call showAtLocation or showAsDropDown; both do nothing until a content view
 * has been set. dismiss and cancel both end at window.dismiss, which fires the DismissCallback
 * through the dismiss listener.
 */
package com.netease.caipiao.common.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupDialog implements DialogInterface {
    protected Context context;
    protected WindowManager windowManager;
    protected PopupWindow window;
    protected int xOffset = 0, yOffset = 0;
    protected View anchorView = null;
    /**
     * OutsideTouchHandler reads this after dismissing the dialog on an outside touch.
     */
    OutsideTouchCallback outsideTouchListener;
    /**
     * OutsideTouchHandler reads this, so outside-touch dismissal happens only while it is true.
     */
    boolean focusable = true;
    DismissCallback dismissCallback;

    public PopupDialog(Context context) {
        super();
        this.context = context;
        // The window is made before windowManager is set. The touch and dismiss handlers keep this
        // object and read its fields only when events arrive.
        window = createWindow(context, null);
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void setWidth(int width) {
        if (window != null) {
            window.setWidth(width);
        }
    }

    /**
     * The flag and both window settings change together, so outside-touch handling follows the
     * focus state.
     */
    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
        window.setFocusable(focusable);
        window.setOutsideTouchable(focusable);
    }

    public void setBackground(Drawable drawable) {
        if (window != null) {
            window.setBackgroundDrawable(drawable);
        }
    }

    private PopupWindow createWindow(Context context, View contentView) {
        PopupWindow mWindow;
        if (contentView != null) {
            mWindow = new PopupWindow(contentView);
        } else {
            mWindow = new PopupWindow(context);
        }

        mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        mWindow.setBackgroundDrawable(new BitmapDrawable());
        mWindow.setTouchable(true);
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);
        // Every touch passes through this handler first, which allows dismissal on a touch outside
        // the content.
        mWindow.setTouchInterceptor(new OutsideTouchHandler(this));

        // Every dismissal of the window goes through this listener to dismissCallback.
        mWindow.setOnDismissListener(new DismissForwarder(this));
        return mWindow;
    }

    public final void showAtLocation(View parent, int gravity, int x, int y) {
        // Without content set through setAnchorView the call does nothing; exceptions from showing
        // are dropped.
        if (anchorView != null) {
            try {
                window.showAtLocation(parent, gravity, x, y);
            } catch (Exception e) {
            }
        }
    }

    public final void showAsDropDown(View anchor, int xOffset, int yOffset) {
        if (anchorView != null) {
            try {
                window.showAsDropDown(anchor, xOffset, yOffset);
            } catch (Exception e) {
            }
        }
    }

    /**
     * The content view is also the flag that allows the show methods to run.
     */
    public final void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        window.setContentView(anchorView);
    }

    @Override
    public void dismiss() {
        try {
            window.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void cancel() {
        // Cancelling is the same as dismissing; both fire the dismiss callback.
        this.dismiss();
    }

    public void setDismissCallback(DismissCallback callback) {
        dismissCallback = callback;
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }
}
