/*
 * Item-click handler for the lottery list in GroupBuyActivity. It closes an open filter dialog and
 * looks up the clicked game's status in PeriodManager. It then either shows a suspended-sales
 * toast or opens the betting screen for that game, passing the activity's groupbuy flag.
 */
package com.netease.caipiao.common.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.netease.caipiao.common.context.AppState;
import com.netease.caipiao.common.context.PeriodManager;
import com.netease.caipiao.common.types.LotteryGame;
import com.netease.caipiao.jjc.activities.MatchBetActivity;
import com.netease.caipiao.szc.activities.BettingActivity;

class GroupBuyLotteryItemListener implements AdapterView.OnItemClickListener {
    final GroupBuyActivity activity;

    GroupBuyLotteryItemListener(GroupBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ((activity.filterDialog != null) && activity.filterDialog.isShowing()) {
            activity.filterDialog.dismiss();
            activity.filterDialog = null;
        }
        String gameEn = activity.gameEnList[position];
        // A game missing from the status map has a null status and is treated as on sale.
        Integer status = PeriodManager.getInstance().getGameStatuses().get(gameEn);

        // statuses 2 and 3 mean sales are suspended
        if (status != null && (status.intValue() == 2 || status.intValue() == 3)) {
            Toast.makeText(activity, "抱歉，该彩种暂停销售", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(activity, BettingActivity.class);
            // Sports games go to MatchBetActivity instead of BettingActivity; the groupbuy extra
            // is put again below with the same value.
            if (LotteryGame.isSportsGame(gameEn)) {
                intent = new Intent(activity, MatchBetActivity.class);
                intent.putExtra("groupbuy", activity.groupBuyFlag);
            }
            intent.putExtra("gameEn", gameEn);
            intent.putExtra("groupbuy", activity.groupBuyFlag);
            AppState.getInstance().setCurrentPeriod("");
            activity.startActivity(intent);
        }
    }
}
