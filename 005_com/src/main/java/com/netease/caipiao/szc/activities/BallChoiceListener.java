/*
 * Handles a tap on a ball in one selection group of the betting screen, then either rejects the
 * pick or stores it and applies the game's rules about which numbers may be chosen together. Each
 * listener is bound to one group index and reads and changes the owning BettingActivity's betItem,
 * betPanel views and flags. A rejected pick is undone by unchecking the tapped ball. An accepted
 * pick may uncheck the same number in other groups, or other balls in its own group. It then
 * vibrates, clears the random flag, and refreshes the summary and the confirm state, in that
 * order.
 */
package com.netease.caipiao.szc.activities;

import com.netease.caipiao.R;
import com.netease.caipiao.common.types.LotteryType;
import com.netease.caipiao.common.util.ToastUtils;
import com.netease.caipiao.common.widget.BetSelectListener;
import com.netease.caipiao.common.widget.BetView;

import java.util.ArrayList;

public class BallChoiceListener implements BetSelectListener {
    final BettingActivity activity;
    /**
     * Index of the group this listener serves, passed to every betItem lookup. The ssq and kuai3
     * pairing rules below act only on groups 0 and 1.
     */
    private final int group;

    public BallChoiceListener(BettingActivity activity, int group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onBallsSelected(BetView betView, ArrayList<Integer> chosenBalls, int position) {
        // While activity.randomBetting is set, the listener does nothing and the bet state stays
        // untouched.
        if (chosenBalls == null || activity.randomBetting)
            return;
        int maximumCount = activity.betItem.getMaximumCount(group);
        int chosenCount = chosenBalls.size();
        // chosenBalls is treated as the selection after the tap. With a maximum of 6, a seventh
        // pick gives 7 > 6 and is undone below.
        if (chosenCount > maximumCount) {
            if (LotteryType.isY11(activity.gameEn) || LotteryType.isKuai3(activity.gameEn)) {
                // The hint starts with the current rule's name, taken from getRuleChoices at index
                // getRuleCode, followed by the limit. Groups 0 and 1 get a suffix; other groups
                // get none.
                String hint = activity.betItem.getRuleChoices()[activity.betItem.getRuleCode()] + "最多只能选" + maximumCount + "个";
                if (group == 0)
                    hint += "胆码";
                else if (group == 1)
                    hint += "拖码";
                ToastUtils.showToastWithDuration(activity, hint, true);
            } else {
                String hint = activity.getString(R.string.numbers);
                // For other games the suffix is R.string.numbers. ssq rule 1 uses dan_red_ball and
                // ssq rule 0 uses red_ball instead.
                if ("ssq".equals(activity.gameEn) && activity.betItem.getRuleCode() == 1)
                    hint = activity.getString(R.string.dan_red_ball);
                else if ("ssq".equals(activity.gameEn) && activity.betItem.getRuleCode() == 0)
                    hint = activity.getString(R.string.red_ball);
                ToastUtils.showToastWithDuration(activity, activity.getString(R.string.balls_limit_hint) + maximumCount + hint, true);
            }
            // Only the view is reverted. betItem is not updated on the rejection path.
            betView.setChecked(position, false);
        } else {
            // The new selection is stored first, because the rules below read it back through
            // getChosenBalls and may trim it.
            activity.betItem.setChosenBalls(chosenBalls, group);
            // others: a number may be chosen in only one group; single: only one ball per group
            boolean others = false;
            boolean single = false;
            // Bet way 2 turns on both rules for any game. The game checks below can only set
            // flags, never clear them.
            if (activity.betItem.getBetWay() == 2) {
                others = true;
                single = true;
            }

            // ssc subgame 4 and jxssc subgame 5 allow only one ball per group.
            if ("ssc".equals(activity.gameEn)) {
                if (activity.betItem.getSubgame() == 4) {
                    single = true;
                }
            } else if ("jxssc".equals(activity.gameEn)) {
                if (activity.betItem.getSubgame() == 5) {
                    single = true;
                }
            } else if ("kuai2".equals(activity.gameEn)) {
                others = true;
            } else if (LotteryType.isY11(activity.gameEn)) {
                // For Y11 and KLC, every rule except 8 and 10 keeps a number in one group only.
                if (activity.betItem.getRuleCode() != 8 && activity.betItem.getRuleCode() != 10)
                    others = true;
            } else if ("qlc".equals(activity.gameEn)) {
                if (activity.betItem.getRuleCode() == 1)
                    others = true;
            } else if (LotteryType.isFeiyu(activity.gameEn)) {
                // Feiyu applies the one-group rule for rules 6 and 7, and KLSF applies it for
                // rules 4 through 7.
                if (activity.betItem.getRuleCode() == 6 || activity.betItem.getRuleCode() == 7)
                    others = true;
            } else if (LotteryType.isKLSF(activity.gameEn)) {
                if (activity.betItem.getRuleCode() == 4 || activity.betItem.getRuleCode() == 5
                        || activity.betItem.getRuleCode() == 6 || activity.betItem.getRuleCode() == 7)
                    others = true;
            } else if (LotteryType.isKLC(activity.gameEn)) {
                if (activity.betItem.getRuleCode() != 8 && activity.betItem.getRuleCode() != 10)
                    others = true;
            }

            if (single) {
                ArrayList<Integer> samePosition = activity.betItem.getChosenBalls(group);
                // With more than one ball chosen, every ball other than the tapped one is
                // unchecked and the list is cut down to the tapped number. For example, tapping 7
                // with [3, 7] unchecks 3 and leaves [7].
                if (samePosition.size() > 1) {
                    int count = samePosition.size();
                    for (int i = 0; i < count; i++) {
                        if (samePosition.get(i).intValue() != position)
                            betView.setChecked(samePosition.get(i).intValue(), false);
                    }
                    samePosition.clear();
                    samePosition.add(position);
                }
            }
            if (others) {
                // For each other group, the tapped number is removed from its list and unchecked
                // in that group's choose_panel view. Groups that don't hold it are skipped.
                for (int i = 0; i < activity.betItem.getGroupCount(); i++) {
                    if (i != group) {
                        ArrayList<Integer> chosen = activity.betItem.getChosenBalls(i);
                        int index = chosen.indexOf(position);
                        if (index >= 0) {
                            BetView view = (BetView) activity.betPanel.itemViews[i].findViewById(R.id.choose_panel);
                            view.setChecked(chosen.get(index), false);
                            chosen.remove(index);
                        }
                    }
                }
            }

            // ssq rule 1 pairs groups 0 and 1. The expression 1 - group picks the partner, so a
            // number picked in one group is dropped from the other.
            if ("ssq".equals(activity.gameEn) && activity.betItem.getRuleCode() == 1) {
                if (group == 0 || group == 1) {
                    ArrayList<Integer> chosen = activity.betItem.getChosenBalls(1 - group);
                    int index = chosen.indexOf(position);
                    if (index >= 0) {
                        BetView view = (BetView) activity.betPanel.itemViews[1 - group].findViewById(R.id.choose_panel);
                        view.setChecked(chosen.get(index).intValue(), false);
                        chosen.remove(index);
                    }
                }
            } else if ("dlt".equals(activity.gameEn) && activity.betItem.getRuleCode() == 1) {
                // groups 0 and 2, 1 and 3 exclude each other
                int[] mapping = {2, 3, 0, 1};
                // mapping[group] is the partner group; for example, group 1 maps to 3. The group
                // index must be 0 to 3 here.
                ArrayList<Integer> chosen = activity.betItem.getChosenBalls(mapping[group]);
                int index = chosen.indexOf(position);
                if (index >= 0) {
                    BetView view = (BetView) activity.betPanel.itemViews[mapping[group]].findViewById(R.id.choose_panel);
                    view.setChecked(chosen.get(index).intValue(), false);
                    chosen.remove(index);
                }
            } else if ("kuai2".equals(activity.gameEn)) {
                if (activity.betItem.getRuleCode() == 0) {
                    // Rule 0 of kuai2 and kuai3 shows a guide after each accepted pick instead of
                    // applying a pairing rule.
                    activity.showKuai2Guide();
                }
            } else if (LotteryType.isKuai3(activity.gameEn)) {
                if (activity.betItem.getRuleCode() == 0){
                    activity.showKuai3Guide();
                } else if (activity.betItem.getRuleCode() == 2 || activity.betItem.getRuleCode() == 6
                        || activity.betItem.getRuleCode() == 5) {
                    // kuai3 rules 2, 5 and 6 make groups 0 and 1 exclude each other, in the same
                    // way as ssq rule 1.
                    if (group == 0 || group == 1) {
                        ArrayList<Integer> chosen = activity.betItem.getChosenBalls(1 - group);
                        int index = chosen.indexOf(position);
                        if (index >= 0) {
                            BetView view = (BetView) activity.betPanel.itemViews[1 - group].findViewById(R.id.choose_panel);
                            view.setChecked(chosen.get(index).intValue(), false);
                            chosen.remove(index);
                        }
                    }
                }
            }

            activity.vibrateOnChoose();
            // The selection was just changed by hand, so isRandom is cleared before the summary is
            // refreshed and the confirm state is updated.
            activity.betItem.isRandom = false;
            activity.refreshBetSummary();
            activity.updateBetConfirmState();
        }
    }
}
