/*
 * Steps CPScrollWheel's Scroller once per message, passing the change since the last step to
 * moveBy, and re-posts until the Scroller finishes.
 */
package com.netease.caipiao.common.widget;

import android.os.Handler;
import android.os.Message;

class ScrollHandler extends Handler {
	final CPScrollWheel view;
    ScrollHandler(CPScrollWheel v) {
    	view = v;
    }

    @Override
    public void handleMessage(Message msg) {
        view.scroller.computeScrollOffset();
        int currY = view.scroller.getCurrY();
        int delta = view.lastScrollOffset - currY;
        view.lastScrollOffset = currY;
        if (delta != 0) {
            view.moveBy(delta);
        }

        // Within a pixel of the target, the Scroller is forced to finish so polling doesn't
        // linger.
        if (Math.abs(currY - view.scroller.getFinalY()) < 1) {
            currY = view.scroller.getFinalY();
            view.scroller.forceFinished(true);
        }
        if (!view.scroller.isFinished()) {
            view.handler.sendEmptyMessage(msg.what);
        } else if (msg.what == 0) {
            view.startSnap();
        } else {
            view.finishScroll();
        }
    }
}
