package com.netease.caipiao.plugin.pluginplayground.widgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.caipiao.plugin.pluginplayground.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Pull-to-refresh container. Its layout holds a header with the texts refresh_hint and
 * refresh_time, then the content. Pulling down by more than the threshold while the content is
 * at its top calls the RefreshListener; onRefreshComplete (or completeRefresh) ends the refresh.
 */
public class RefreshableView extends LinearLayout {
    private static final int PULL_THRESHOLD = 120;

    private RefreshListener refreshListener;
    private boolean refreshEnabled = true;
    private boolean refreshing = false;
    private float downY = -1;
    private TextView hintView;
    private TextView timeView;

    public RefreshableView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hintView = (TextView) findViewById(R.id.refresh_hint);
        timeView = (TextView) findViewById(R.id.refresh_time);
    }

    public void setRefreshEnabled(boolean refreshEnabled) {
        this.refreshEnabled = refreshEnabled;
    }

    public void setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setRefreshTime(long time) {
        if (timeView != null) {
            timeView.setText("最后更新：" + new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date(time)));
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        if (hintView != null) {
            hintView.setText("下拉刷新");
        }
    }

    public void completeRefresh() {
        onRefreshComplete();
    }

    private boolean contentAtTop() {
        View content = getChildAt(getChildCount() - 1);
        return content == null || !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!refreshEnabled || refreshing) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && downY >= 0) {
            return ev.getY() - downY > 10 && contentAtTop();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!refreshEnabled || refreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (hintView != null && downY >= 0) {
                    hintView.setText(ev.getY() - downY > PULL_THRESHOLD ? "松开刷新" : "下拉刷新");
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (downY >= 0 && ev.getY() - downY > PULL_THRESHOLD) {
                    refreshing = true;
                    if (hintView != null) {
                        hintView.setText("正在刷新");
                    }
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                }
                downY = -1;
                return true;
            default:
                downY = -1;
                return false;
        }
    }
}
