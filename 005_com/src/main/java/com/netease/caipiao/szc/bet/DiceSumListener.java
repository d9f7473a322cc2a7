/*
 * When the dice animation starts, replaces the first ball group's selection with the ball for the
 * given sum and refreshes the board. When it ends, shows a styled toast with the sum written out.
 * The dice values and the sum are fixed when the listener is built.
 */
package com.netease.caipiao.szc.bet;

import android.widget.TextView;

import com.netease.caipiao.R;
import com.netease.caipiao.common.util.StringUtils;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.widget.DicePanelListener;
import com.netease.caipiao.common.widget.DicePanelView;

/** Sum mode: selects the matching sum ball and toasts the dice sum when the animation ends. */
class DiceSumListener implements DicePanelListener {

    final K3BetWayPanel host;
    final int[] diceValues;
    final int sum;

    DiceSumListener(K3BetWayPanel host, int[] diceValues, int sum) {
        this.host = host;
        this.diceValues = diceValues;
        this.sum = sum;
    }

    @Override
    public void onAnimationEnd(DicePanelView dicePanelView) {
        TextView toastView = new TextView(host.activity);
        toastView.setBackgroundResource(R.drawable.shape_k3_toast_bg);
        // -1 is 0xFFFFFFFF, which is opaque white.
        toastView.setTextColor(-1);
        toastView.setTextSize(24.0f);
        int hpad = StringUtils.dipToPx(host.activity, 24);
        int vpad = StringUtils.dipToPx(host.activity, 8);
        toastView.setPadding(hpad, vpad, hpad, vpad);
        // Example: dice 2, 4, 5 with sum 11 show "2+4+5=11". The sum field is printed as given and
        // is not recomputed from the dice.
        toastView.setText(diceValues[0] + "+" + diceValues[1] + "+" + diceValues[2] + "=" + sum);
        ToastUtils.showViewToast(host.activity, toastView, false, false);
    }

    @Override
    public void onAnimationStart(DicePanelView dicePanelView) {
        host.betItem.getChosenBalls(0).clear();
        // Ball indices start at 3, the lowest sum of three dice, so sum 11 selects index 8.
        host.betItem.getChosenBalls(0).add(Integer.valueOf(sum - 3));
        host.activity.refreshChosenBalls();
        // Clearing autoPicked lets the K3 rule picker accept clicks again, since it ignores them
        // while the flag is set.
        host.autoPicked = false;
    }
}
