/*
 * Picks the empty-state view for a lottery id. Ids 0 and 1 get TigerMachineEmptyView, 2 gets
 * PlainBetEmptyView, and 3 and 4 get PokerBetEmptyView. Any other id yields null, which callers
 * must handle.
 */
package com.netease.caipiao.common.fragments;

import android.content.Context;

import com.netease.caipiao.common.widget.BetEmptyView;
import com.netease.caipiao.common.widget.PlainBetEmptyView;
import com.netease.caipiao.common.widget.PokerBetEmptyView;
import com.netease.caipiao.common.widget.TigerMachineEmptyView;

class WidgetFactory {

    public static BetEmptyView createWidget(Context context, int lotteryId) {
        switch (lotteryId) {
            case 0:
            case 1:
                return new TigerMachineEmptyView(context);
            case 2:
                return new PlainBetEmptyView(context);
            case 3:
            case 4:
                return new PokerBetEmptyView(context);
            default:
                return null;
        }
    }

}
