package com.netease.plugin.sportlive.widget;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * Runs on every layout pass: records the header height and sizes the second child to fill the
 * view, so the list below can scroll up over the collapsed header.
 */
class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MyLotteryView lotteryView;

    HeaderLayoutListener(MyLotteryView lotteryView) {
        this.lotteryView = lotteryView;
    }

    public void onGlobalLayout() {
        lotteryView.headerHeight = lotteryView.headerView.getMeasuredHeight();
        if (lotteryView.getChildCount() < 2) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lotteryView
                .getChildAt(1).getLayoutParams();
        // Only resizes on a mismatch, so setLayoutParams does not trigger endless layout passes.
        if (layoutParams.height != lotteryView.getHeight()) {
            layoutParams.width = lotteryView.getWidth();
            layoutParams.height = lotteryView.getHeight();
            lotteryView.getChildAt(1).setLayoutParams(layoutParams);
        }
    }
}
