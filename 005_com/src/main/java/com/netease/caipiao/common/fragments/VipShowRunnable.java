/*
 * Delayed task that shows the VIP tip only if the fragment is still attached and visible and the
 * parent MainActivity has its "mine" tab on top. It then stores vip_show = 1 in the lottery
 * settings.
 */
package com.netease.caipiao.common.fragments;

import com.netease.caipiao.common.activities.MainActivity;
import com.netease.caipiao.common.context.Lottery;

/**
 * VIP提示
 */
class VipShowRunnable implements Runnable {

    final MyLotteryFragment fragment;

    final Lottery lottery;

    VipShowRunnable(MyLotteryFragment fragment, Lottery lottery) {
        this.fragment = fragment;
        this.lottery = lottery;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null && fragment.isVisible()) {
            // The cast requires the host activity's parent to be a MainActivity.
            MainActivity activity = (MainActivity) fragment.getActivity().getParent();
            if ("mine".equals(activity.getTabHost().getCurrentTabTag())) {
                fragment.showVipTip();
                // The flag is written only after the tip has actually been shown.
                lottery.getSettings().putInt("vip_show", 1);
            }
        }
    }
}
