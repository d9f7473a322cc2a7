/*
 * Maps a touch on PKBetView's first omit view to one of its colon-separated text parts and opens
 * that part's help dialog. It returns false, so the touch still reaches the view.
 */
package com.netease.caipiao.common.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class PKBetTouchListener implements OnTouchListener {

    final PKBetView pkBetView;

    PKBetTouchListener(PKBetView pkBetView) {
        this.pkBetView = pkBetView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        String[] omitLayouts = pkBetView.firstOmitView.getText().toString().split(":");
        // Row height is the view height divided by parts minus one. Example: "a:b:c:d:e" on a 200
        // px view gives 50 px rows, so y = 120 picks part 2.
        int itemHeight = pkBetView.firstOmitView.getHeight() / (omitLayouts.length - 1);
        int clickHeight = (int) event.getY();
        if (clickHeight < itemHeight) {
            pkBetView.showOmitHelpDialog(omitLayouts[0]);
        } else if (clickHeight < itemHeight * 2) {
            pkBetView.showOmitHelpDialog(omitLayouts[1]);
        } else if (clickHeight < itemHeight * 3) {
            pkBetView.showOmitHelpDialog(omitLayouts[2]);
        } else if (clickHeight < itemHeight * 4) {
            pkBetView.showOmitHelpDialog(omitLayouts[3]);
        }
        return false;
    }
}
