/*
 * Handles a change in one group's picked balls for ChooseNumbersActivity, reading and writing the
 * activity's betItem, betPanel and gameCode. An over-limit pick is undone with a toast; otherwise
 * the picks are stored and conflicting picks are cleared, either within the group or in other
 * groups, depending on bet way, game code and rule code. The title and bet count are refreshed
 * last, once every list edit is done.
 */
package com.netease.plugin.calculate.prize;

import com.netease.plugin.calculate.prize.bet.panel.BetView;
import com.netease.plugin.calculate.prize.widget.ToastHelper;

import java.util.ArrayList;

public class BetChosenChangedListener implements BetView.OnChosenChangedListener {
    final ChooseNumbersActivity activity;
    private final int groupIndex;

    public BetChosenChangedListener(ChooseNumbersActivity activity, int groupIndex) {
        this.activity = activity;
        this.groupIndex = groupIndex;
    }

    @Override
    public void onChosenChanged(BetView view, ArrayList<Integer> result,
                                int count) {
        boolean needRefresh = false, needTwo = false;
        if (result != null) {
            // The limit is per group, so each panel of a multi-group bet can allow a different
            // number of picks.
            int maxCount = activity.betItem.getMaximumCount(groupIndex);
            if (result.size() > maxCount) {
                String unit = "个号";
                if ("ssq".equals(activity.gameCode) && activity.betItem.getRuleCode() == 1) {
                    unit = "个红球胆码";
                } else if ("ssq".equals(activity.gameCode) && activity.betItem.getRuleCode() == 0) {
                    unit = "个红球";
                }
                ToastHelper.show(activity, "最多只能选择" + maxCount + unit);
                // count is the ball just toggled; it is unchecked and the method returns before
                // setChosenBalls, so betItem keeps its previous picks and nothing else is
                // refreshed.
                view.setChecked(count, false);
                return;
            } else {
                activity.betItem.setChosenBalls(result, groupIndex);
            }

            // Both flags depend on the same test, so with bet way 2 the single-pick pass and the
            // cross-group pass always run together.
            if (activity.betItem.getBetWay() == 2) {
                needRefresh = true;
            }

            if (activity.betItem.getBetWay() == 2) {
                needTwo = true;
            }

            if (needRefresh) {
                final ArrayList<Integer> chosens = activity.betItem.getChosenBalls(groupIndex);
                int size = chosens.size();
                // Only the ball just tapped is kept: with picks [3, 7] and count 7, ball 3 is
                // unchecked and the returned list is edited in place to [7].
                if (size > 1) {
                    for (int i = 0; i < size; i++) {
                        if (chosens.get(i) != count) {
                            view.setChecked(chosens.get(i), false);
                        }
                    }
                    chosens.clear();
                    chosens.add(count);
                }
            }

            if (needTwo) {
                // Removes the same number from every other group and unchecks it in that group's
                // panel, so one number sits in one group at most.
                for (int i = 0; i < activity.betItem.getGroupCount(); i++) {
                    if (i != groupIndex) {
                        ArrayList<Integer> otherball = activity.betItem
                                .getChosenBalls(i);
                        int index = otherball.indexOf(count);
                        if (index >= 0) {
                            BetView otherview = (BetView) activity.betPanel.panels[i]
                                    .findViewById(R.id.choose_panel);
                            otherview.setChecked(otherball.get(index), false);
                            otherball.remove(index);
                        }
                    }
                }
            }

            if ("ssq".equals(activity.gameCode) && activity.betItem.getRuleCode() == 1) {
                if (groupIndex == 0 || groupIndex == 1) {
                    // For groups 0 and 1, 1 - groupIndex picks the partner group (0 to 1, 1 to 0);
                    // other group indexes skip this step.
                    ArrayList<Integer> otherball = activity.betItem.getChosenBalls(1
                            - groupIndex);
                    int index = otherball.indexOf(count);
                    if (index >= 0) {
                        BetView otherview = (BetView) activity.betPanel.panels[1 - groupIndex]
                                .findViewById(R.id.choose_panel);
                        otherview.setChecked(otherball.get(index), false);
                        otherball.remove(index);
                    }
                }
            }

            if ("dlt".equals(activity.gameCode) && activity.betItem.getRuleCode() == 1) {
                // Pairs group 0 with 2 and 1 with 3; groupIndex must be 0 to 3 or the lookup
                // throws ArrayIndexOutOfBoundsException.
                int[] r = {2, 3, 0, 1};
                ArrayList<Integer> otherball = activity.betItem.getChosenBalls(r[groupIndex]);
                int index = otherball.indexOf(count);
                if (index >= 0) {
                    BetView otherview = (BetView) activity.betPanel.panels[r[groupIndex]]
                            .findViewById(R.id.choose_panel);
                    otherview.setChecked(otherball.get(index), false);
                    otherball.remove(index);
                }
            }

            activity.updateTitle();
            // A manual change marks the bet as no longer random before the count is recomputed.
            activity.betItem.isRandom = false;
            activity.updateBetCount();
        }
    }

}
