/*
 * Handler whose messages carry the touched match index in arg1 and the touched odds index in arg2.
 * Each message first refreshes the activity's total text. For a pass bet with a rule code, it
 * collects the other matches now visible in the list and asks MatchPicker to choose one for that
 * rule. It then takes that match's odds list for the rule and highlights the lowest entry together
 * with the touched toggle. In the other cases only the touched toggle is highlighted. The activity
 * is held weakly, so late messages are dropped.
 */
package com.netease.caipiao.jjc.activities;

import android.os.Handler;
import android.os.Message;

import com.netease.caipiao.common.util.MatchPicker;
import com.netease.caipiao.common.widget.ClassifiedItem;
import com.netease.caipiao.jjc.types.MatchInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class MatchBetHandler extends Handler {
    WeakReference<MatchBetActivity> activityRef;

    MatchBetHandler(MatchBetActivity activity) {
        this.activityRef = new WeakReference(activity);
    }

    /**
     * Raises a position to at least 1, so 0 and -1 both become 1 while 3 stays 3. The scan below
     * therefore never starts at position 0.
     */
    private int atLeastOne(int value) {
        return value <= 0 ? 1 : value;
    }

    public void handleMessage(Message message) {
        MatchBetActivity activity = this.activityRef.get();
        if (activity != null) {
            activity.updateTotalText();
            int originalMatchIndex = message.arg1;
            int originalOddsIndex = message.arg2;
            // A rule code of -1, or football mode 1 together with subrule 1, skips the random pick
            // and highlights only the touched toggle.
            if (activity.passBetItem.getRuleCode() != -1 && (activity.footballMode != 1 || activity.subruleIndex != 1)) {
                ArrayList candidates = new ArrayList();
                ArrayList candidateIndexes = new ArrayList();

                // Collect the visible, non-header matches other than the current one
                for (int position = this.atLeastOne(activity.currentListView.getListView().getFirstVisiblePosition()); position <= activity.currentListView.getListView().getLastVisiblePosition(); ++position) {
                    ClassifiedItem item = (ClassifiedItem) activity.currentListView.getListView().getAdapter().getItem(position);
                    int[] location = new int[2];
                    // getChildAt takes an index among the visible children, so the adapter
                    // position is offset by the first visible position. For example, position 7
                    // with first visible 5 is child 2.
                    activity.currentListView.getListView().getChildAt(position - activity.currentListView.getListView().getFirstVisiblePosition()).getLocationInWindow(location);
                    // Skips rows whose top lies above the window, which have a negative y, and
                    // skips section header rows.
                    if (location[1] >= 0 && !item.hasHeader) {
                        MatchInfo info = (MatchInfo) activity.currentAdapter.getChild(item.section, item.count);
                        // Candidates are tracked by their index in the adapter's full match list,
                        // the same index space as arg1. The touched match itself is therefore
                        // excluded.
                        int index = activity.currentAdapter.getMatches().indexOf(info);
                        if (index != originalMatchIndex) {
                            candidates.add(info);
                            candidateIndexes.add(Integer.valueOf(index));
                        }
                    }
                }

                // The picked value indexes both candidates and candidateIndexes, which stay
                // aligned because they are always appended together. A negative result means no
                // match was picked and nothing is highlighted.
                int picked = MatchPicker.pickRandomMatch(candidates, activity.passBetItem.getRuleCode());
                if (picked >= 0) {
                    int matchIndex = ((Integer) candidateIndexes.get(picked)).intValue();
                    ArrayList odds = activity.currentAdapter.getMatches().get(matchIndex).getSpSPF();
                    // SPF odds are the default. Rule 1 switches to the RQSPF odds. Rule 6 builds a
                    // two-entry list only when both odds lists have at least 3 entries. For
                    // concede 1 it takes RQSPF[0] and SPF[2], for concede -1 it takes SPF[0] and
                    // RQSPF[2], and for any other concede the list stays empty.
                    if (activity.passBetItem.getRuleCode() == 1) {
                        odds = activity.currentAdapter.getMatches().get(matchIndex).getSpRQSPF();
                    } else if (activity.passBetItem.getRuleCode() == 6 && activity.currentAdapter.getMatches().get(matchIndex).getSpRQSPF().size() >= 3 && activity.currentAdapter.getMatches().get(matchIndex).getSpSPF().size() >= 3) {
                        odds = new ArrayList();
                        if (activity.currentAdapter.getMatches().get(matchIndex).getConcede() == 1.0F) {
                            odds.add(activity.currentAdapter.getMatches().get(matchIndex).getSpRQSPF().get(0));
                            odds.add(activity.currentAdapter.getMatches().get(matchIndex).getSpSPF().get(2));
                        } else if (activity.currentAdapter.getMatches().get(matchIndex).getConcede() == -1.0F) {
                            odds.add(activity.currentAdapter.getMatches().get(matchIndex).getSpSPF().get(0));
                            odds.add(activity.currentAdapter.getMatches().get(matchIndex).getSpRQSPF().get(2));
                        }
                    }

                    // The lowest odds entry is the one highlighted. An index of -1 is treated as
                    // no result, and nothing is highlighted.
                    int oddsIndex = MatchPicker.indexOfMinOdds(odds);
                    if (oddsIndex != -1) {
                        activity.highlightToggles(originalMatchIndex, originalOddsIndex, matchIndex, oddsIndex);
                    }
                }
            } else {
                activity.highlightToggles(originalMatchIndex, originalOddsIndex, originalMatchIndex, originalOddsIndex);
            }

        }
    }
}
