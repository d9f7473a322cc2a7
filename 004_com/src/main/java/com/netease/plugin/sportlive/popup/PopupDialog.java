/*
 * Dialog-like wrapper around a PopupWindow that the constructor creates with wrap-content size,
 * focus, outside touches and an empty BitmapDrawable background. The window gets a
 * PopupTouchInterceptor and a PopupDismissListener that read this object's cancelable flag,
 * outsideTouchListener and dismissListener, so those fields steer behavior after construction.
 * Callers must call setContentView before showAtLocation or showAsDropDown, which do nothing while
 * contentView is null. dismiss and cancel both close the window.
 */
package com.netease.plugin.sportlive.popup;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 
 * 使用PopupWindow模拟一个Dialog的功能。<br>
 */
public class PopupDialog implements DialogInterface {
	/**
	 * 
	 * 构造函数.<br>
	 * 
	 * @param context
	 */
	public PopupDialog(Context context) {
		super();
		this.context = context;

		// Built with a null view, so the context-based PopupWindow constructor is used and the
		// content comes later through setContentView.
		popupWindow = createPopupWindow(context, null);
		windowManager = (WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE);
	}

	protected int xOffset = 0;
	protected int yOffset = 0;
	/**
	 * Package-private so PopupTouchInterceptor can read it; false stops outside presses from
	 * dismissing.
	 */
	boolean cancelable = true;
	protected Context context;
	protected PopupWindow popupWindow;
	protected View contentView;
	protected WindowManager windowManager;
	/**
	 * 默认是自适应宽度
	 * 
	 * @param width
	 *            <br>
	 */
	public void setWidth(int width) {

		if (popupWindow != null) {
			popupWindow.setWidth(width);
		}
	}

	/**
	 * 设置浮动窗口是否可以点击.<br>
	 * 默认是可以点击并隐藏。
	 * 
	 * @param cancelable
	 *            <br>
	 */
	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		// Keeps the window's focus and outside-touch settings in step with the flag, so false
		// turns both off.
		popupWindow.setFocusable(cancelable);
		popupWindow.setOutsideTouchable(cancelable);
	}

	/**
	 * 设置浮动窗口的背景.<br>
	 * 
	 * @param drawable
	 *            <br>
	 */
	public void setBackground(Drawable drawable) {

		if (popupWindow != null) {
			popupWindow.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * 
	 * description：创建弹出框
	 * 
	 * @param context
	 * @param contentView
	 * @return
	 */
	private PopupWindow createPopupWindow(Context context, View contentView) {
		PopupWindow tmpPopupWindow = null;

		if (contentView != null) {
			tmpPopupWindow = new PopupWindow(contentView);
		} else {
			tmpPopupWindow = new PopupWindow(context);
		}

		tmpPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		tmpPopupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		tmpPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		tmpPopupWindow.setTouchable(true);
		tmpPopupWindow.setFocusable(true);
		tmpPopupWindow.setOutsideTouchable(true);
		// Both listeners hold this PopupDialog, so cancelable and the two callbacks can change
		// later without rebuilding the window.
		tmpPopupWindow.setTouchInterceptor(new PopupTouchInterceptor(this));
		tmpPopupWindow.setOnDismissListener(new PopupDismissListener(this));
		return tmpPopupWindow;
	}

	/**
	 * 
	 * description：显示到界面
	 * 
	 * @param parent
	 *            父级VIEW
	 * @param gravity
	 *            位置
	 * @param x
	 *            横向偏移量
	 * @param y
	 *            纵向偏移量
	 */
	public final void showAtLocation(View parent, int gravity, int x, int y) {
		// Without content, nothing is shown and no error is raised.
		if (contentView != null) {
			popupWindow.showAtLocation(parent, gravity, x, y);
		}
	}

	/**
	 * 
	 * description：从某个View的下面开始显示，类似于下拉框
	 * 
	 * @param anchor
	 *            一般要在其下面显示的View
	 * @param xoff
	 *            横向偏移量
	 * @param yoff
	 *            纵向偏移量
	 */
	public final void showAsDropDown(View anchor, int xoff, int yoff) {
		if (contentView != null) {
			popupWindow.showAsDropDown(anchor, xoff, yoff);
		}
	}

	/**
	 * 设置对话框的内容.<br>
	 * <p>
	 * 
	 * @param contentView
	 *            对话框的视图 <br>
	 */
	public final void setContentView(View contentView) {
		this.contentView = contentView;
		// Stored before being handed to the window, so the null checks in the show methods see the
		// new view.
		popupWindow.setContentView(this.contentView);
	}

	/**
	 * 概述:取消弹出框 <br>
	 * 
	 */
	public void dismiss() {
		try{
			// Any exception from PopupWindow.dismiss is caught and dropped, so this method does
			// not throw.
			popupWindow.dismiss();
		}catch(Exception e){
			
		}
	}

	public void cancel() {
		dismiss();
	}

	DismissCallback dismissListener;

	public void setOnDismissListener(DismissCallback listener) {
		this.dismissListener = listener;
	}

	OutsideTouchCallback outsideTouchListener;

}
