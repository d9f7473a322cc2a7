/*
 * Handles the query and clear buttons of ChooseNumbersActivity. Query shows a toast unless there
 * is at least one bet and a period text. When the text is long enough, it logs an event if the
 * service is available and starts PrizeResultActivity with the game code, the trimmed period and
 * betItem serialized to JSON. Clear empties every group's picks, redraws each panel, then updates
 * the bet count.
 */
package com.netease.plugin.calculate.prize;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.netease.plugin.calculate.prize.bet.panel.BetView;
import com.netease.plugin.calculate.prize.bundle.ServiceLocator;
import com.netease.plugin.calculate.prize.widget.ToastHelper;
import com.netease.tech.baseservice.EventWatcherService;

import java.util.ArrayList;

import plugin.caculateprize.JsonMapper;

class ChooseNumbersClickListener implements View.OnClickListener {
    final ChooseNumbersActivity activity;

    ChooseNumbersClickListener(final ChooseNumbersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.query_btn:
                if (activity.betItem.getBetCount() < 1) {
                    ToastHelper.show(activity, activity.betItem
                            .betHint(activity.betItem.getRuleCode()));
                } else {
                    if (TextUtils.isEmpty(activity.periodText)) {
                        ToastHelper.show(activity, "期次不能为空");
                    } else {
                        // A non-empty period of one or two characters passes the empty check but
                        // starts nothing and shows no toast.
                        int length = activity.periodText.length();
                        if (length > 2) {
                            EventWatcherService service = ServiceLocator
                                    .getService(EventWatcherService.class);
                            // The event is optional: the query goes on when no EventWatcherService
                            // is registered.
                            if (service != null) {
                                service.addEvent("cal_prize_" + activity.gameCode, "中奖查询-查询");
                            }

                            Intent intent = new Intent(activity,
                                    PrizeResultActivity.class);
                            intent.putExtra("gameEn", activity.gameCode);
                            // Drops the first and last characters: "(123)" has length 5, so
                            // substring(1, 4) gives "123".
                            intent.putExtra("period", activity.periodText.substring(1, length - 1));
                            intent.putExtra("bet", JsonMapper.getInstance()
                                    .toJson(activity.betItem));
                            activity.startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.clear_btn:
                for (int i = 0; i < activity.betItem.getGroupCount(); i++) {
                    ArrayList<Integer> balls = activity.betItem
                            .getChosenBalls(i);
                    balls.clear();
                    BetView betview = (BetView) activity.betPanel.panels[i]
                            .findViewById(R.id.choose_panel);
                    // The same cleared list is handed back to the panel along with the group's
                    // total ball count, so the view shows nothing selected.
                    betview.setChosenResult(balls,
                            activity.betItem.getTotalBallCount(i));
                }

                activity.updateBetCount();
                break;

            default:
                break;
        }
    }

}
