/*
 * Global layout callback for MyLotteryView. It records the header's measured height into the view,
 * then sizes the second child to the view's own width and height. Params are reset only when the
 * height differs, which avoids a new layout request on every callback. The child must sit in a
 * LinearLayout for the params cast to hold.
 */
package com.netease.caipiao.common.widget;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class LotteryLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final MyLotteryView lotteryView;

    LotteryLayoutListener(MyLotteryView lotteryView) {
        this.lotteryView = lotteryView;
    }

    @Override
    public void onGlobalLayout() {
        lotteryView.headerHeight = lotteryView.headerView.getMeasuredHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lotteryView
                .getChildAt(1).getLayoutParams();
        if (layoutParams.height != lotteryView.getHeight()) {
            layoutParams.width = lotteryView.getWidth();
            layoutParams.height = lotteryView.getHeight();
            lotteryView.getChildAt(1).setLayoutParams(layoutParams);
        }
    }
}
