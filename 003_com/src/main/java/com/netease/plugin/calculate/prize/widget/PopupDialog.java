/*
 * Adapts a PopupWindow to DialogInterface so it can be cancelled and dismissed like a dialog. The
 * constructor builds an empty window sized to its content and attaches TouchDismissListener and
 * DismissListener. Those two read cancelable, outsideTouchListener and onDismissListener back from
 * this object. A content view must be set before showAtLocation will show anything.
 */
package com.netease.plugin.calculate.prize.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupDialog implements DialogInterface {

  protected Context context;
  protected WindowManager windowManager;
  protected PopupWindow popupWindow;

  protected int offsetX =0;
  protected int offsetY =0;
  DismissCallback onDismissListener;


  OnOutsideTouchListener outsideTouchListener;
  boolean cancelable = true;
  View contentView;


  @Override public void cancel() {
    dismiss();
  }

  /**
   * Dismiss the popup.
   */
  @Override
  public void dismiss() {
    // Exceptions from the window's dismiss are caught and dropped, so a failing dismiss never
    // reaches the caller.
    try {
      popupWindow.dismiss();
    } catch (Exception ignored) {
    }
  }

  private PopupWindow createPopupWindow(Context context, View contentView) {
    PopupWindow popupWindow;
    if (contentView != null) {
      popupWindow = new PopupWindow(contentView);
    } else {
      popupWindow = new PopupWindow(context);
    }

    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setBackgroundDrawable(new BitmapDrawable());
        /* actions and events */
    popupWindow.setTouchable(true);
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    // This interceptor sees outside presses and dismisses the popup when cancelable is true.
    popupWindow.setTouchInterceptor(new TouchDismissListener(this));
    popupWindow.setOnDismissListener(new DismissListener(this));
    return popupWindow;
  }

  public PopupDialog(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(context).cloneInContext(context);
    // The window starts with no content, so setContentView must supply it before anything can be
    // shown.
    popupWindow = createPopupWindow(context, null);
    windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
  }

  public final void setContentView(View contentView) {
    this.contentView = contentView;
    popupWindow.setContentView(contentView);
  }

  public final void showAtLocation(View parent, int gravity, int x, int y) {
    // Without a content view the call silently does nothing.
    if (contentView != null) {
      popupWindow.showAtLocation(parent, gravity, x, y);
    }
  }

  public void setCancelable(boolean cancelable) {
    this.cancelable = cancelable;
    // Both window flags follow the value, and TouchDismissListener separately checks cancelable
    // before it dismisses.
    popupWindow.setFocusable(cancelable);
    popupWindow.setOutsideTouchable(cancelable);
  }

  LayoutInflater inflater;
}
