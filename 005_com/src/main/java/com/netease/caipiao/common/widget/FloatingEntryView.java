/*
 * An image placed in its own floating window that can be dragged and tapped. Each touch moves the
 * window by writing the raw screen point into WindowManager layout params, minus the finger's
 * offset inside the view and the status bar height. A gesture that lifts within clickSlop pixels
 * of where it pressed counts as a click. A click opens the configured uri and logs an event named
 * after the hosting activity. updatePosition calls updateViewLayout, so the view must already be
 * added to the window manager before it is touched.
 */
package com.netease.caipiao.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.netease.caipiao.common.context.AppState;

public class FloatingEntryView extends ImageView {

    private String uri;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private float rawX;
    private float rawY;
    private float touchOffsetX;// 原始坐标点击的偏移
    private float touchOffsetY;// 原始坐标点击的偏移

    private float downRawX;
    private float downRawY;
    private float upRawX;
    private float upRawY;

    private int width = 0;
    private int height = 0;
    /**
     * Largest movement in raw pixels, on each axis, between press and lift that still counts as a
     * click; setThreshold changes it.
     */
    private float clickSlop = 15;
    /**
     * Measured on the first touch and cached, and measured again on later touches while it is
     * still 0.
     */
    int statusBarHeight = 0;
    private String entryName;

    public FloatingEntryView(Context context, int width, int height) {
        super(context);
        // entryName is set only for Activity contexts; otherwise onClick skips the analytics
        // event.
        if (context instanceof Activity){
            entryName = context.getClass().getSimpleName();
        }
        this.width = width;
        this.height = height;
        initWindow();
    }

    private void initWindow() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;// 调整悬浮窗显示的停靠位置为左侧置顶
        layoutParams.format = PixelFormat.TRANSPARENT;// 背景透明
        // Sizes that are zero or negative fall back to WRAP_CONTENT.
        layoutParams.width = (width <= 0 ? WindowManager.LayoutParams.WRAP_CONTENT : width);// 窗口的宽和高
        layoutParams.height = (height > 0 ? height : WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The top of the visible display frame is taken as the status bar height and subtracted
        // from raw y before positioning.
        if (statusBarHeight <= 0) {
            Rect frame = new Rect();
            getWindowVisibleDisplayFrame(frame);
            statusBarHeight = frame.top;
        }
        rawX = event.getRawX();
        rawY = event.getRawY() - statusBarHeight;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downRawX = event.getRawX();
            downRawY = event.getRawY();
            // The finger's offset inside the view lets the window move with the grabbed point
            // instead of snapping its corner to the finger. Example: touch at (20,10) inside, raw
            // (220,410), status bar 50 places the window at (200,350).
            touchOffsetX = event.getX();
            touchOffsetY = event.getY();
            break;
        case MotionEvent.ACTION_CANCEL:
        // Cancel is handled like a lift: the window moves to the last point, and a click still
        // fires if the finger barely moved.
        case MotionEvent.ACTION_UP:
            upRawX = event.getRawX();
            upRawY = event.getRawY();
            updatePosition();
            // Uses unadjusted raw points on both ends, so the status bar offset cancels out.
            // Example with clickSlop 15: moving 10 px right and 14 px down is a click, but 15 px
            // on either axis is not.
            if (Math.abs(upRawX - downRawX) < clickSlop &&
                    Math.abs(upRawY - downRawY) < clickSlop){
                onClick();
            }
            break;
        case MotionEvent.ACTION_MOVE:
            updatePosition();
            break;
        default:
            break;
        }
        return true;
    }

    /**
     * Opens the uri through the app's UI bus and, as a separate step, records a click keyed by the
     * activity class name. Each step is skipped when its string is empty.
     */
    private void onClick(){
        if (!TextUtils.isEmpty(uri)){
            AppState.getInstance().getUiBus().openUri(uri, null);
        }
        if (!TextUtils.isEmpty(entryName)){
            AppState.getInstance().getDataHelper().addEvent("FloatEntryClick", entryName);
        }
    }
    
    /**
     * Reads rawX and rawY, which onTouchEvent stores for the current event before calling here.
     */
    private void updatePosition(){
        layoutParams.x = (int) (rawX - touchOffsetX);
        layoutParams.y = (int) (rawY - touchOffsetY);
        windowManager.updateViewLayout(this, layoutParams);// 刷新显示
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setThreshold(float clickSlop){
        this.clickSlop = clickSlop;
    }

}
